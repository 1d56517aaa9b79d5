/*
 * Holds one game's list entry: names, image and hint strings, a list of zones, and a few fields
 * with defaults. GameZonesBean describes one zone and, unlike the outer class, has no no-argument
 * constructor. checkZonePos, is_del and sortTag start as 0, "0" and "1", so a fresh entry already
 * has values for them. Both types are Serializable.
 */
package com.melmevik.bean;

import java.io.Serializable;
import java.util.List;

public class GameListBean implements Serializable{

    private String alias_en_name;
    private String alias_name;
    private String custom_url;
    private String en_name;
    private String game_hint;
    private String game_hint_url;
    private String name;
    private String short_img;
    /**
     * game_zones is stored and returned by reference and is null until setGame_zones runs, so
     * callers reading it must handle null.
     */
    private List<GameZonesBean> game_zones;
    /**
     * checkZonePos is an int starting at 0. This class never compares it with the size of
     * game_zones, so a position beyond the list, or any position while the list is null, is
     * accepted here, and any range check falls to the caller.
     */
    private int checkZonePos = 0;
    private String is_del ="0";
    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    /**
     * game_id sits below its accessors; field placement does not change behaviour, and the value
     * is null until set.
     */
    private String game_id;

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public int getCheckZonePos() {
        return checkZonePos;
    }

    public void setCheckZonePos(int checkZonePos) {
        this.checkZonePos = checkZonePos;
    }

    public String getSortTag() {
        return sortTag;
    }

    public void setSortTag(String sortTag) {
        this.sortTag = sortTag;
    }

    /**
     * sortTag starts as "1" while is_del starts as "0". A setter call with null replaces either
     * default.
     */
    private String sortTag = "1";
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getAlias_en_name() {
        return alias_en_name;
    }

    public void setAlias_en_name(String alias_en_name) {
        this.alias_en_name = alias_en_name;
    }

    public String getShort_img() {
        return short_img;
    }

    public void setShort_img(String short_img) {
        this.short_img = short_img;
    }

    public String getCustom_url() {
        return custom_url;
    }

    public void setCustom_url(String custom_url) {
        this.custom_url = custom_url;
    }

    public String getGame_hint() {
        return game_hint;
    }

    public void setGame_hint(String game_hint) {
        this.game_hint = game_hint;
    }

    public String getGame_hint_url() {
        return game_hint_url;
    }

    public void setGame_hint_url(String game_hint_url) {
        this.game_hint_url = game_hint_url;
    }

    public List<GameZonesBean> getGame_zones() {
        return game_zones;
    }

    public void setGame_zones(List<GameZonesBean> game_zones) {
        this.game_zones = game_zones;
    }

    /**
     * GameZonesBean has no no-argument constructor, so code that builds it without arguments
     * cannot create it. Java serialization can still restore it, because it only needs such a
     * constructor on the first non-serializable superclass, here Object.
     */
    public static class GameZonesBean implements Serializable{

        private String en_server_name;
        private String game_zone_id;
        private String server_id;
        private String server_name;
        private String version;

        /**
         * Stores the zone id, server id and both server names. version and process stay null until
         * their setters run.
         */
        public GameZonesBean(String game_zone_id, String server_id, String server_name, String en_server_name, String is_update) {
            this.game_zone_id = game_zone_id;
            this.server_id = server_id;
            this.server_name = server_name;
            this.en_server_name = en_server_name;
        }

        public String getVersion() {
            return version;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        /**
         * process is declared between accessors; its position has no effect, and it is null until
         * setProcess runs.
         */
        private String process;

        public void setVersion(String version) {
            this.version = version;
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

        public String getServer_name() {
            return server_name;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getEn_server_name() {
            return en_server_name;
        }

        public void setEn_server_name(String en_server_name) {
            this.en_server_name = en_server_name;
        }
    }
}
