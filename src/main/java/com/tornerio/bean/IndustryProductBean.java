/*
 * Holds one page of the industry mall's products: types holds datalist, and each entry gives a
 * product's id, name, picture address and price. All four are Strings with getters and setters.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One page of the industry mall's products: Types.Datalist.
 */
public class IndustryProductBean {
    private TypesBean types;

    public TypesBean getTypes() {
        return types;
    }

    public void setTypes(TypesBean types) {
        this.types = types;
    }

    public static class TypesBean {
        private List<DatalistBean> datalist;

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public void setDatalist(List<DatalistBean> datalist) {
            this.datalist = datalist;
        }

        public static class DatalistBean {
            private String productID;
            private String productName;
            private String productImage;
            /**
             * Price is a String, so it is shown as sent and must be parsed before any arithmetic.
             * A null or non-numeric value makes such parsing fail.
             */
            private String price;

            public String getProductID() {
                return productID;
            }

            public void setProductID(String productID) {
                this.productID = productID;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductImage() {
                return productImage;
            }

            public void setProductImage(String productImage) {
                this.productImage = productImage;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
