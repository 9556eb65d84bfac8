/*
 * Maps the inquiry search's answer in three levels: the outer object with its success flag and
 * Types, Types with its Data list, and each DataBean row with product, company and attribute text.
 * Only DataBean is Serializable, so just the rows, not the wrapper, can be passed on.
 */
package com.tornerio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The inquiry search's answer: {"IsSuccess", "Types": {"Data": [inquiries]}}. The rows travel to
 * the inquiry list as a Serializable extra.
 */
public class ProductInquiryBean {
    private boolean IsSuccess;
    private TypesBean Types;

    /**
     * The bean getter for a boolean property named IsSuccess puts is before the full name, hence
     * isIsSuccess; it reads false when the flag was never set.
     */
    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<DataBean> Data;

        public List<DataBean> getData() { return Data; }

        public void setData(List<DataBean> data) { Data = data; }

        public static class DataBean implements Serializable {
            private String ProductName;
            private String CompanyName;
            private String Attribute;

            public String getProductName() { return ProductName; }

            public void setProductName(String productName) { ProductName = productName; }

            public String getCompanyName() { return CompanyName; }

            public void setCompanyName(String companyName) { CompanyName = companyName; }

            public String getAttribute() { return Attribute; }

            public void setAttribute(String attribute) { Attribute = attribute; }
        }
    }
}
