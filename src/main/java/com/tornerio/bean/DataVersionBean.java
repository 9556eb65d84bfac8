/*
 * Holds the data-version answer: a success flag and Types.DataList, one row per data set with the
 * set's name and its last change time. Both are Strings, so comparing a stored time with a new one
 * is a text comparison unless the times are parsed.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The backend's reference-data versions: per data set (InterfaceType), the time it last changed.
 */
public class DataVersionBean {
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<DataListBean> DataList;

        public List<DataListBean> getDataList() { return DataList; }

        public void setDataList(List<DataListBean> dataList) { DataList = dataList; }

        public static class DataListBean {
            private String InterfaceType;
            /**
             * Kept as sent; nothing here parses it into a date.
             */
            private String LastUpdateTime;

            public String getInterfaceType() { return InterfaceType; }

            public void setInterfaceType(String interfaceType) { InterfaceType = interfaceType; }

            public String getLastUpdateTime() { return LastUpdateTime; }

            public void setLastUpdateTime(String lastUpdateTime) { LastUpdateTime = lastUpdateTime; }
        }
    }
}
