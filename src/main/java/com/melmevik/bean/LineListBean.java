/*
 * Carries one line entry: identifiers, an entrance address, a port, a username and password, a
 * name, and several ping and loss values. They are set either all at once by the full constructor
 * or one by one through setters, and getters read them back; no method checks or converts any
 * value.
 */
package com.melmevik.bean;

public class LineListBean {

    private String area_id;
    private String dedicated_id;
    private String effect;
    private String entrance_id;
    private String entrance_ip;
    private String export_id;
    private String is_default;
    private String line_id;
    /**
     * line_ping and ping are floats while z_ping and loss_rate are Strings, so comparing or
     * sorting across them needs a parse step for the String ones.
     */
    private float line_ping;
    private String loss_rate;
    private String name;
    private String password;
    private float ping;
    /**
     * Primitive int, so an unset port reads as 0 rather than null.
     */
    private int port;
    private String username;
    private String z_ping;

    /**
     * Arguments are positional and thirteen of the sixteen are String, so swapping two String
     * arguments still compiles and silently stores values in the wrong fields; keep the order
     * matching the field list above.
     */
    public LineListBean(String area_id, String dedicated_id, String effect, String entrance_id, String entrance_ip, String export_id, String is_default, String line_id, float line_ping, String loss_rate, String name, String password, float ping, int port, String username, String z_ping) {
        this.area_id = area_id;
        this.dedicated_id = dedicated_id;
        this.effect = effect;
        this.entrance_id = entrance_id;
        this.entrance_ip = entrance_ip;
        this.export_id = export_id;
        this.is_default = is_default;
        this.line_id = line_id;
        this.line_ping = line_ping;
        this.loss_rate = loss_rate;
        this.name = name;
        this.password = password;
        this.ping = ping;
        this.port = port;
        this.username = username;
        this.z_ping = z_ping;
    }

    /**
     * Leaves every String field null, line_ping and ping at 0.0f and port at 0 until setters run,
     * so code reading this bean must expect those defaults.
     */
    public LineListBean() {
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getDedicated_id() {
        return dedicated_id;
    }

    public void setDedicated_id(String dedicated_id) {
        this.dedicated_id = dedicated_id;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getEntrance_id() {
        return entrance_id;
    }

    public void setEntrance_id(String entrance_id) {
        this.entrance_id = entrance_id;
    }

    public String getEntrance_ip() {
        return entrance_ip;
    }

    public void setEntrance_ip(String entrance_ip) {
        this.entrance_ip = entrance_ip;
    }

    public String getExport_id() {
        return export_id;
    }

    public void setExport_id(String export_id) {
        this.export_id = export_id;
    }

    /**
     * is_default is a String, not a boolean, so callers must compare it as text.
     */
    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public float getLine_ping() {
        return line_ping;
    }

    public void setLine_ping(float line_ping) {
        this.line_ping = line_ping;
    }

    public String getLoss_rate() {
        return loss_rate;
    }

    public void setLoss_rate(String loss_rate) {
        this.loss_rate = loss_rate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored password exactly as held, with no masking or encoding here.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public float getPing() {
        return ping;
    }

    public void setPing(float ping) {
        this.ping = ping;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZ_ping() {
        return z_ping;
    }

    public void setZ_ping(String z_ping) {
        this.z_ping = z_ping;
    }
}
