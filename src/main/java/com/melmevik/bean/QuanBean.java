/*
 * Read-only holder. The seconds in start_time and expire_time must be multiplied by 1000 for
 * Java's millisecond dates, and threshold is a whole number.
 */
package com.melmevik.bean;

/**
 * One coupon of the account (mapi/member/coupons); start_time and expire_time are epoch seconds.
 */
public class QuanBean {

    private float value;
    private int threshold;
    private long start_time;
    private long expire_time;

    public float getValue() {
        return value;
    }

    public int getThreshold() {
        return threshold;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getExpire_time() {
        return expire_time;
    }
}
