// Stand-in for the ad-mediation SDK's SAAllianceAdInitParams: the preset strategies (JSON texts, one
// slot each: posId, network, type, placementId, unitId, bidMode, bidFloor, bidTimeout, loadTimeout,
// appKey) given to SAAllianceAdSdk.init.
package com.seldenix.union.ad.api;

import java.util.ArrayList;
import java.util.List;

public class SAAllianceAdInitParams {
    private final List<String> presetStrategies;

    private SAAllianceAdInitParams(List<String> presetStrategies) {
        this.presetStrategies = presetStrategies;
    }

    List<String> getPresetStrategies() {
        return presetStrategies;
    }

    public static class Builder {
        private List<String> presetStrategies = new ArrayList<>();

        public Builder setPresetStrategies(List<String> presetStrategies) {
            this.presetStrategies = presetStrategies;
            return this;
        }

        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams(presetStrategies);
        }
    }
}
