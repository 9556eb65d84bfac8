/*
 * Models an industry home page as a success flag plus a TypesBean that carries four separate lists
 * for the banner, industries, icons and products. Every list is stored and returned as given, with
 * no copying and no empty default. A reader checks the flag first, then null-checks Types and each
 * list before walking it.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * The home page for an industry: banner (Ads), the industries (BigCategroy, the shown one first),
 * the activity icons (Icon) and the products (Datalist).
 */
public class NewProductIndexResponse {
    /**
     * A primitive boolean, so it is false until set; a response that never sets it reads as a
     * failure.
     */
    private boolean IsSuccess;
    private TypesBean Types;

    /**
     * The getter is named isIsSuccess, which puts the property name at IsSuccess under bean
     * naming, and setIsSuccess matches it.
     */
    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean value) { IsSuccess = value; }
    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean value) { Types = value; }

    /**
     * The four lists are independent; any of them can be null or empty while the others hold data,
     * so each needs its own check.
     */
    public static class TypesBean {
        private List<AdsBean> Ads;
        private List<BigCategroyBean> BigCategroy;
        private List<IconBean> Icon;
        private List<DatalistBean> Datalist;

        public List<AdsBean> getAds() { return Ads; }
        public void setAds(List<AdsBean> value) { Ads = value; }
        public List<BigCategroyBean> getBigCategroy() { return BigCategroy; }
        public void setBigCategroy(List<BigCategroyBean> value) { BigCategroy = value; }
        public List<IconBean> getIcon() { return Icon; }
        public void setIcon(List<IconBean> value) { Icon = value; }
        public List<DatalistBean> getDatalist() { return Datalist; }
        public void setDatalist(List<DatalistBean> value) { Datalist = value; }

        /**
         * The id is an int and defaults to 0 when unset, so 0 cannot tell a missing id from a real
         * one; the name is a String and stays null.
         */
        public static class BigCategroyBean {
            private int O2OBigCategroyId;
            private String O2OBigCategroyName;
            public int getO2OBigCategroyId() { return O2OBigCategroyId; }
            public void setO2OBigCategroyId(int value) { O2OBigCategroyId = value; }
            public String getO2OBigCategroyName() { return O2OBigCategroyName; }
            public void setO2OBigCategroyName(String value) { O2OBigCategroyName = value; }
        }

        /**
         * A title, a description and a picture address, all Strings with no checks.
         */
        public static class IconBean {
            private String ImgTitle;
            private String ImgDesc;
            private String ImgUrl;
            public String getImgTitle() { return ImgTitle; }
            public void setImgTitle(String value) { ImgTitle = value; }
            public String getImgDesc() { return ImgDesc; }
            public void setImgDesc(String value) { ImgDesc = value; }
            public String getImgUrl() { return ImgUrl; }
            public void setImgUrl(String value) { ImgUrl = value; }
        }

        /**
         * ProductID and AccountID are ints that default to 0, while Price1 to Price3 are Strings,
         * so showing or comparing prices needs parsing by the caller. PriceNum1 is the only
         * numeric price-like field, and it also reads 0 when unset.
         */
        public static class DatalistBean {
            private int ProductID;
            private int AccountID;
            private String ProductName;
            private String ProductImage;
            private String Col1;
            private String Col2;
            private String Price1;
            private String Price2;
            private String Price3;
            private int PriceNum1;
            private String DanWei;
            private String T_Name;
            public int getProductID() { return ProductID; }
            public void setProductID(int value) { ProductID = value; }
            public int getAccountID() { return AccountID; }
            public void setAccountID(int value) { AccountID = value; }
            public String getProductName() { return ProductName; }
            public void setProductName(String value) { ProductName = value; }
            public String getProductImage() { return ProductImage; }
            public void setProductImage(String value) { ProductImage = value; }
            public String getCol1() { return Col1; }
            public void setCol1(String value) { Col1 = value; }
            public String getCol2() { return Col2; }
            public void setCol2(String value) { Col2 = value; }
            public String getPrice1() { return Price1; }
            public void setPrice1(String value) { Price1 = value; }
            public String getPrice2() { return Price2; }
            public void setPrice2(String value) { Price2 = value; }
            public String getPrice3() { return Price3; }
            public void setPrice3(String value) { Price3 = value; }
            public int getPriceNum1() { return PriceNum1; }
            public void setPriceNum1(int value) { PriceNum1 = value; }
            public String getDanWei() { return DanWei; }
            public void setDanWei(String value) { DanWei = value; }
            public String getT_Name() { return T_Name; }
            public void setT_Name(String value) { T_Name = value; }
        }

        /**
         * A banner entry holds both a link (AdUrl) and the ids of a product and its account, so a
         * tap can be routed either way; the ids are ints and default to 0.
         */
        public static class AdsBean {
            private String ProductImg;
            private String ProductName;
            private String AdUrl;
            private int ProductID;
            private int AccountID;
            public String getProductImg() { return ProductImg; }
            public void setProductImg(String value) { ProductImg = value; }
            public String getProductName() { return ProductName; }
            public void setProductName(String value) { ProductName = value; }
            public String getAdUrl() { return AdUrl; }
            public void setAdUrl(String value) { AdUrl = value; }
            public int getProductID() { return ProductID; }
            public void setProductID(int value) { ProductID = value; }
            public int getAccountID() { return AccountID; }
            public void setAccountID(int value) { AccountID = value; }
        }
    }
}
