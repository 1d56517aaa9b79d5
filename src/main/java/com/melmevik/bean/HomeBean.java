/*
 * Holds the data of a home view: one list of background images and five lists of HomeGameItemBean
 * for videos and for recommended, free, internal and foreign games. Each list is stored and
 * returned by reference, not copied, and is null until its setter runs. BackgroundImgsBean pairs a
 * game_zone_id with a top_img; FreeGamesBean is a separate nested type with its own fields. None
 * of these types implement Serializable.
 */
package com.melmevik.bean;

import java.util.List;

public class HomeBean {

    /**
     * background_imgs is null until set, so callers iterating it must check for null first.
     */
    private List<BackgroundImgsBean> background_imgs;
    /**
     * All five game lists share one element type, so an item can move between them without
     * conversion. What a list means comes only from the field that holds it.
     */
    private List<HomeGameItemBean> videos;
    private List<HomeGameItemBean> recommend_games;
    private List<HomeGameItemBean> free_games;
    private List<HomeGameItemBean> internal_games;
    private List<HomeGameItemBean> foreign_games;

    /**
     * Returns the stored list itself; adding to it changes this bean's content.
     */
    public List<BackgroundImgsBean> getBackground_imgs() {
        return background_imgs;
    }

    public void setBackground_imgs(List<BackgroundImgsBean> background_imgs) {
        this.background_imgs = background_imgs;
    }

    public List<HomeGameItemBean> getVideos() {
        return videos;
    }

    public void setVideos(List<HomeGameItemBean> videos) {
        this.videos = videos;
    }

    public List<HomeGameItemBean> getRecommend_games() {
        return recommend_games;
    }

    public void setRecommend_games(List<HomeGameItemBean> recommend_games) {
        this.recommend_games = recommend_games;
    }

    public List<HomeGameItemBean> getFree_games() {
        return free_games;
    }

    public void setFree_games(List<HomeGameItemBean> free_games) {
        this.free_games = free_games;
    }

    public List<HomeGameItemBean> getInternal_games() {
        return internal_games;
    }

    public void setInternal_games(List<HomeGameItemBean> internal_games) {
        this.internal_games = internal_games;
    }

    public List<HomeGameItemBean> getForeign_games() {
        return foreign_games;
    }

    public void setForeign_games(List<HomeGameItemBean> foreign_games) {
        this.foreign_games = foreign_games;
    }

    /**
     * A static nested type, so it needs no enclosing HomeBean. Both fields are null until set.
     */
    public static class BackgroundImgsBean {

        /**
         * game_zone_id is plain text with no link to any zone object, so matching it against a
         * game's zones means comparing strings.
         */
        private String game_zone_id;
        private String top_img;

        public String getGame_zone_id() {
            return game_zone_id;
        }

        public void setGame_zone_id(String game_zone_id) {
            this.game_zone_id = game_zone_id;
        }

        public String getTop_img() {
            return top_img;
        }

        public void setTop_img(String top_img) {
            this.top_img = top_img;
        }
    }

    /**
     * FreeGamesBean has thirteen string fields named like those of HomeGameItemBean, without
     * background_img. As a distinct type, a List<FreeGamesBean> cannot be assigned to free_games,
     * which holds HomeGameItemBean.
     */
    public static class FreeGamesBean {

        private String alias_en_name;
        private String alias_name;
        private String en_name;
        private String en_server_name;
        /**
         * The free times are text and need parsing before any ordering, as string order puts "900"
         * after "1000".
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
         * tags is held as a single string; this class does no splitting into separate values.
         */
        private String tags;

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

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }

}
