/*
 * Stores the micro-shop's details in a single nested TypesBean of six Strings. The outer object
 * only passes that bean through its getter and setter, so a reader null-checks types before
 * reading any field.
 */
package com.tornerio.bean.response;

/**
 * The micro-shop's information: Types (name, logo, page and preview addresses, template, the WeChat account bound or empty).
 */
public class NewWShopResponse {
    /**
     * Lower-case types, unlike the capitalised Types in most sibling responses; getTypes returns
     * null until setTypes is called.
     */
    private TypesBean types;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    public static class TypesBean {
        private String shop_name;
        private String logo;
        private String shopurl;
        private String previewUrl;
        /**
         * The template id is a String, so comparing it against a numeric id needs parsing or a
         * string comparison.
         */
        private String tplid;
        /**
         * Tested as a String; an empty value and a null value must both be handled by the caller.
         */
        private String wxname;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getShopurl() {
            return shopurl;
        }

        public void setShopurl(String shopurl) {
            this.shopurl = shopurl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getTplid() {
            return tplid;
        }

        public void setTplid(String tplid) {
            this.tplid = tplid;
        }

        public String getWxname() {
            return wxname;
        }

        public void setWxname(String wxname) {
            this.wxname = wxname;
        }
    }
}
