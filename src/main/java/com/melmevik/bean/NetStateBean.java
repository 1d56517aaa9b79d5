/*
 * Built with all three values, after which setPing may replace the ping. area_id has no getter and
 * is only set through the constructor.
 */
package com.melmevik.bean;

/**
 * Ping result of one server area; the list of them is sent as ping_info, so the field names are
 * the keys the server reads.
 */
public class NetStateBean {

    private String area_id;
    private String ip;
    private String ping;

    public NetStateBean(String area_id, String ip, String ping) {
        this.area_id = area_id;
        this.ip = ip;
        this.ping = ping;
    }

    public String getIp() {
        return ip;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }
}
