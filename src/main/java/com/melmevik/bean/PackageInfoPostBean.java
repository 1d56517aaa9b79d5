/*
 * Has no getters: its fields are set once by the constructor and are never read by code in this
 * class.
 */
package com.melmevik.bean;

/**
 * One installed app as sent in game_names to mapi/games/ownerGameList; the field names are the
 * keys the server reads.
 */
public class PackageInfoPostBean {

    private String packName;
    private String name;
    private int code;

    public PackageInfoPostBean(String packName, String name, int code) {
        this.packName = packName;
        this.name = name;
        this.code = code;
    }
}
