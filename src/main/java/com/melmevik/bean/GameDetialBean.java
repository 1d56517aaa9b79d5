/*
 * Holds the full detail record for one game as plain string, int and list fields. Each field has
 * its own getter and setter that store or return the value with no checks or conversion. The
 * nested NewsBean type carries the entries of the news list. A few fields start with fixed
 * defaults instead of null, so a record built through the constructor still reports those values
 * until a setter replaces them. Both classes are Serializable, so instances can be written and
 * read back through Java serialization.
 */
package com.melmevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives the class version from the class
 * shape. Adding, removing or retyping a field makes bytes written with the earlier shape fail to
 * read back.
 */
public class GameDetialBean implements Serializable {

    /**
     * String fields keep values exactly as given; nothing here parses, trims or validates them.
     * Numeric-looking ids stay text, and a missing value stays null.
     */
    private String acl_md5;
    private String acl_url;
    private String alias_en_name;
    private String alias_name;
    private String background_img;
    private String big_img;
    private String check_outer_skin_sign;
    private String download_url;
    private String en_game_introduce;
    private String en_name;
    private String en_server_name;
    /**
     * free_end_time and free_start_time are kept as text, so any comparison must parse them first.
     * String order differs from numeric order when lengths differ: "900" sorts after "1000".
     */
    private String free_end_time;
    private String free_start_time;
    private String game_id;
    private String game_introduce;
    private String game_zone_id;
    private String is_pn_agent;
    private String is_report_sign_md5;
    private String mid_img;
    private String modes;
    private String name;
    /**
     * person_mode is a primitive int, so it reads as 0 until set and cannot be told apart from an
     * explicit 0.
     */
    private int person_mode;
    private String process;
    private String register_url;
    private String route_md5;
    private String route_url;
    private String server_id;
    private String server_name;
    private String short_img;
    private String support_google;
    private String tags;
    private String video_url;
    /**
     * The list reference is stored as passed and getNews returns that same reference, so changes
     * made through either side are seen by the other. It is null until setNews runs.
     */
    private List<NewsBean> news;
    private String process_prefix;
    /**
     * is_add starts as the string "0" rather than null, so comparing it with equals on a literal
     * works before any value is set. A setter call with null still replaces the default. After
     * Java deserialization the stored value is restored, not this initializer.
     */
    private String is_add = "0";
    /**
     * limit_speed_times has no default, unlike limit_speed below it, so it stays null until set.
     */
    private String limit_speed_times;
    /**
     * limit_speed and is_web_login follow the same rule as is_add: they start as "0" and keep it
     * until a setter overwrites it.
     */
    private String limit_speed = "0";
    private String is_web_login = "0";
    /**
     * realSpeedMode is a primitive int starting at 0, so, like person_mode, an unset value and an
     * explicit 0 look the same.
     */
    private int realSpeedMode = 0;

    public int getRealSpeedMode() {
        return realSpeedMode;
    }

    public void setRealSpeedMode(int realSpeedMode) {
        this.realSpeedMode = realSpeedMode;
    }

    public String getProcess_prefix() {
        return process_prefix;
    }

    public void setProcess_prefix(String process_prefix) {
        this.process_prefix = process_prefix;
    }

    public String getIs_web_login() {
        return is_web_login;
    }

    public void setIs_web_login(String is_web_login) {
        this.is_web_login = is_web_login;
    }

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

    /**
     * Returns "TCP_AND_UDP" on a freshly constructed object until setLocal_run_type stores another
     * value, including null.
     */
    public String getLocal_run_type() {
        return local_run_type;
    }

    public void setLocal_run_type(String local_run_type) {
        this.local_run_type = local_run_type;
    }

    /**
     * This field is declared below its accessors, but Java runs instance field initializers at
     * construction whatever their position relative to methods, so the getter already sees the
     * default.
     */
    private String local_run_type = "TCP_AND_UDP";

    public String getIs_add() {
        return is_add;
    }

    public void setIs_add(String is_add) {
        this.is_add = is_add;
    }

    public String getGame_zone_id() {
        return game_zone_id;
    }

    public void setGame_zone_id(String game_zone_id) {
        this.game_zone_id = game_zone_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getAcl_md5() {
        return acl_md5;
    }

    public void setAcl_md5(String acl_md5) {
        this.acl_md5 = acl_md5;
    }

    public String getAcl_url() {
        return acl_url;
    }

    public void setAcl_url(String acl_url) {
        this.acl_url = acl_url;
    }

    public String getAlias_en_name() {
        return alias_en_name;
    }

    public void setAlias_en_name(String alias_en_name) {
        this.alias_en_name = alias_en_name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getCheck_outer_skin_sign() {
        return check_outer_skin_sign;
    }

    public void setCheck_outer_skin_sign(String check_outer_skin_sign) {
        this.check_outer_skin_sign = check_outer_skin_sign;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getEn_game_introduce() {
        return en_game_introduce;
    }

    public void setEn_game_introduce(String en_game_introduce) {
        this.en_game_introduce = en_game_introduce;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getEn_server_name() {
        return en_server_name;
    }

    public void setEn_server_name(String en_server_name) {
        this.en_server_name = en_server_name;
    }

    public String getFree_end_time() {
        return free_end_time;
    }

    public void setFree_end_time(String free_end_time) {
        this.free_end_time = free_end_time;
    }

    public String getFree_start_time() {
        return free_start_time;
    }

    public void setFree_start_time(String free_start_time) {
        this.free_start_time = free_start_time;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_introduce() {
        return game_introduce;
    }

    public void setGame_introduce(String game_introduce) {
        this.game_introduce = game_introduce;
    }

    public String getIs_pn_agent() {
        return is_pn_agent;
    }

    public void setIs_pn_agent(String is_pn_agent) {
        this.is_pn_agent = is_pn_agent;
    }

    public String getIs_report_sign_md5() {
        return is_report_sign_md5;
    }

    public void setIs_report_sign_md5(String is_report_sign_md5) {
        this.is_report_sign_md5 = is_report_sign_md5;
    }

    public String getMid_img() {
        return mid_img;
    }

    public void setMid_img(String mid_img) {
        this.mid_img = mid_img;
    }

    public String getModes() {
        return modes;
    }

    public void setModes(String modes) {
        this.modes = modes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPerson_mode() {
        return person_mode;
    }

    public void setPerson_mode(int person_mode) {
        this.person_mode = person_mode;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getRegister_url() {
        return register_url;
    }

    public void setRegister_url(String register_url) {
        this.register_url = register_url;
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

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getShort_img() {
        return short_img;
    }

    public void setShort_img(String short_img) {
        this.short_img = short_img;
    }

    public String getSupport_google() {
        return support_google;
    }

    public void setSupport_google(String support_google) {
        this.support_google = support_google;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Hands out the stored list itself, not a copy. A caller that adds or removes news items
     * changes this bean's content.
     */
    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * NewsBean is one entry of the news list and has six string fields with no defaults, all null
     * until set. Being a static nested class, it holds no reference to an enclosing GameDetialBean
     * and can be created on its own. It must stay Serializable for a GameDetialBean with a
     * non-null news list to serialize.
     */
    public static class NewsBean implements Serializable {

        /**
         * c_time is text like the other fields here, so ordering news by it needs parsing first,
         * for the same reason as the free times of the outer class.
         */
        private String c_time;
        private String excerpt;
        private String info_url;
        private String post_id;
        private String thumb_url;
        private String title;

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }

        public String getInfo_url() {
            return info_url;
        }

        public void setInfo_url(String info_url) {
            this.info_url = info_url;
        }

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
