/*
 * Built from an installed app's package name, label and version code. zoneAry is null until
 * setZoneAry runs, and setZoneAry stores the list itself, so later changes to that list show
 * through getZoneAry. Callers that join the zones must set them first.
 */
package com.melmevik.bean;

import java.util.ArrayList;

/**
 * One installed app: package name, label and version code, plus the game zones matched to it
 * on the app list screen.
 */
public class PackageInfoBean {

    private String packName;
    private String name;
    private int code;
    private ArrayList<String> zoneAry;

    public PackageInfoBean(String packName, String name, int code) {
        this.packName = packName;
        this.name = name;
        this.code = code;
    }

    public String getPackName() {
        return packName;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public ArrayList<String> getZoneAry() {
        return zoneAry;
    }

    public void setZoneAry(ArrayList<String> zoneAry) {
        this.zoneAry = zoneAry;
    }
}
