// Stand-in for the ad-mediation core's AdError: an error code and message.
package com.seldenix.common;

public class AdError {
    public static final AdError INVALID_UNIT_ID = new AdError(10901, "invalid unit id");
    public static final AdError BID_PRICE_TOO_LOW = new AdError(10905, "bid price below floor");
    public static final AdError INVALID_SLOT = new AdError(10901, "invalid slot");
    public static final AdError BID_FAILED = new AdError(10904, "bid failed");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
