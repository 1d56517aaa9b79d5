/*
 * Holds one notice entry as six String fields (id, title, cover image, target URL, hits and
 * creation time), each read and written through a matching getter and setter with no validation.
 */
package com.melmevik.bean;

public class NoticeBean {

    private String create_time_s;
    private String id;
    private String post_cover_image;
    /**
     * post_hits is kept as a String, so a numeric count must be parsed by the caller, and a
     * missing value stays null.
     */
    private String post_hits;
    private String post_target_url;
    private String post_title;

    public String getCreate_time_s() {
        return create_time_s;
    }

    public void setCreate_time_s(String create_time_s) {
        this.create_time_s = create_time_s;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_target_url() {
        return post_target_url;
    }

    public void setPost_target_url(String post_target_url) {
        this.post_target_url = post_target_url;
    }

    public String getPost_cover_image() {
        return post_cover_image;
    }

    public void setPost_cover_image(String post_cover_image) {
        this.post_cover_image = post_cover_image;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_hits() {
        return post_hits;
    }

    public void setPost_hits(String post_hits) {
        this.post_hits = post_hits;
    }
}
