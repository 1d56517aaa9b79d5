/*
 * Holds a limit_speed and limit_speed_times value, a route_md5 and route_url pair, and a list of
 * LineListBean entries, each kept as a plain field behind a getter and setter that keep the
 * snake_case field name.
 */
package com.melmevik.bean;

import java.util.List;

public class LineBean {

    private String limit_speed;
    private String limit_speed_times;
    private String route_md5;
    private String route_url;
    /**
     * The setter stores this list and the getter returns it as the same reference with no copy, so
     * changes made through the getter's result show in this bean; it is null until set.
     */
    private List<LineListBean> line_list;

    public String getLimit_speed() {
        return limit_speed;
    }

    public void setLimit_speed(String limit_speed) {
        this.limit_speed = limit_speed;
    }

    public String getLimit_speed_times() {
        return limit_speed_times;
    }

    public void setLimit_speed_times(String limit_speed_times) {
        this.limit_speed_times = limit_speed_times;
    }

    public String getRoute_md5() {
        return route_md5;
    }

    public void setRoute_md5(String route_md5) {
        this.route_md5 = route_md5;
    }

    public String getRoute_url() {
        return route_url;
    }

    public void setRoute_url(String route_url) {
        this.route_url = route_url;
    }

    public List<LineListBean> getLine_list() {
        return line_list;
    }

    public void setLine_list(List<LineListBean> line_list) {
        this.line_list = line_list;
    }
}
