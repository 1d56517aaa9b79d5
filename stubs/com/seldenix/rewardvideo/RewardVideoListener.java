// Stand-in for the ad-mediation core's reward video listener, which the adapters call
// (SARewardVideoAd hands each call on to its InteractionListener).
package com.seldenix.rewardvideo;

import com.seldenix.common.AdError;

public interface RewardVideoListener {
    void sa_rewardVideoDidShow();

    void sa_rewardVideoDidExposure();

    void sa_rewardVideoDidRewardEffective(boolean effective);

    void sa_rewardVideoDidClose();

    void sa_rewardVideoShowFail(AdError adError);

    void sa_rewardVideoDidPlayFinish();

    void sa_rewardVideoDidClick();
}
