/*
 * Its fields are fixed at construction. phone is stored but has no getter, so only the date tag
 * and the count are read back.
 */
package com.melmevik.bean;

/**
 * The SMS send count of one date tag, as kept in the login screen's JSON file.
 */
public class PhoneCodeBean {

    private String curentDate;
    private String phone;
    private int msgCount;

    public PhoneCodeBean(String curentDate, String phone, int msgCount) {
        this.curentDate = curentDate;
        this.phone = phone;
        this.msgCount = msgCount;
    }

    public String getCurentDate() {
        return curentDate;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
