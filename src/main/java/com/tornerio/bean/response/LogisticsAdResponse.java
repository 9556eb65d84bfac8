/*
 * Holds a list of ads under a types wrapper, read through getTypes().getAdData(). Each ad keeps a
 * picture address, a title and a target address, all text, with plain getters and setters. Every
 * level returns null until it is set, so callers check the wrapper and the list before looping.
 */
package com.tornerio.bean.response;

import java.util.List;

public class LogisticsAdResponse {
    private TypesBean Types;

    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<AdDataBean> AdData;

        public List<AdDataBean> getAdData() { return AdData; }
        public void setAdData(List<AdDataBean> value) { AdData = value; }

        public static class AdDataBean {
            private String AdPicUrl;
            private String AdTitle;
            private String AdUrl;
            public String getAdPicUrl() { return AdPicUrl; }
            public void setAdPicUrl(String value) { AdPicUrl = value; }
            public String getAdTitle() { return AdTitle; }
            public void setAdTitle(String value) { AdTitle = value; }
            public String getAdUrl() { return AdUrl; }
            public void setAdUrl(String value) { AdUrl = value; }
        }
    }
}
