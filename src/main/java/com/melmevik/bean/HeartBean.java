/*
 * Holds a boxed start time, an int netflow count and eight string values such as ids, a port, a
 * mode and an account, each behind a getter and setter with no checks.
 */
package com.melmevik.bean;

/**
 * Fields are package-private, so classes in com.melmevik.bean can read them without the getters.
 */
public class HeartBean {
    public Long getSpeedstarttime() {
        return speedstarttime;
    }

    public void setSpeedstarttime(Long speedstarttime) {
        this.speedstarttime = speedstarttime;
    }

    /**
     * speedstarttime is a boxed Long and starts null. Unboxing the getter's result to long before
     * a value is set throws NullPointerException.
     */
    Long speedstarttime;
    public int getNetflow() {
        return netflow;
    }

    public void setNetflow(int netflow) {
        this.netflow = netflow;
    }

    /**
     * netflow is an int starting at 0. It cannot hold values above 2147483647, and arithmetic that
     * passes that bound wraps to a negative number.
     */
    int netflow = 0;

    public String getDedicated_id() {
        return dedicated_id;
    }

    public void setDedicated_id(String dedicated_id) {
        this.dedicated_id = dedicated_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getLine_port() {
        return line_port;
    }

    public void setLine_port(String line_port) {
        this.line_port = line_port;
    }

    public String getEntrance_id() {
        return entrance_id;
    }

    public void setEntrance_id(String entrance_id) {
        this.entrance_id = entrance_id;
    }

    public String getExport_id() {
        return export_id;
    }

    public void setExport_id(String export_id) {
        this.export_id = export_id;
    }

    public String getGame_zone_id() {
        return game_zone_id;
    }

    public void setGame_zone_id(String game_zone_id) {
        this.game_zone_id = game_zone_id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    String dedicated_id;
    String line_id;
    /**
     * line_port is kept as text, so a caller needing a number must parse it and handle a null or
     * non-numeric value.
     */
    String line_port;
    String entrance_id;
    String export_id;
    String game_zone_id;
    String mode;
    String account;

}
