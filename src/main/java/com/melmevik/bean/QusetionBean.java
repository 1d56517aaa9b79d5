/*
 * Read-only holder. BannerAdapter shows title and falls back to post_title when title is empty.
 */
package com.melmevik.bean;

/**
 * One notice, message or help entry: a title and the page it opens.
 */
public class QusetionBean {

    private String title;
    private String post_title;
    private String info_url;

    public String getTitle() {
        return title;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getInfo_url() {
        return info_url;
    }
}
