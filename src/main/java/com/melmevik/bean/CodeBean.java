/*
 * Read-only holder. code is an int, so the dialling code is kept without a plus sign or leading
 * zeros.
 */
package com.melmevik.bean;

/**
 * One entry of the asset code.json: ISO country code, dialling code and Chinese label.
 */
public class CodeBean {

    private String locale;
    private int code;
    private String zh;

    public String getLocale() {
        return locale;
    }

    public int getCode() {
        return code;
    }

    public String getZh() {
        return zh;
    }
}
