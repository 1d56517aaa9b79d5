// Stand-in for the ad-mediation core's InitTask: one run of SAAllianceAdSdk.init.
package com.seldenix.runtime;

public class InitTask {
    private final long startTime;

    public InitTask(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
