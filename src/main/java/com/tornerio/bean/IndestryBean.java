package com.tornerio.bean;

/**
 * Industries as the industry filter lists them, each an id and a name.
 */
public class IndestryBean {

    public static class TypesBean {

        public static class DataListBean {
            private int id;
            private String IndustryName;

            public int getId() { return id; }

            public void setId(int id) { this.id = id; }

            public String getIndustryName() { return IndustryName; }

            public void setIndustryName(String industryName) { IndustryName = industryName; }
        }
    }
}
