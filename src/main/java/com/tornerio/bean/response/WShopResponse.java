package com.tornerio.bean.response;

public class WShopResponse {
    public static class TypesEntity {
        public static class AppAdEntity {
            private String AdPicUrl;
            private String AdUrl;
            public String getAdPicUrl() { return AdPicUrl; }
            public void setAdPicUrl(String value) { AdPicUrl = value; }
            public String getAdUrl() { return AdUrl; }
            public void setAdUrl(String value) { AdUrl = value; }
        }
    }
}
