/*
 * Holds one order's detail answer: a message and Types.OrderInfo, a list whose first entry is the
 * order. Each order carries its status, amounts, buyer contact, shop, times, messages and reasons,
 * invoice data, payment and delivery modes, courier, tracking number and a list of order lines.
 * Fields are public and have getters only, so they are filled by direct field writes.
 */
package com.tornerio.bean;

import java.util.List;

/**
 * One order's detail (Types.OrderInfo, the order first) with its lines (OrderDetails).
 */
public class OrderDetailResponse {
    /**
     * The answer's message text, kept apart from the order data under Types.
     */
    public String Message;
    public TypesBean Types;

    public String getMessage() {
        return Message;
    }

    public TypesBean getTypes() {
        return Types;
    }

    public static class TypesBean {
        /**
         * This is a list even though the order is its first entry, so reading get(0) on an empty
         * list throws IndexOutOfBoundsException.
         */
        public List<OrderInfoBean> OrderInfo;

        public List<OrderInfoBean> getOrderInfo() {
            return OrderInfo;
        }

        public static class OrderInfoBean {
            public int OrderStatus;
            /**
             * PriceAll, ConponsValue, Freight and OrderPriceAll are Strings, so any sum or
             * difference needs them parsed first. A null or non-numeric value makes that parsing
             * fail.
             */
            public String PriceAll;
            public String ConponsValue;
            public String Freight;
            public String UserName;
            public String Phone;
            public String UserAddr;
            public String StoreName;
            public String OrderId;
            public String OrderPriceAll;
            /**
             * PaymentTime and OrderTime are kept as text; nothing here parses them into dates.
             */
            public String PaymentTime;
            public String OrderTime;
            public String BuyMessage;
            public String BuyReason;
            /**
             * Typed Object rather than String, so whatever the answer holds here is kept as is. A
             * caller must check its type before using it as text.
             */
            public Object SellReason;
            public int IsInvoice;
            public String InvoiceTo;
            public String PayType;
            public String DistributionMode;
            public String LogisticsCompany;
            /**
             * LogisticsCompany and LogisticsNO are plain Strings for the courier and the tracking
             * number. This LogisticsCompany field is a String and is unrelated to the
             * LogisticsCompany class in this package.
             */
            public String LogisticsNO;
            /**
             * The order's lines; each gives a product's picture, name, price, spec, quantity and
             * id.
             */
            public List<OrderDetailsBean> OrderDetails;

            public int getOrderStatus() {
                return OrderStatus;
            }

            public String getPriceAll() {
                return PriceAll;
            }

            public String getConponsValue() {
                return ConponsValue;
            }

            public String getFreight() {
                return Freight;
            }

            public String getUserName() {
                return UserName;
            }

            public String getPhone() {
                return Phone;
            }

            public String getUserAddr() {
                return UserAddr;
            }

            public String getStoreName() {
                return StoreName;
            }

            public String getOrderId() {
                return OrderId;
            }

            public String getOrderPriceAll() {
                return OrderPriceAll;
            }

            public String getPaymentTime() {
                return PaymentTime;
            }

            public String getOrderTime() {
                return OrderTime;
            }

            public String getBuyMessage() {
                return BuyMessage;
            }

            public String getBuyReason() {
                return BuyReason;
            }

            public Object getSellReason() {
                return SellReason;
            }

            public int getIsInvoice() {
                return IsInvoice;
            }

            public String getInvoiceTo() {
                return InvoiceTo;
            }

            public String getPayType() {
                return PayType;
            }

            public String getDistributionMode() {
                return DistributionMode;
            }

            public String getLogisticsCompany() {
                return LogisticsCompany;
            }

            public String getLogisticsNO() {
                return LogisticsNO;
            }

            public List<OrderDetailsBean> getOrderDetails() {
                return OrderDetails;
            }

            public static class OrderDetailsBean {
                public String ProductImage;
                public String ProductName;
                public String Price;
                public String ProductSpec;
                /**
                 * Quantity is a String, so a line total needs both Num and Price parsed before
                 * they are multiplied.
                 */
                public String Num;
                public String ProductID;

                public String getProductImage() {
                    return ProductImage;
                }

                public String getProductName() {
                    return ProductName;
                }

                public String getPrice() {
                    return Price;
                }

                public String getProductSpec() {
                    return ProductSpec;
                }

                public String getNum() {
                    return Num;
                }

                public String getProductID() {
                    return ProductID;
                }
            }
        }
    }
}
