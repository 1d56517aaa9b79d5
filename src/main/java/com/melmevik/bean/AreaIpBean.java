/*
 * Holds one record of three strings, an area id, its IP text and a type, with plain accessors and
 * no validation or parsing.
 */
package com.melmevik.bean;

public class AreaIpBean {

    private String area_id;
    /**
     * The value is stored exactly as given; nothing here checks that it is a well-formed address.
     */
    private String area_ip;
    private String type;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_ip() {
        return area_ip;
    }

    public void setArea_ip(String area_ip) {
        this.area_ip = area_ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
