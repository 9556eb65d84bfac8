package com.tornerio.bean.response;

import java.util.List;

/**
 * The logistics home's banner ads: Types.AdData.
 */
public class LogisticsAdResponse {
    private TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public void setTypes(TypesBean types) {
        Types = types;
    }

    public static class TypesBean {
        private List<AdDataBean> AdData;

        public List<AdDataBean> getAdData() {
            return AdData;
        }

        public void setAdData(List<AdDataBean> adData) {
            AdData = adData;
        }

        public static class AdDataBean {
            private String AdPicUrl;
            private String AdTitle;
            private String AdUrl;

            public String getAdPicUrl() {
                return AdPicUrl;
            }

            public void setAdPicUrl(String adPicUrl) {
                AdPicUrl = adPicUrl;
            }

            public String getAdTitle() {
                return AdTitle;
            }

            public void setAdTitle(String adTitle) {
                AdTitle = adTitle;
            }

            public String getAdUrl() {
                return AdUrl;
            }

            public void setAdUrl(String adUrl) {
                AdUrl = adUrl;
            }
        }
    }
}
