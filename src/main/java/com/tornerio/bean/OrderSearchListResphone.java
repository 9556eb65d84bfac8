/*
 * Holds the rows an order search returns, in the same Types.OrderList shape as OrderListResphone
 * but as its own types, so a change to one row class isn't seen by the other, and these rows have
 * no OrderUserCustomerId or PriceAll. Getters return the public fields as stored, and a key absent
 * from the answer leaves null, or 0 for OrderStatus.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * The orders an order search found (Types.OrderList).
 */
public class OrderSearchListResphone {
    public TypesEntity Types;

    public TypesEntity getTypes() {
        return Types;
    }

    public static class TypesEntity {
        public List<OrderListEntity> OrderList;

        public List<OrderListEntity> getOrderList() {
            return OrderList;
        }

        public static class OrderListEntity {
            public String OrderId;
            public String ProductImages;
            public String UserName;
            public String OrderTime;
            public int OrderStatus;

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
