/*
 * Carries the offer for renewing one product's top placement: the product rows, the usage counts,
 * the price table and the account balance. The caller must parse Counts and Prices again as JSON
 * before it can read any single count or price; this class only holds the text.
 */
package com.tornerio.bean.product;

import java.util.List;

/**
 * A product's top placement offer: {"IsSuccess", "Types": {"List": [{ProductImage, ProductKey}],
 * "Counts": "{todaycount, sumcount, xunCount}", "Prices": "{30, 90, 180, 360}", "AccountMoney"}};
 * Counts and Prices are JSON objects sent as text.
 */
public class NewTopRenewBean {
    private boolean IsSuccess;
    private TypesBean Types;

    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }
    public TypesBean getTypes() { return Types; }
    public void setTypes(TypesBean types) { Types = types; }

    public static class TypesBean {
        private List<ListBean> List;
        private String Counts;
        private String Prices;
        /**
         * The balance is text too, so it must be turned into a number before it can be compared
         * with a price.
         */
        private String AccountMoney;

        public List<ListBean> getList() { return List; }
        public void setList(List<ListBean> list) { List = list; }
        public String getCounts() { return Counts; }
        public void setCounts(String counts) { Counts = counts; }
        public String getPrices() { return Prices; }
        public void setPrices(String prices) { Prices = prices; }
        public String getAccountMoney() { return AccountMoney; }
        public void setAccountMoney(String accountMoney) { AccountMoney = accountMoney; }

        public static class ListBean {
            private String ProductImage;
            /**
             * The product's key is kept as text next to its image address.
             */
            private String ProductKey;

            public String getProductImage() { return ProductImage; }
            public void setProductImage(String productImage) { ProductImage = productImage; }
            public String getProductKey() { return ProductKey; }
            public void setProductKey(String productKey) { ProductKey = productKey; }
        }
    }
}
