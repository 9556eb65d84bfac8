/*
 * Lists ports, each paired with the area it belongs to, as rows inside a TypesBean. The outer
 * object and TypesBean only store what they are given, so the reader null-checks Types and Data
 * before walking the rows.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * The ports (Cname) with the area each belongs to (Pid, Pname): Types.Data.
 */
public class PortResponse {
    private TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public void setTypes(TypesBean types) {
        Types = types;
    }

    public static class TypesBean {
        private List<DataBean> Data;

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> data) {
            Data = data;
        }

        /**
         * Each row repeats its area's Pid and Pname beside one port name, so several rows may
         * share a Pid. Pid is an int and reads 0 when unset.
         */
        public static class DataBean {
            private int Pid;
            private String Pname;
            private String Cname;

            public int getPid() {
                return Pid;
            }

            public void setPid(int pid) {
                Pid = pid;
            }

            public String getPname() {
                return Pname;
            }

            public void setPname(String pname) {
                Pname = pname;
            }

            public String getCname() {
                return Cname;
            }

            public void setCname(String cname) {
                Cname = cname;
            }
        }
    }
}
