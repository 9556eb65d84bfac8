/*
 * Holds one tracking node of a parcel as five Strings, each with a plain getter and setter and no
 * checks, so any field that is never set stays null. The carrier field can be read through two
 * getters.
 */
package com.tornerio.bean.response;

/**
 * One node of a parcel's tracking: carrier, waybill, status code and the node's text and time.
 */
public class LogisticsResponse {
    private String LogisticsCom;
    private String LogisticsNO;
    private String Status;
    private String LogisticsInfo;
    private String NodeTime;

    public String getLogisticsCom() {
        return LogisticsCom;
    }

    public void setLogisticsCom(String logisticsCom) {
        LogisticsCom = logisticsCom;
    }

    public String getLogisticsNO() {
        return LogisticsNO;
    }

    public void setLogisticsNO(String logisticsNO) {
        LogisticsNO = logisticsNO;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getLogisticsInfo() {
        return LogisticsInfo;
    }

    public void setLogisticsInfo(String logisticsInfo) {
        LogisticsInfo = logisticsInfo;
    }

    public String getNodeTime() {
        return NodeTime;
    }

    public void setNodeTime(String nodeTime) {
        NodeTime = nodeTime;
    }

    /**
     * Returns the same LogisticsCom field as getLogisticsCom, so both getters always agree and
     * setLogisticsCom changes what each returns; there is no separate company field to set.
     */
    public String getLogisticsCompany() {
        return LogisticsCom;
    }
}
