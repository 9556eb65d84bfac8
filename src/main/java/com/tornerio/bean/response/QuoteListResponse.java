/*
 * Carries a page of purchase rows behind a success flag, with Types wrapping the list Data. The
 * caller checks IsSuccess, then Types and Data for null, before reading rows.
 */
package com.tornerio.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the purchase hall: {"IsSuccess", "Types": {"Data": [purchases]}}.
 */
public class QuoteListResponse {
    /**
     * A primitive boolean that is false until set, so an unset flag reads as a failed page.
     */
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public TypesBean getTypes() { return Types; }

    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<DataBean> Data;

        public List<DataBean> getData() { return Data; }

        public void setData(List<DataBean> data) { Data = data; }

        /**
         * Only the row class implements Serializable, so rows can be written with Java
         * serialization while the outer wrappers cannot; every field is a String or an int, so
         * nothing else blocks it.
         */
        public static class DataBean implements Serializable {
            private String SmallIndustryName;
            /**
             * An int code that defaults to 0 when unset; Num and Cnt below are Strings and need
             * parsing before any arithmetic.
             */
            private int PurchaseType;
            private String Num;
            private String Cnt;

            public String getSmallIndustryName() { return SmallIndustryName; }

            public void setSmallIndustryName(String smallIndustryName) { SmallIndustryName = smallIndustryName; }

            public int getPurchaseType() { return PurchaseType; }

            public void setPurchaseType(int purchaseType) { PurchaseType = purchaseType; }

            public String getNum() { return Num; }

            public void setNum(String num) { Num = num; }

            public String getCnt() { return Cnt; }

            public void setCnt(String cnt) { Cnt = cnt; }
        }
    }
}
