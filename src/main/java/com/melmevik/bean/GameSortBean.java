/*
 * Carries a game's name, game_id and short_img across Android Parcel boundaries. writeToParcel
 * writes the three strings. The protected Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.melmevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameSortBean implements Parcelable {
    private String name;
    private String game_id;
    private String short_img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getShort_img() {
        return short_img;
    }

    public void setShort_img(String short_img) {
        this.short_img = short_img;
    }

    /**
     * Reads must follow the order of writeToParcel exactly, since a Parcel stores no field names.
     * Swapping two reads would, for example, put game_id into name.
     */
    protected GameSortBean(Parcel in) {
        name = in.readString();
        game_id = in.readString();
        short_img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(game_id);
        dest.writeString(short_img);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form contains no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances, so
     * renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<GameSortBean> CREATOR = new Creator<GameSortBean>() {
        @Override
        public GameSortBean createFromParcel(Parcel in) {
            return new GameSortBean(in);
        }

        @Override
        public GameSortBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills it.
            return new GameSortBean[size];
        }
    };

    public GameSortBean(String name, String game_id, String short_img) {
        this.name = name;
        this.game_id = game_id;
        this.short_img = short_img;
    }
}
