package com.tornerio.bean;

import java.util.List;

/**
 * The supply chain screen's banners: {"IsSuccess", "Types": {"Datalist": [ads]}}.
 */
public class BannerBean {
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<AdDataBean> Datalist;

        public List<AdDataBean> getDatalist() { return Datalist; }

        public void setDatalist(List<AdDataBean> datalist) { Datalist = datalist; }

        public static class AdDataBean {
            private String AdPicUrl;
            private String AdTitle;
            private String AdUrl;

            public String getAdPicUrl() { return AdPicUrl; }

            public void setAdPicUrl(String adPicUrl) { AdPicUrl = adPicUrl; }

            public String getAdTitle() { return AdTitle; }

            public void setAdTitle(String adTitle) { AdTitle = adTitle; }

            public String getAdUrl() { return AdUrl; }

            public void setAdUrl(String adUrl) { AdUrl = adUrl; }
        }
    }
}
