/*
 * Holds a page of the user's withdrawals as Types, then Data, then rows. The fields are public and
 * have getters but no setters, so values are written straight into the fields. A reader
 * null-checks Types and Data before walking the rows.
 */
package com.tornerio.bean.response;

import java.util.List;

/**
 * A page of the user's withdrawals (Types.Data).
 */
public class WithdrawDetailResponse {
    public TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<DataBean> Data;

        public List<DataBean> getData() {
            return Data;
        }

        public static class DataBean {
            /**
             * The status is an int and the amount is a double, so both read 0 when unset, and a
             * zero amount cannot be told apart from a missing one.
             */
            public int EnchashmentStatus;
            public String Memo;
            public String RequestTime;
            public double RequestAmount;

            public int getEnchashmentStatus() {
                return EnchashmentStatus;
            }

            public String getMemo() {
                return Memo;
            }

            public String getRequestTime() {
                return RequestTime;
            }

            public double getRequestAmount() {
                return RequestAmount;
            }
        }
    }
}
