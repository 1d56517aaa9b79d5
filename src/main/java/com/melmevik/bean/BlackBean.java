/*
 * Read-only holder: isBlack stays 0 and route stays null until the file is parsed into it. isBlack
 * is an int flag, and each RouteBean wraps only one address string.
 */
package com.melmevik.bean;

import java.util.List;

/**
 * The route file app.json of a line: the route addresses, and isBlack 1 when they are a
 * blacklist for the VPN engine.
 */
public class BlackBean {

    private int isBlack;
    private List<RouteBean> route;

    public int getIsBlack() {
        return isBlack;
    }

    public List<RouteBean> getRoute() {
        return route;
    }

    /**
     * One address of the route list.
     */
    public static class RouteBean {

        private String ip;

        public String getIp() {
            return ip;
        }
    }
}
