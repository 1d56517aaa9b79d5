/*
 * Holds account time values, mode strings and flags as plain fields behind getters and setters,
 * most of them Strings; only lefttime_stamp and vip_lefttime_stamp are numeric. No method derives
 * or checks anything.
 */
package com.melmevik.bean;

public class VipInfoBean {

    /**
     * end_time here is a String, unlike the long end_time in PersionInfoBean, so code moving it
     * between the two must parse or format it.
     */
    private String end_time;
    private String free_games;
    private String is_openid;
    /**
     * is_overseas, is_openid and vip_is_stopped are String flags compared as text, not booleans,
     * and stay null until set.
     */
    private String is_overseas;
    /**
     * server_transform_num is a String, so callers that need a number must parse it.
     */
    private String server_transform_num;
    /**
     * Primitive longs read as 0 when never set, so a zero cannot be told apart from a missing
     * value.
     */
    private long lefttime_stamp;
    private String time_type;
    private String vip_end_time;
    private String vip_is_stopped;
    private long vip_lefttime_stamp;
    private String yy_mode;

    public String getIs_overseas() {
        return is_overseas;
    }

    public void setIs_overseas(String is_overseas) {
        this.is_overseas = is_overseas;
    }

    public String getServer_transform_num() {
        return server_transform_num;
    }

    public void setServer_transform_num(String server_transform_num) {
        this.server_transform_num = server_transform_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFree_games() {
        return free_games;
    }

    public void setFree_games(String free_games) {
        this.free_games = free_games;
    }

    public String getIs_openid() {
        return is_openid;
    }

    public void setIs_openid(String is_openid) {
        this.is_openid = is_openid;
    }

    public long getLefttime_stamp() {
        return lefttime_stamp;
    }

    public void setLefttime_stamp(long lefttime_stamp) {
        this.lefttime_stamp = lefttime_stamp;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public String getVip_is_stopped() {
        return vip_is_stopped;
    }

    public void setVip_is_stopped(String vip_is_stopped) {
        this.vip_is_stopped = vip_is_stopped;
    }

    public long getVip_lefttime_stamp() {
        return vip_lefttime_stamp;
    }

    public void setVip_lefttime_stamp(long vip_lefttime_stamp) {
        this.vip_lefttime_stamp = vip_lefttime_stamp;
    }

    public String getYy_mode() {
        return yy_mode;
    }

    public void setYy_mode(String yy_mode) {
        this.yy_mode = yy_mode;
    }
}
