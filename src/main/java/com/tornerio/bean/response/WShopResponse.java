/*
 * Models the shop dashboard as a root holding one TypesEntity, which in turn holds the figures,
 * the public number and the manager's shop details. The figures are numeric primitives that
 * default to zero, while every shop detail is a String that defaults to null. A reader null-checks
 * Types, StoreSum and Manager separately, since each is set on its own.
 */
package com.tornerio.bean.response;

public class WShopResponse {
    private TypesEntity Types;
    public TypesEntity getTypes() { return Types; }
    public void setTypes(TypesEntity value) { Types = value; }
    /**
     * Declared static, so it and its nested classes can be created without an enclosing instance.
     */
    public static class TypesEntity {
        // The shop dashboard's figures, its WeChat public number (empty when none is bound) and its manager's shop.
        private StoreSumEntity StoreSum;
        private String PublicNumber;
        private ManagerEntity Manager;
        public StoreSumEntity getStoreSum() { return StoreSum; }
        public void setStoreSum(StoreSumEntity value) { StoreSum = value; }
        public String getPublicNumber() { return PublicNumber; }
        public void setPublicNumber(String value) { PublicNumber = value; }
        public ManagerEntity getManager() { return Manager; }
        public void setManager(ManagerEntity value) { Manager = value; }
        /**
         * TotalMoney and SevenSale are doubles, so sums of money carry binary floating-point
         * rounding, for example 0.1 + 0.2 gives 0.30000000000000004. The int counts read 0 when
         * unset, the same as a real zero.
         */
        public static class StoreSumEntity {
            private double TotalMoney;
            private int VisitCustomer;
            private int SevenOrder;
            private double SevenSale;
            private int ProductCount;
            public double getTotalMoney() { return TotalMoney; }
            public void setTotalMoney(double value) { TotalMoney = value; }
            public int getVisitCustomer() { return VisitCustomer; }
            public void setVisitCustomer(int value) { VisitCustomer = value; }
            public int getSevenOrder() { return SevenOrder; }
            public void setSevenOrder(int value) { SevenOrder = value; }
            public double getSevenSale() { return SevenSale; }
            public void setSevenSale(double value) { SevenSale = value; }
            public int getProductCount() { return ProductCount; }
            public void setProductCount(int value) { ProductCount = value; }
        }
        /**
         * Seven Strings with no checks; TemplateID is a String and compares by text, so "01" and
         * "1" differ.
         */
        public static class ManagerEntity {
            private String StoreLogo;
            private String StoreUrl;
            private String StoreName;
            private String CompanyDesc;
            private String StorePrevUrl;
            private String TemplateID;
            /**
             * AuthInfo is kept as an opaque String; nothing here parses it.
             */
            private String AuthInfo;
            public String getStoreLogo() { return StoreLogo; }
            public void setStoreLogo(String value) { StoreLogo = value; }
            public String getStoreUrl() { return StoreUrl; }
            public void setStoreUrl(String value) { StoreUrl = value; }
            public String getStoreName() { return StoreName; }
            public void setStoreName(String value) { StoreName = value; }
            public String getCompanyDesc() { return CompanyDesc; }
            public void setCompanyDesc(String value) { CompanyDesc = value; }
            public String getStorePrevUrl() { return StorePrevUrl; }
            public void setStorePrevUrl(String value) { StorePrevUrl = value; }
            public String getTemplateID() { return TemplateID; }
            public void setTemplateID(String value) { TemplateID = value; }
            public String getAuthInfo() { return AuthInfo; }
            public void setAuthInfo(String value) { AuthInfo = value; }
        }
        /**
         * Pairs a picture address with a link address; both are null until set.
         */
        public static class AppAdEntity {
            private String AdPicUrl;
            private String AdUrl;
            public String getAdPicUrl() { return AdPicUrl; }
            public void setAdPicUrl(String value) { AdPicUrl = value; }
            public String getAdUrl() { return AdUrl; }
            public void setAdUrl(String value) { AdUrl = value; }
        }
    }
}
