/*
 * Wraps the industry row type. The outer classes hold no fields, so only TypesBean.DataListBean
 * carries data: an int id and a name.
 */
package com.tornerio.bean;

/**
 * An industry as the filters list it (Types.DataList: Id, IndustryName).
 */
public class IndestryBean {

    public static class TypesBean {

        /**
         * Serializable, so a row can be put in an Intent or Bundle extra.
         */
        public static class DataListBean implements java.io.Serializable {
            private int Id;
            private String IndustryName;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public String getIndustryName() {
                return IndustryName;
            }

            public void setIndustryName(String industryName) {
                IndustryName = industryName;
            }
        }
    }
}
