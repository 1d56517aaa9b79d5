// Stand-in for the ad-mediation SDK's SAAdSize: a banner or splash size in pixels.
package com.seldenix.union.ad.api;

public class SAAdSize {
    private final int width;
    private final int height;

    public SAAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
