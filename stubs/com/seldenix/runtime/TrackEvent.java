// Stand-in for the ad-mediation core's TrackEvent: events handed to StatsManager (logged, not sent).
package com.seldenix.runtime;

public enum TrackEvent {
    MtgInitSuccess, MtgInitFail;

    public void track() {
        StatsManager.getInstance().add(this);
    }
}
