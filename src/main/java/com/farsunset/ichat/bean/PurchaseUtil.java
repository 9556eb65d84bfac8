package com.farsunset.ichat.bean;

/**
 * One product line of an order being confirmed: the selling company, the product, its unit
 * price, quantity and unit, and the delivery.
 */
public class PurchaseUtil {
    public String companyname;
    public String productTitle;
    public String productImg;
    public String price;
    public String number;
    public String unit;
    public String LogisticsName;

    public String getCompanyname() {
        return companyname;
    }

    public String getCurPrice() {
        return price;
    }

    /** The line's money: unit price times quantity. */
    public float getALLMoney() {
        return Float.parseFloat(price) * Integer.parseInt(number);
    }
}
