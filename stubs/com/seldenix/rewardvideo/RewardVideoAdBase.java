// Stand-in for the ad-mediation core's RewardVideoAdBase (older adapter generation): a reward video
// ad shown into an activity, with the listener SARewardVideoAd sets.
package com.seldenix.rewardvideo;

import android.app.Activity;

import com.seldenix.ad.AdapterBase;

public abstract class RewardVideoAdBase extends AdapterBase {
    private RewardVideoListener rewardVideoListener;

    public abstract void showAd(Activity activity);

    public String getUserId() {
        return "";
    }

    public String getExtra() {
        return "";
    }

    public void setRewardVideoListener(RewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    public RewardVideoListener getRewardVideoListener() {
        return rewardVideoListener;
    }
}
