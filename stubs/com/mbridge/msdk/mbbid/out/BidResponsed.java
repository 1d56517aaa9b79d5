// Stand-in for the Mintegral ad SDK's BidResponsed: the token, price and currency of a won bid.
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String bidToken;
    private final String price;
    private final String cur;

    public BidResponsed(String bidToken, String price, String cur) {
        this.bidToken = bidToken;
        this.price = price;
        this.cur = cur;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getCur() {
        return cur;
    }
}
