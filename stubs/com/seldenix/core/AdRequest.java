// Stand-in for the ad-mediation core's AdRequest: one load of a slot.
package com.seldenix.core;

public class AdRequest {
    private final AdSlot slot;

    public AdRequest(AdSlot slot) {
        this.slot = slot;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public float getBidFloor() {
        return slot.getBidFloor();
    }
}
