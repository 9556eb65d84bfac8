/*
 * Maps the one-category search's answer: the outer object holds the success flag and Types, and
 * Types holds six lists, one for each kind of result. Since the answer carries one kind a search,
 * the lists of kinds not searched stay null, so a caller reads the getter matching the kind it
 * asked for. Four row types take all their members from the like-named classes in the search
 * package, while FriendBean and ProductBean are defined here as plain getter/setter holders.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The one-category search's answer: {"IsSuccess", "Types": {kind: rows}}, one kind a search.
 */
public class Search_ALL_Bean {
    /**
     * False by default, so an answer without the flag reads as unsuccessful.
     */
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    /**
     * Each getter returns the stored list itself, not a copy, so a change made through it is seen
     * by every holder of this object.
     */
    public static class TypesBean {
        private List<FriendBean> Friend;
        private List<RenmaiBean> Renmai;
        private List<ShengyiquanBean> Shengyiquan;
        private List<CaigouBean> Caigou;
        private List<ProductBean> Product;
        private List<ShengyijingBean> Shengyijing;

        public List<FriendBean> getFriend() { return Friend; }

        public void setFriend(List<FriendBean> friend) { Friend = friend; }

        public List<RenmaiBean> getRenmai() { return Renmai; }

        public void setRenmai(List<RenmaiBean> renmai) { Renmai = renmai; }

        public List<ShengyiquanBean> getShengyiquan() { return Shengyiquan; }

        public void setShengyiquan(List<ShengyiquanBean> shengyiquan) { Shengyiquan = shengyiquan; }

        public List<CaigouBean> getCaigou() { return Caigou; }

        public void setCaigou(List<CaigouBean> caigou) { Caigou = caigou; }

        public List<ProductBean> getProduct() { return Product; }

        public void setProduct(List<ProductBean> product) { Product = product; }

        public List<ShengyijingBean> getShengyijing() { return Shengyijing; }

        public void setShengyijing(List<ShengyijingBean> shengyijing) { Shengyijing = shengyijing; }

        public static class FriendBean {
            private String NiName;
            private String UserCustomerName;
            private String HeadImg;
            private String UserCustomerId;

            public String getNiName() { return NiName; }

            public void setNiName(String niName) { NiName = niName; }

            public String getUserCustomerName() { return UserCustomerName; }

            public void setUserCustomerName(String userCustomerName) { UserCustomerName = userCustomerName; }

            public String getHeadImg() { return HeadImg; }

            public void setHeadImg(String headImg) { HeadImg = headImg; }

            public String getUserCustomerId() { return UserCustomerId; }

            public void setUserCustomerId(String userCustomerId) { UserCustomerId = userCustomerId; }
        }

        /**
         * Adds no members: the row inherits everything from com.tornerio.bean.search.RenmaiBean,
         * so its fields are changed there, and the same holds for the Shengyiquan, Caigou and
         * Shengyijing rows below.
         */
        public static class RenmaiBean extends com.tornerio.bean.search.RenmaiBean {
        }

        public static class ShengyiquanBean extends com.tornerio.bean.search.ShengyiquanBean {
        }

        public static class CaigouBean extends com.tornerio.bean.search.CaigouBean {
        }

        /**
         * A found product: three prices as double with PriceNum1 as an int, DanWei, Col1, Col2 and
         * the name as text, and the product and account ids as strings.
         */
        public static class ProductBean {
            private String ProductImage;
            /**
             * Prices are double, so a value such as 0.1 is held only approximately; format it for
             * display rather than printing the raw double.
             */
            private double Price1;
            private double Price2;
            private double Price3;
            private int PriceNum1;
            private String DanWei;
            private String ProductName;
            private String Col1;
            private String Col2;
            /**
             * ProductID and AccountID are strings, kept as sent and compared with equals.
             */
            private String ProductID;
            private String AccountID;

            public String getProductImage() { return ProductImage; }

            public void setProductImage(String productImage) { ProductImage = productImage; }

            public double getPrice1() { return Price1; }

            public void setPrice1(double price1) { Price1 = price1; }

            public double getPrice2() { return Price2; }

            public void setPrice2(double price2) { Price2 = price2; }

            public double getPrice3() { return Price3; }

            public void setPrice3(double price3) { Price3 = price3; }

            public int getPriceNum1() { return PriceNum1; }

            public void setPriceNum1(int priceNum1) { PriceNum1 = priceNum1; }

            public String getDanWei() { return DanWei; }

            public void setDanWei(String danWei) { DanWei = danWei; }

            public String getProductName() { return ProductName; }

            public void setProductName(String productName) { ProductName = productName; }

            public String getCol1() { return Col1; }

            public void setCol1(String col1) { Col1 = col1; }

            public String getCol2() { return Col2; }

            public void setCol2(String col2) { Col2 = col2; }

            public String getProductID() { return ProductID; }

            public void setProductID(String productID) { ProductID = productID; }

            public String getAccountID() { return AccountID; }

            public void setAccountID(String accountID) { AccountID = accountID; }
        }

        public static class ShengyijingBean extends com.tornerio.bean.search.ShengyijingBean {
        }
    }
}
