/*
 * Read-only holder with only getters. Every field stays null until the response is parsed into it,
 * and all four fields are kept as text.
 */
package com.melmevik.bean;

/**
 * One pop-up ad from mapi/ad/getPopad: the image shown, the page it opens and the logo kept afterwards.
 */
public class AdBeans {

    private String id;
    private String url;
    private String img_url;
    private String logo_url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLogo_url() {
        return logo_url;
    }
}
