/*
 * Read-only holder of one order, and nothing in the class sets any of its fields. pay_amount and
 * the date create_time are kept as text, so sorting or arithmetic needs them parsed first.
 * coin_type is the only numeric field.
 */
package com.melmevik.bean;

/**
 * One order from mapi/member/orderList; coin_type 0 is yuan, pay_type is the payment code as text.
 */
public class OrderBean {

    private String trade_order_no;
    private String create_time;
    private int coin_type;
    private String pay_amount;
    private String pay_type;
    private String product_name;

    public String getTrade_order_no() {
        return trade_order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getCoin_type() {
        return coin_type;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getProduct_name() {
        return product_name;
    }
}
