/*
 * Read-only holder. ret and errorCode are ints and ticket and randstr are text, all set only by
 * parsing the page's result.
 */
package com.melmevik.bean;

/**
 * Result of the captcha page: ret 0 with errorCode 0 is a pass, ticket and randstr go to mapi/member/checkCaptcha.
 */
public class TecentVerBean {

    private int errorCode;
    private int ret;
    private String ticket;
    private String randstr;

    public int getErrorCode() {
        return errorCode;
    }

    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }
}
