/*
 * Adapts the MBridge reward video SDK to RewardVideoAdBase through the same two routes. Bid mode
 * prices the slot through BidManager first and loads an MBBidRewardVideoHandler from the winning
 * token, while normal mode loads an MBRewardVideoHandler directly. Handlers are created in a task
 * posted to the main thread and register this object as their RewardVideoListener, so load, show,
 * completion, click and close events return here. These events drive the base state and the reward
 * video listener. The user id and extra logged in loadAd are the values handed to the SDK at show
 * time, and the stored bid response backs price info and lifecycle reports.
 */
package com.seldenix.ad.mtgimpl;

import android.app.Activity;

import com.seldenix.common.Logger;
import com.seldenix.common.AdError;
import com.seldenix.core.AdContext;
import com.seldenix.core.AdState;
import com.seldenix.core.BidPrice;
import com.seldenix.thread.MainThread;
import com.seldenix.rewardvideo.RewardVideoAdBase;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class RewardVideoAdapter extends RewardVideoAdBase implements RewardVideoListener {
    /**
     * Only one of the two handlers is built per load, chosen by isBidMode when the posted task
     * runs.
     */
    public MBRewardVideoHandler normalHandler;
    public MBBidRewardVideoHandler bidHandler;
    /**
     * Written by onSuccessed before loadAd is called, so the token is already in place when the
     * bid-mode task calls loadFromBid.
     */
    public BidResponsed bidResponse;
    public String bidToken;

    @Override
    public void startBidding() {
        // Splits on underscores: an id like "app_unit" yields two parts. An id without an
        // underscore fails with INVALID_UNIT_ID before any bid is made.
        String[] idInfo = getNetworkUnitId().split("_");
        if (idInfo.length < 2) {
            getBidCallback().onError(AdError.INVALID_UNIT_ID);
            return;
        }

        BidManager bidManager = new BidManager(idInfo[0], idInfo[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String message) {
                runGuarded(failGuard(), () -> handleError(new AdError(10904, message), null));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                runGuarded(successGuard(), () -> {
                    bidToken = bidResponsed.getBidToken();
                    bidResponse = bidResponsed;
                    // With a floor of 1.2 the threshold is 120. A cents value of 119 sets BidError
                    // and reports BID_PRICE_TOO_LOW, while 120 goes on to load.
                    float adPrice = PriceUtils.getPriceInCents(bidResponsed);
                    if (adPrice >= getBidConfig().getBidFloor() * 100) {
                        setState(AdState.Bidding);
                        reportBidding();
                        // loadAd is reached here only after the state change and the bidding
                        // report.
                        loadAd();
                    } else {
                        setState(AdState.BidError);
                        handleError(AdError.BID_PRICE_TOO_LOW, null);
                    }
                });

            }
        });
        bidManager.bid();
        // Scheduled right after the bid request. It stays the only timeout on the bid path,
        // because loadAd adds its own only in normal mode.
        scheduleTimeout(getBidTimeout(), timeoutGuard(), error -> notifyTimeout());
    }

    @Override
    public void loadAd() {
        // Logs the same user id and extra that showAd later passes to the SDK.
        Logger.log("SAMTGRewardVideoAd","userId: " + getUserId() + ", extra: " + getExtra());
        String[] idInfo = getNetworkUnitId().split("_");
        if (idInfo.length < 2) {
            getLoadCallback().onError(AdError.INVALID_UNIT_ID);
            return;
        }

        // Handlers are built on the main thread. The handler field stays unset until this task
        // runs; isReady answers false until then, and showAd depends on it.
        MainThread.getInstance().getHandler().post(() -> {
            if(isBidMode()){
                bidHandler = new MBBidRewardVideoHandler(idInfo[0], idInfo[1]);
                if (isMuted()) {
                    bidHandler.playVideoMute(1);
                } else {
                    bidHandler.playVideoMute(2);
                }
                bidHandler.setRewardVideoListener(RewardVideoAdapter.this);
                bidHandler.loadFromBid(bidToken);
            } else {
                normalHandler = new MBRewardVideoHandler(idInfo[0], idInfo[1]);
                if (isMuted()) {
                    normalHandler.playVideoMute(1);
                } else {
                    normalHandler.playVideoMute(2);
                }
                normalHandler.setRewardVideoListener(RewardVideoAdapter.this);
                normalHandler.load();
            }
        });

        if(!isBidMode()){
            scheduleTimeout(getLoadTimeout(), timeoutGuard(), error -> notifyTimeout());
        }
    }

    @Override
    public BidPrice getPriceInfo() {
        // Price "3" with currency "usd" gives a price of 3.0 and an ecpm of 20.4, because the
        // currency check ignores case.
        float price = Float.parseFloat(bidResponse.getPrice());
        float ecpm = price;
        // USD prices are converted with a fixed rate
        if ("usd".equalsIgnoreCase(bidResponse.getCur())){
            ecpm = 6.8F * ecpm;
        }
        return new BidPrice(price,ecpm);
    }

    @Override
    public boolean isReady() {
        boolean isAdLoaded;
        if (isBidMode()) {
            isAdLoaded = bidHandler != null && bidHandler.isBidReady();
        } else {
            isAdLoaded= normalHandler != null && normalHandler.isReady();
        }
        return super.isReady() && isAdLoaded;
    }

    @Override
    public void showAd(Activity activity) {
        if (isBidMode()) {
            // Both routes pass the user id and extra with the show call.
            bidHandler.showFromBid(getUserId(),getExtra());
        } else {
            normalHandler.show(getUserId(),getExtra());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports with the response that the last successful bid stored, which is null if none
        // did.
        PriceUtils.reportResume(bidResponse);
    }

    @Override
    public void onFinish(AdContext finishContext) {
        super.onFinish(finishContext);
        PriceUtils.reportFinish(bidResponse);
    }

    @Override
    public void onPause() {
        super.onPause();
        PriceUtils.reportPause(bidResponse);
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        runGuarded(successGuard(), () -> {
            // The Bidded state triggers onBiddedLoaded before the load success notice, and other
            // states only notify.
            if (getState() == AdState.Bidded) {
                onBiddedLoaded();
            }
            notifyLoadSuccess();
        });

    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
        runGuarded(failGuard(), () -> handleError(new AdError(1, message), null));

    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // Only a show in WillPlay moves the state to Played and fires the show and exposure
        // events, so a second show callback in Played is silent.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getRewardVideoListener().sa_rewardVideoDidShow();
            getRewardVideoListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        Logger.log("SAMTGRewardVideoAd","onAdClose: "+rewardInfo);
        // The reward result comes from whether the view completed, and it is sent before the close
        // event.
        getRewardVideoListener().sa_rewardVideoDidRewardEffective(rewardInfo.isCompleteView());
        getRewardVideoListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        // A show failure goes through the same fail guard as the load and bid errors.
        runGuarded(failGuard(), () -> getRewardVideoListener().sa_rewardVideoShowFail(new AdError(2, message)));

    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        // Play-finish is forwarded on each completion callback, separately from the reward
        // decision made at close.
        getRewardVideoListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        getRewardVideoListener().sa_rewardVideoDidClick();
    }
}
