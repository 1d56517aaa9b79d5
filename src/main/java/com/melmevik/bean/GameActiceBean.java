/*
 * Read-only holder. All three fields are text, type included, and they stay null until the
 * response is parsed into it.
 */
package com.melmevik.bean;

/**
 * One custom link of a game (GameListBean.custom_url); type "0" opens url in the app's WebView.
 */
public class GameActiceBean {

    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
