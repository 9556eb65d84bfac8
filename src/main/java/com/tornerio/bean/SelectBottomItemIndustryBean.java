/*
 * Maps the industry mall's page in one answer: the outer object holds the success flag and Types,
 * and Types holds four independent lists, Ads, Industry, Brand and Datalist. Each row type is a
 * plain getter/setter holder with no logic, and each list getter hands back the stored list
 * itself. The answer may leave any list unset, so callers null-check every list before use.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The industry mall's page: {"IsSuccess", "Types": {"Ads", "Industry", "Brand", "Datalist"}}.
 */
public class SelectBottomItemIndustryBean {
    /**
     * False by default, so an answer lacking the flag reads as a failure.
     */
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<AdsBean> Ads;
        private List<IndustryBean> Industry;
        private List<BrandBean> Brand;
        private List<DatalistBean> Datalist;

        /**
         * Returns the stored list, not a copy, so sorting or trimming it changes what every holder
         * of this object sees.
         */
        public List<AdsBean> getAds() { return Ads; }

        public void setAds(List<AdsBean> ads) { Ads = ads; }

        public List<IndustryBean> getIndustry() { return Industry; }

        public void setIndustry(List<IndustryBean> industry) { Industry = industry; }

        public List<BrandBean> getBrand() { return Brand; }

        public void setBrand(List<BrandBean> brand) { Brand = brand; }

        public List<DatalistBean> getDatalist() { return Datalist; }

        public void setDatalist(List<DatalistBean> datalist) { Datalist = datalist; }

        /**
         * An ad with picture URL, target URL and title: the same three fields as RecyclerItem but
         * a separate type, so code written for one doesn't take the other.
         */
        public static class AdsBean {
            private String AdPicUrl;
            private String AdUrl;
            private String AdTitle;

            public String getAdPicUrl() { return AdPicUrl; }

            public void setAdPicUrl(String adPicUrl) { AdPicUrl = adPicUrl; }

            public String getAdUrl() { return AdUrl; }

            public void setAdUrl(String adUrl) { AdUrl = adUrl; }

            public String getAdTitle() { return AdTitle; }

            public void setAdTitle(String adTitle) { AdTitle = adTitle; }
        }

        /**
         * A small category with its icon; its id is an int while the other values are text.
         */
        public static class IndustryBean {
            private String IconImageUrl;
            private String O2OSmallCategroyName;
            private int O2OSmallCategroyId;
            /**
             * HaveSmall is text, not a boolean, so callers compare its string value; which values
             * it takes is set by the backend.
             */
            private String HaveSmall;

            public String getIconImageUrl() { return IconImageUrl; }

            public void setIconImageUrl(String iconImageUrl) { IconImageUrl = iconImageUrl; }

            public String getO2OSmallCategroyName() { return O2OSmallCategroyName; }

            public void setO2OSmallCategroyName(String o2OSmallCategroyName) { O2OSmallCategroyName = o2OSmallCategroyName; }

            public int getO2OSmallCategroyId() { return O2OSmallCategroyId; }

            public void setO2OSmallCategroyId(int o2OSmallCategroyId) { O2OSmallCategroyId = o2OSmallCategroyId; }

            public String getHaveSmall() { return HaveSmall; }

            public void setHaveSmall(String haveSmall) { HaveSmall = haveSmall; }
        }

        public static class BrandBean {
            private String Brandlogo;
            private String Brandname;

            public String getBrandlogo() { return Brandlogo; }

            public void setBrandlogo(String brandlogo) { Brandlogo = brandlogo; }

            public String getBrandname() { return Brandname; }

            public void setBrandname(String brandname) { Brandname = brandname; }
        }

        /**
         * A product row with the same product fields as Search_ALL_Bean's ProductBean plus T_Name
         * and O2OBigCategroyName, but as its own type, so code for one row kind can't take the
         * other without copying.
         */
        public static class DatalistBean {
            private String ProductImage;
            private String ProductName;
            private String Col1;
            private String Col2;
            /**
             * Prices are double, so decimal amounts are held only approximately; format them for
             * display.
             */
            private double Price1;
            private double Price2;
            private double Price3;
            /**
             * PriceNum1 is an int, 0 when unset, unlike the prices kept as double.
             */
            private int PriceNum1;
            private String DanWei;
            private String T_Name;
            private String O2OBigCategroyName;
            /**
             * ProductID and AccountID are strings kept as sent and compared with equals.
             */
            private String ProductID;
            private String AccountID;

            public String getProductImage() { return ProductImage; }

            public void setProductImage(String productImage) { ProductImage = productImage; }

            public String getProductName() { return ProductName; }

            public void setProductName(String productName) { ProductName = productName; }

            public String getCol1() { return Col1; }

            public void setCol1(String col1) { Col1 = col1; }

            public String getCol2() { return Col2; }

            public void setCol2(String col2) { Col2 = col2; }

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

            public String getT_Name() { return T_Name; }

            public void setT_Name(String t_Name) { T_Name = t_Name; }

            public String getO2OBigCategroyName() { return O2OBigCategroyName; }

            public void setO2OBigCategroyName(String o2OBigCategroyName) { O2OBigCategroyName = o2OBigCategroyName; }

            public String getProductID() { return ProductID; }

            public void setProductID(String productID) { ProductID = productID; }

            public String getAccountID() { return AccountID; }

            public void setAccountID(String accountID) { AccountID = accountID; }
        }
    }
}
