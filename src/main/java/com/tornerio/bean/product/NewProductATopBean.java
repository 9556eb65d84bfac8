/*
 * Models a page of top-placed products as an outcome flag, then a types wrapper whose list holds
 * one row per placed product: its id, title, key name, the two time strings and an image address.
 * Callers should test isIsSuccess and then null-check getTypes() and getList() before reading
 * rows.
 */
package com.tornerio.bean.product;

import java.util.List;

/**
 * A page of the top-placed products: {"IsSuccess", "Types": {"List": [{ProComID, Title, KeyName,
 * KaiTongTime, GuoqiTime, ProductImage}]}}.
 */
public class NewProductATopBean {
    private boolean IsSuccess;
    private TypesBean Types;

    /**
     * The getter's name is "is" added to the field name IsSuccess, which gives isIsSuccess.
     */
    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }
    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        /**
         * The field may be named List while its type is java.util.List because Java keeps variable
         * names and type names apart.
         */
        private List<ListBean> List;

        public List<ListBean> getList() { return List; }
        public void setList(List<ListBean> list) { List = list; }

        public static class ListBean {
            private int ProComID;
            private String Title;
            private String KeyName;
            /**
             * KaiTongTime and GuoqiTime are kept as text and are not parsed or compared here.
             */
            private String KaiTongTime;
            private String GuoqiTime;
            private String ProductImage;

            public int getProComID() { return ProComID; }
            public void setProComID(int proComID) { ProComID = proComID; }
            public String getTitle() { return Title; }
            public void setTitle(String title) { Title = title; }
            public String getKeyName() { return KeyName; }
            public void setKeyName(String keyName) { KeyName = keyName; }
            public String getKaiTongTime() { return KaiTongTime; }
            public void setKaiTongTime(String kaiTongTime) { KaiTongTime = kaiTongTime; }
            public String getGuoqiTime() { return GuoqiTime; }
            public void setGuoqiTime(String guoqiTime) { GuoqiTime = guoqiTime; }
            public String getProductImage() { return ProductImage; }
            public void setProductImage(String productImage) { ProductImage = productImage; }
        }
    }
}
