/*
 * Carries one game entry as fifteen string fields, each with a plain getter and setter and no
 * defaults, so every field is null until set. Unlike GameDetialBean and GameListBean, it does not
 * implement Serializable, so it cannot be passed where Java serialization is required.
 */
package com.melmevik.bean;

/**
 * The fields are those of HomeGameItemBean plus is_download. The two are separate types, so one is
 * not accepted where the other is expected, and converting between them means copying each field
 * by hand.
 */
public class GameMoreBean {

    private String alias_en_name;
    private String alias_name;
    private String background_img;
    private String en_name;
    private String en_server_name;
    /**
     * The free times are text, so compare them only after parsing; "900" sorts after "1000" as
     * strings.
     */
    private String free_end_time;
    private String free_start_time;
    private String game_id;
    private String game_zone_id;
    private String name;
    private String server_id;
    private String server_name;
    private String short_img;
    private String tags;
    /**
     * is_download is a String, not a boolean, and has no default. Callers should test it with
     * equals on a literal rather than calling methods on a value that may be null.
     */
    private String is_download;

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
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

    public String getGame_zone_id() {
        return game_zone_id;
    }

    public void setGame_zone_id(String game_zone_id) {
        this.game_zone_id = game_zone_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
