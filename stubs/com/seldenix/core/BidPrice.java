// Stand-in for the ad-mediation core's BidPrice: a bid's price and eCPM.
package com.seldenix.core;

public class BidPrice {
    private final float price;
    private final float ecpm;

    public BidPrice(float price, float ecpm) {
        this.price = price;
        this.ecpm = ecpm;
    }

    public float getEcpm() {
        return ecpm;
    }
}
