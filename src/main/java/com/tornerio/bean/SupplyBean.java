/*
 * Maps a page of the user's supply offers: SupplyBean holds the success flag and Types, Types
 * holds DataList, and each DataListBean is one offer. The fields are public, so code may read them
 * directly or through the getters, which return them unchanged; only the four name fields also
 * have setters.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * A page of the user's supply offers (Types.DataList).
 */
public class SupplyBean {
    public boolean IsSuccess;
    public TypesBean Types;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<DataListBean> DataList;

        public List<DataListBean> getDataList() {
            return DataList;
        }

        public static class DataListBean {
            public String BrandName;
            public String MaterialName;
            public String ProductName;
            public String EnterpriseName;
            /**
             * Datatype is an int code whose values the backend sets; unset, it reads 0.
             */
            public int Datatype;
            /**
             * Number and Price are double, so decimal amounts are approximate; format them for
             * display rather than printing the raw value.
             */
            public double Number;
            public double Price;
            public String AreaAddress;
            /**
             * Status and CreateTime are kept as the text sent; nothing here parses them into a
             * code or a date.
             */
            public String Status;
            public String CreateTime;

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String brandName) {
                BrandName = brandName;
            }

            public String getMaterialName() {
                return MaterialName;
            }

            public void setMaterialName(String materialName) {
                MaterialName = materialName;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getEnterpriseName() {
                return EnterpriseName;
            }

            public void setEnterpriseName(String enterpriseName) {
                EnterpriseName = enterpriseName;
            }

            public int getDatatype() {
                return Datatype;
            }

            public double getNumber() {
                return Number;
            }

            public double getPrice() {
                return Price;
            }

            public String getAreaAddress() {
                return AreaAddress;
            }

            public String getStatus() {
                return Status;
            }

            public String getCreateTime() {
                return CreateTime;
            }
        }
    }
}
