/*
 * Maps the answer of both the contact search and the hot contacts list: the outer object holds the
 * success flag and Types, Types holds the Connections list, and each ConnectionsBean is one
 * person. The rows carry profile text (names, head and background image, company, profession,
 * city, main product, industry names) and two id pairs, UserCustomer and Account. No type here
 * checks or converts values, so callers handle a null list and null fields themselves.
 */
package com.tornerio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * People found by the contact search and the hot contacts: {"IsSuccess", "Types": {"Connections": [...]}}.
 */
public class RmHotItem {
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<ConnectionsBean> Connections;

        /**
         * Returns the list itself, not a copy, so a caller that sorts or trims it changes what
         * every other holder of this object sees; it is null when Connections was never set.
         */
        public List<ConnectionsBean> getConnections() { return Connections; }

        public void setConnections(List<ConnectionsBean> connections) { Connections = connections; }

        /**
         * Only the row is Serializable, which lets a single person be passed on by Java
         * serialization. With no serialVersionUID declared, the value is derived from the class's
         * fields, so adding or removing one changes it.
         */
        public static class ConnectionsBean implements Serializable {
            private String BgImageUrl;
            private String HeadImg;
            private String NiName;
            private String UserCustomerId;
            private String UserCustomerName;
            private String Company;
            private String Profession;
            private String City;
            private String MainProduct;
            private String BigIndustryName;
            private String MidIndustryName;
            private String AccountName;
            private String AccountID;

            public String getBgImageUrl() { return BgImageUrl; }

            public void setBgImageUrl(String bgImageUrl) { BgImageUrl = bgImageUrl; }

            public String getHeadImg() { return HeadImg; }

            public void setHeadImg(String headImg) { HeadImg = headImg; }

            public String getNiName() { return NiName; }

            public void setNiName(String niName) { NiName = niName; }

            public String getUserCustomerId() { return UserCustomerId; }

            public void setUserCustomerId(String userCustomerId) { UserCustomerId = userCustomerId; }

            public String getUserCustomerName() { return UserCustomerName; }

            public void setUserCustomerName(String userCustomerName) { UserCustomerName = userCustomerName; }

            public String getCompany() { return Company; }

            public void setCompany(String company) { Company = company; }

            public String getProfession() { return Profession; }

            public void setProfession(String profession) { Profession = profession; }

            public String getCity() { return City; }

            public void setCity(String city) { City = city; }

            public String getMainProduct() { return MainProduct; }

            public void setMainProduct(String mainProduct) { MainProduct = mainProduct; }

            public String getBigIndustryName() { return BigIndustryName; }

            public void setBigIndustryName(String bigIndustryName) { BigIndustryName = bigIndustryName; }

            public String getMidIndustryName() { return MidIndustryName; }

            public void setMidIndustryName(String midIndustryName) { MidIndustryName = midIndustryName; }

            public String getAccountName() { return AccountName; }

            public void setAccountName(String accountName) { AccountName = accountName; }

            public String getAccountID() { return AccountID; }

            public void setAccountID(String accountID) { AccountID = accountID; }
        }
    }
}
