/*
 * Holds one page of the shop's goods as a list of rows in which every value, including prices,
 * counts and the on-sale flag, is a String. The outer object holds only that list, with no success
 * flag, so a caller checks Types for null before reading rows.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * One page of the shop's own goods: {"Types": [{goods_id, goods_name, goods_thumb, shop_price,
 * sale_number, goods_number, add_time, is_show}]}; is_show "1" on sale, "0" in the warehouse.
 */
public class NewProductManageResponse {
    /**
     * Types here is a list itself rather than an object wrapping a list, so the rows sit one level
     * down from the root.
     */
    private List<TypesBean> Types;

    public List<TypesBean> getTypes() { return Types; }
    public void setTypes(List<TypesBean> types) { Types = types; }

    /**
     * The price, sale_number and goods_number values arrive as Strings, so totals or sorting need
     * parsing, and a non-numeric value fails there rather than here. is_show must be compared as a
     * String, for example "1".equals(row.getIs_show()), because it is not a boolean.
     */
    public static class TypesBean {
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String shop_price;
        private String sale_number;
        private String goods_number;
        private String add_time;
        private String is_show;

        public String getGoods_id() { return goods_id; }
        public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
        public String getGoods_name() { return goods_name; }
        public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
        public String getGoods_thumb() { return goods_thumb; }
        public void setGoods_thumb(String goods_thumb) { this.goods_thumb = goods_thumb; }
        public String getShop_price() { return shop_price; }
        public void setShop_price(String shop_price) { this.shop_price = shop_price; }
        public String getSale_number() { return sale_number; }
        public void setSale_number(String sale_number) { this.sale_number = sale_number; }
        public String getGoods_number() { return goods_number; }
        public void setGoods_number(String goods_number) { this.goods_number = goods_number; }
        public String getAdd_time() { return add_time; }
        public void setAdd_time(String add_time) { this.add_time = add_time; }
        public String getIs_show() { return is_show; }
        public void setIs_show(String is_show) { this.is_show = is_show; }
    }
}
