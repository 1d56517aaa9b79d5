/*
 * Carries one game entry as plain strings: names and aliases, server naming, a free period, game
 * and zone ids, an image reference, sort, tags, process matching fields and a download flag. Every
 * field is a String with a simple getter and setter, so numeric, time or flag-like values must be
 * parsed by callers.
 */
package com.melmevik.bean;

public class GameBean {

    private String alias_en_name;
    private String alias_name;
    private String en_name;
    private String en_server_name;
    /**
     * The free start and end times are kept as unparsed text. No format is enforced, and nothing
     * checks that the start comes before the end.
     */
    private String free_end_time;
    private String free_start_time;
    private String game_id;
    private String game_zone_id;
    private String name;
    private String server_id;
    private String server_name;
    private String short_img;
    /**
     * Because sort is text, ordering by it compares lexicographically: "10" comes before "9"
     * unless callers parse it to a number first.
     */
    private String sort;
    /**
     * Tags are held as one string; nothing here splits them into separate tags.
     */
    private String tags;

    /**
     * The prefix and the process value are stored independently; this class never combines or
     * checks them against each other.
     */
    private String process_prefix;
    private String process;
    /**
     * The download flag is text, so callers must compare it against whatever string the data
     * source uses; nothing here converts it to a boolean.
     */
    private String is_download;

    public String getProcess_prefix() {
        return process_prefix;
    }

    public void setProcess_prefix(String process_prefix) {
        this.process_prefix = process_prefix;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
