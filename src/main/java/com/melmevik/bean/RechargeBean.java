/*
 * Holds an exchange_rate and a two-level list of ListBean entries. Each ListBean carries one
 * priced item with its id, name, type, prices, discount, on_sale value, times, three image URLs
 * and a product id. The outer list groups inner lists, and nothing here fixes how many groups
 * exist.
 */
package com.melmevik.bean;

import java.util.List;

public class RechargeBean {

    private float exchange_rate;
    /**
     * Both list levels are stored and returned by reference without copying; an item is reached as
     * getList().get(group).get(index), and either level may be null or empty if never set.
     */
    private List<List<ListBean>> list;

    public float getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(float exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public List<List<ListBean>> getList() {
        return list;
    }

    public void setList(List<List<ListBean>> list) {
        this.list = list;
    }

    /**
     * Declared static, so instances can be created without an enclosing RechargeBean.
     */
    public static class ListBean {

        /**
         * a_price is a float that defaults to 0.0f, while o_price and discount are Strings that
         * default to null, so comparing the two prices needs a parse of o_price first; for
         * example, a_price 6.0f against o_price "12" needs Float.parseFloat("12") before
         * subtracting.
         */
        private float a_price;
        private String discount;
        private String id;
        private String mb_click_img_url;
        private String mb_normal_img_url;
        private String mb_suspend_img_url;
        private String name;
        private String o_price;
        private String on_sale;
        private String times;
        private String type;
        private String apple_product_id;

        public String getApple_product_id() {
            return apple_product_id;
        }

        public void setApple_product_id(String apple_product_id) {
            this.apple_product_id = apple_product_id;
        }

        public float getA_price() {
            return a_price;
        }

        public void setA_price(float a_price) {
            this.a_price = a_price;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMb_click_img_url() {
            return mb_click_img_url;
        }

        public void setMb_click_img_url(String mb_click_img_url) {
            this.mb_click_img_url = mb_click_img_url;
        }

        public String getMb_normal_img_url() {
            return mb_normal_img_url;
        }

        public void setMb_normal_img_url(String mb_normal_img_url) {
            this.mb_normal_img_url = mb_normal_img_url;
        }

        public String getMb_suspend_img_url() {
            return mb_suspend_img_url;
        }

        public void setMb_suspend_img_url(String mb_suspend_img_url) {
            this.mb_suspend_img_url = mb_suspend_img_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getO_price() {
            return o_price;
        }

        public void setO_price(String o_price) {
            this.o_price = o_price;
        }

        public String getOn_sale() {
            return on_sale;
        }

        public void setOn_sale(String on_sale) {
            this.on_sale = on_sale;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
