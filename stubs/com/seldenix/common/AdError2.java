// Stand-in for the ad-mediation core's AdError2 (newer adapter generation and slot delegates): an
// error code and message.
package com.seldenix.common;

public class AdError2 {
    public static final AdError2 INVALID_SLOT = new AdError2(10901, "invalid slot");
    public static final AdError2 BID_FAILED = new AdError2(10904, "bid failed");

    private final int code;
    private final String message;

    public AdError2(int code, String message) {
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
