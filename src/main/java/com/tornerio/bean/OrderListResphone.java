/*
 * Holds one page of orders from the backend's answer: Types wraps OrderList, and each row is a
 * plain holder of strings and an int status. Nothing here checks or converts values, so a missing
 * key leaves a field null, or 0 for OrderStatus.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * A page of orders (Types.OrderList).
 */
public class OrderListResphone {
    public TypesBean Types;

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        public List<OrderListBean> OrderList;

        public List<OrderListBean> getOrderList() {
            return OrderList;
        }

        public static class OrderListBean {
            public String OrderId;
            public String ProductImages;
            public String UserName;
            public String OrderTime;
            public int OrderStatus;
            /**
             * OrderUserCustomerId and PriceAll have no getters, so callers read these public
             * fields directly.
             */
            public String OrderUserCustomerId;
            public String PriceAll;

            public String getOrderId() {
                return OrderId;
            }

            public String getProductImages() {
                return ProductImages;
            }

            public String getUserName() {
                return UserName;
            }

            public String getOrderTime() {
                return OrderTime;
            }

            public int getOrderStatus() {
                return OrderStatus;
            }
        }
    }
}
