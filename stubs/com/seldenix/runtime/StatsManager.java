// Stand-in for the ad-mediation core's StatsManager: report() writes the tracked events to logcat and
// forgets them; nothing is sent anywhere.
package com.seldenix.runtime;

import com.seldenix.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();

    private final List<TrackEvent> events = new ArrayList<>();

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    void add(TrackEvent event) {
        events.add(event);
    }

    public void report() {
        Logger.log("StatsManager", "events: " + events);
        events.clear();
    }
}
