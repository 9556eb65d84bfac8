/*
 * Declares only nested types: TypesBean holds no fields of its own and just encloses AdsBean,
 * which holds an ad's picture, title and link as Strings.
 */
package com.tornerio.bean.response;

public class ProductAdResponse {
    public static class TypesBean {
        /**
         * Is a static nested class, so it can be built without any ProductAdResponse or TypesBean
         * instance; all three Strings stay null until set.
         */
        public static class AdsBean {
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
