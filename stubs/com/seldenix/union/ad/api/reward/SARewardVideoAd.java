// Stand-in for the ad-mediation SDK's SARewardVideoAd: loads the posId's reward video slot, shows it
// (marking the ad WillPlay) and hands the adapter's calls on to the app's InteractionListener later on
// the main thread, read at delivery time (the app may set it after loadAd).
package com.seldenix.union.ad.api.reward;

import android.app.Activity;

import com.seldenix.core.AdState;
import com.seldenix.rewardvideo.RewardVideoAdBase;
import com.seldenix.rewardvideo.RewardVideoListener;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SABaseAd;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class SARewardVideoAd extends SABaseAd {
    public interface InteractionListener {
        void sa_rewardVideoDidClick();

        void sa_rewardVideoDidClose();

        void sa_rewardVideoDidExposure();

        void sa_rewardVideoDidPlayFinish();

        void sa_rewardVideoDidRewardEffective(boolean b);

        void sa_rewardVideoDidShow();

        void sa_rewardVideoDidSkip();

        void sa_rewardVideoShowFail(AdError adError);
    }

    private InteractionListener interactionListener;
    private boolean videoMuted;
    private RewardVideoAdBase rewardAd;

    public SARewardVideoAd(Activity activity, String posId, LoadListener loadListener) {
        super(activity, posId, loadListener);
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void loadAd() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("sa_ad_video_muted", videoMuted);
        extras.put("sa_ad_root_activity", getActivity());
        rewardAd = (RewardVideoAdBase) createAd("rewardvideo", extras);
        if (rewardAd != null) {
            rewardAd.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void sa_rewardVideoDidShow() {
                    deliver(InteractionListener::sa_rewardVideoDidShow);
                }

                @Override
                public void sa_rewardVideoDidExposure() {
                    deliver(InteractionListener::sa_rewardVideoDidExposure);
                }

                @Override
                public void sa_rewardVideoDidRewardEffective(boolean effective) {
                    deliver(listener -> listener.sa_rewardVideoDidRewardEffective(effective));
                }

                @Override
                public void sa_rewardVideoDidClose() {
                    deliver(InteractionListener::sa_rewardVideoDidClose);
                }

                @Override
                public void sa_rewardVideoShowFail(com.seldenix.common.AdError adError) {
                    deliver(listener -> listener.sa_rewardVideoShowFail(new AdError(adError.getCode(), adError.getMessage())));
                }

                @Override
                public void sa_rewardVideoDidPlayFinish() {
                    deliver(InteractionListener::sa_rewardVideoDidPlayFinish);
                }

                @Override
                public void sa_rewardVideoDidClick() {
                    deliver(InteractionListener::sa_rewardVideoDidClick);
                }
            });
        }
    }

    public void show(Activity activity) {
        // The adapter's handler exists only once the load has answered.
        if (rewardAd == null || !isLoaded() || !rewardAd.isReady()) {
            deliver(listener -> listener.sa_rewardVideoShowFail(new AdError(2, "ad not ready")));
            return;
        }
        rewardAd.setState(AdState.WillPlay);
        rewardAd.showAd(activity);
    }

    private void deliver(Consumer<InteractionListener> call) {
        post(() -> {
            if (interactionListener != null) {
                call.accept(interactionListener);
            }
        });
    }
}
