/*
 * Read-only holder. Both discounts are floats that nothing in the class sets, so a currency value
 * missing from the response reads as 0.
 */
package com.melmevik.bean;

/**
 * One coupon from mapi/product/checkProductCoupon; value is taken off yuan prices, en_value off dollar prices.
 */
public class CouponBean {

    private String id;
    private String name;
    private float value;
    private float en_value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public float getEn_value() {
        return en_value;
    }
}
