/*
 * Holds the shop's goods categories as a list of rows, each with four String fields. The root
 * holds the list itself, so the caller null-checks Types before walking it.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * The shop's goods categories: {"Types": [{cat_id, cat_name, cat_img, count}]}.
 */
public class WShopProductCategoryResponse {
    private List<TypesBean> Types;

    public List<TypesBean> getTypes() { return Types; }
    public void setTypes(List<TypesBean> types) { Types = types; }

    /**
     * count is a String, so summing counts across categories needs parsing, and a null count must
     * be skipped or treated as zero by the caller.
     */
    public static class TypesBean {
        private String cat_id;
        private String cat_name;
        private String cat_img;
        private String count;

        public String getCat_id() { return cat_id; }
        public void setCat_id(String cat_id) { this.cat_id = cat_id; }
        public String getCat_name() { return cat_name; }
        public void setCat_name(String cat_name) { this.cat_name = cat_name; }
        public String getCat_img() { return cat_img; }
        public void setCat_img(String cat_img) { this.cat_img = cat_img; }
        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
    }
}
