// Stand-in for the ad-mediation core's AdNetwork: the networks it mediates, valued by init order.
package com.seldenix.core;

public enum AdNetwork {
    MTG(1);

    private final int value;

    AdNetwork(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
