/*
 * Read-only holder: nothing in the class sets its fields, so every getter returns null until the
 * response is parsed into it. slide_url_external is kept as text.
 */
package com.melmevik.bean;

/**
 * One banner ad from mapi/ad/adList. slide_url_external "0" opens url inside the app.
 */
public class AdBean {

    private String id;
    private String url;
    private String img_url;
    private String slide_url_external;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSlide_url_external() {
        return slide_url_external;
    }
}
