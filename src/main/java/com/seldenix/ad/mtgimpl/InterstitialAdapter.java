/*
 * Adapts the MBridge interstitial SDK to the InterstitialAdBase lifecycle, in either bid mode or
 * normal mode. In bid mode startBidding asks BidManager for a price, keeps the token and response
 * when the price clears the floor, and then calls loadAd, which builds an
 * MBBidNewInterstitialHandler on the main thread and loads from the token. Normal mode goes
 * straight to loadAd with an MBNewInterstitialHandler. This object is set as the SDK listener, so
 * load, show, click and close events return through the NewInterstitialListener methods and drive
 * the base state and the interstitial listener. The stored bid response also feeds price info and
 * the pause, resume and finish reports.
 */
package com.seldenix.ad.mtgimpl;

import android.app.Activity;

import com.seldenix.common.AdError;
import com.seldenix.core.AdContext;
import com.seldenix.core.AdState;
import com.seldenix.core.BidPrice;
import com.seldenix.interstitial.InterstitialAdBase;
import com.seldenix.thread.MainThread;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class InterstitialAdapter extends InterstitialAdBase implements NewInterstitialListener {
    /**
     * Set only inside the main-thread task of loadAd when not in bid mode, and null until that
     * task runs.
     */
    public MBNewInterstitialHandler normalHandler;
    /**
     * Bid-mode counterpart of normalHandler, built in the same posted task.
     */
    public MBBidNewInterstitialHandler bidHandler;
    /**
     * bidResponse and bidToken are set together in onSuccessed. loadAd reads the token in bid
     * mode, while getPriceInfo and the lifecycle reports read the response.
     */
    public BidResponsed bidResponse;
    public String bidToken;

    @Override
    public void startBidding() {
        // The unit id must hold two parts joined by underscores, and they become the two
        // BidManager constructor arguments. "abc_123" gives "abc" and "123", while an id with no
        // underscore yields one part and fails at once with INVALID_UNIT_ID.
        String[] idInfo = getNetworkUnitId().split("_");
        if (idInfo.length < 2) {
            getBidCallback().onError(AdError.INVALID_UNIT_ID);
            return;
        }

        BidManager bidManager = new BidManager(idInfo[0], idInfo[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String message) {
                // A bid failure goes through the fail guard into handleError, and the SDK message
                // is kept in the error.
                runGuarded(failGuard(), () -> handleError(new AdError(10904, message), null));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                runGuarded(successGuard(), () -> {
                    bidToken = bidResponsed.getBidToken();
                    bidResponse = bidResponsed;
                    // The cents value is compared with the floor times 100. A floor of 0.5 gives a
                    // threshold of 50, so 50 passes and 49.9 is rejected with BID_PRICE_TOO_LOW.
                    float adPrice = PriceUtils.getPriceInCents(bidResponsed);
                    if (adPrice >= getBidConfig().getBidFloor() * 100) {
                        // The state moves to Bidding and the bid is reported before loadAd, so
                        // loading starts only for a price at or above the floor.
                        setState(AdState.Bidding);
                        reportBidding();
                        loadAd();
                    } else {
                        setState(AdState.BidError);
                        handleError(AdError.BID_PRICE_TOO_LOW, null);
                    }
                });

            }
        });
        bidManager.bid();
        // This bid timeout also covers the load that follows a winning bid, since loadAd schedules
        // its own timeout only in normal mode.
        scheduleTimeout(getBidTimeout(), timeoutGuard(), error -> notifyTimeout());
    }

    @Override
    public void loadAd() {
        String[] idInfo = getNetworkUnitId().split("_");
        if (idInfo.length < 2) {
            getLoadCallback().onError(AdError.INVALID_UNIT_ID);
            return;
        }
        // Handler creation and loading are posted to the main thread. showAd needs this task to
        // have run first, or the handler field is still unset; isReady answers false until then.
        MainThread.getInstance().getHandler().post(() -> {
            if (isBidMode()) {
                bidHandler = new MBBidNewInterstitialHandler(idInfo[0], idInfo[1]);
                if (isMuted()) {
                    bidHandler.playVideoMute(1);
                } else {
                    bidHandler.playVideoMute(2);
                }
                bidHandler.setInterstitialVideoListener(InterstitialAdapter.this);
                bidHandler.loadFromBid(bidToken);
            } else {
                normalHandler = new MBNewInterstitialHandler(idInfo[0], idInfo[1]);
                if (isMuted()) {
                    normalHandler.playVideoMute(1);
                } else {
                    normalHandler.playVideoMute(2);
                }
                normalHandler.setInterstitialVideoListener(InterstitialAdapter.this);
                normalHandler.load();
            }
        });

        if(!isBidMode()){
            scheduleTimeout(getLoadTimeout(), timeoutGuard(), error -> notifyTimeout());
        }
    }

    @Override
    public BidPrice getPriceInfo() {
        // Worked example: price "2.5" with currency "USD" gives a price of 2.5 and an ecpm of
        // 17.0. Any other currency keeps the ecpm equal to the price.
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
            isAdLoaded = normalHandler != null && normalHandler.isReady();
        }
        return super.isReady() && isAdLoaded;
    }

    @Override
    public void showAd(Activity activity) {
        if (isBidMode()) {
            bidHandler.showFromBid();
        } else {
            normalHandler.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the response stored by the last successful bid. The field stays null if no bid
        // has succeeded.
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
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        runGuarded(successGuard(), () -> {
            // onBiddedLoaded runs first, and only in the Bidded state. The load success is then
            // reported in every state.
            if (getState() == AdState.Bidded) {
                onBiddedLoaded();
            }
            notifyLoadSuccess();
        });
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
        runGuarded(failGuard(), () -> handleError(new AdError(1, message), null));
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // The show callback acts only in WillPlay. After the switch to Played, a repeat callback
        // fires no second show or exposure event.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getInterstitialListener().sa_InterstitialDidShow();
            getInterstitialListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        getInterstitialListener().sa_InterstitialDidClose();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        // Show failures use the same fail guard as the load and bid errors.
        runGuarded(failGuard(), () -> getInterstitialListener().sa_InterstitialShowFail(new AdError(2, message)));
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {


    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        // Clicks and closes are forwarded without any state check.
        getInterstitialListener().sa_InterstitialDidClick();
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }
}
