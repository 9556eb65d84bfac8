/*
 * Holds the banner answer: a success flag and Types.Datalist, one entry per advert with its
 * picture address, title and target address. Each field has a getter and a setter.
 */
package com.tornerio.bean;

import java.util.List;

public class BannerBean {
    private TypesBean Types;

    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        /**
         * The key is spelled Datalist with a lower-case l, unlike DataList in the other answers,
         * and the getter and setter follow that spelling.
         */
        private List<AdDataBean> Datalist;

        public List<AdDataBean> getDatalist() { return Datalist; }
        public void setDatalist(List<AdDataBean> value) { Datalist = value; }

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

    private boolean IsSuccess;

    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean value) { IsSuccess = value; }
}
