/*
 * Holds a profile id that has no setter and stays 0 in a new instance.
 */
package com.melmevik.singbox.database;

/**
 * A saved sing-box profile.
 */
public class Profile {
    private long id;

    public long getId() {
        return id;
    }
}
