package com.tornerio.bean.response;

public class NewProductIndexResponse {
    public static class TypesBean {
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
