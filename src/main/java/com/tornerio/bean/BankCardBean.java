/*
 * Holds the offline-payment accounts answer: a success flag and Types, which pairs one account
 * name with a list of bank entries. Fields are public and have getters only, so the object is
 * filled by direct field writes.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The accounts an order can be paid into offline (Types.Data), under the account name
 * (Types.BankAccount).
 */
public class BankCardBean {
    public boolean IsSuccess;
    public TypesBean Types;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public String BankAccount;
        public List<DataBean> Data;

        public String getBankAccount() {
            return BankAccount;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public static class DataBean {
            public String ImgUrl;
            public String BankName;
            public String BankOf;
            /**
             * BankNo is kept as a String, so leading zeros and long digit runs stay as sent.
             */
            public String BankNo;

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getBankName() {
                return BankName;
            }

            public String getBankOf() {
                return BankOf;
            }

            public String getBankNo() {
                return BankNo;
            }
        }
    }
}
