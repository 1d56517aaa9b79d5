/*
 * Read-only holder of one article's thumbnail, title, excerpt, time and page link. All fields are
 * text, c_time included, and they stay null until the response is parsed into it.
 */
package com.melmevik.bean;

/**
 * One game article from mapi/gonggao/introduceList.
 */
public class GameNoticeBean {

    private String thumb_url;
    private String title;
    private String excerpt;
    private String c_time;
    private String info_url;

    public String getThumb_url() {
        return thumb_url;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getC_time() {
        return c_time;
    }

    public String getInfo_url() {
        return info_url;
    }
}
