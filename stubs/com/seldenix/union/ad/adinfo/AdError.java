// Stand-in for the ad-mediation SDK's public AdError, handed to the app's load and reward listeners.
package com.seldenix.union.ad.adinfo;

public class AdError {
    private final int adErrorCode;
    private final String adErrorMsg;

    public AdError(int adErrorCode, String adErrorMsg) {
        this.adErrorCode = adErrorCode;
        this.adErrorMsg = adErrorMsg;
    }

    public String getAdErrorMsg() {
        return adErrorMsg;
    }
}
