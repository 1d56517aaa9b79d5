/*
 * Adapts the MBridge splash SDK to SplashAdBase, using one MBSplashHandler for both routes. Bid
 * mode preloads by the token a successful BidManager bid left behind, and normal mode calls plain
 * preLoad. The handler is built on the main thread with this object as both its load and show
 * listener, so results flow back into load notices, show state and the splash listener. Load
 * failure, show failure, dismissal and onDestroy all end in destroyHandler, which tears down the
 * SDK handler.
 */
package com.seldenix.ad.mtgimpl;

import android.view.ViewGroup;

import com.seldenix.common.AdError;
import com.seldenix.core.AdContext;
import com.seldenix.core.AdState;
import com.seldenix.core.BidPrice;
import com.seldenix.thread.MainThread;
import com.seldenix.splash.SplashAdBase;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public class SplashAdapter extends SplashAdBase implements MBSplashLoadListener, MBSplashShowListener {

    /**
     * Assigned only at the end of the posted task, after the listeners are set and preloading has
     * started.
     */
    public MBSplashHandler splashHandler;
    public BidResponsed bidResponse;
    public String bidToken;

    @Override
    public void startBidding() {
        // Needs at least two underscore-separated parts: "a_b" gives the two ids. A value without
        // an underscore fails with INVALID_UNIT_ID.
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
                    float adPrice = PriceUtils.getPriceInCents(bidResponsed);
                    // A floor of 0.3 gives a threshold of 30. A cents value of 30 or more
                    // continues to loadAd, and anything lower ends in BidError.
                    if (adPrice >= getBidConfig().getBidFloor() * 100) {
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
        // This timeout starts right after the bid request and is the only one on the bid path,
        // since loadAd adds one only in normal mode.
        scheduleTimeout(getBidTimeout(), timeoutGuard(), error -> notifyTimeout());
    }

    @Override
    public void loadAd() {
        String[] idInfo = getNetworkUnitId().split("_");
        if (idInfo.length < 2) {
            getLoadCallback().onError(AdError.INVALID_UNIT_ID);
            return;
        }

        MainThread.getInstance().getHandler().post(() -> {
            MBSplashHandler newSplashHandler = new MBSplashHandler(idInfo[0], idInfo[1]);
            // The SDK also receives the load timeout, in addition to the adapter timeout scheduled
            // below in normal mode.
            newSplashHandler.setLoadTimeOut(getLoadTimeout());
            newSplashHandler.setSplashLoadListener(SplashAdapter.this);
            newSplashHandler.setSplashShowListener(SplashAdapter.this);
            if (isBidMode()) {
                newSplashHandler.preLoadByToken(bidToken);
            } else {
                newSplashHandler.preLoad();
            }
            // The field is set last, so code that reads it sees a handler whose listeners are
            // already attached.
            splashHandler = newSplashHandler;
        });

        if(!isBidMode()){
            scheduleTimeout(getLoadTimeout(), timeoutGuard(), error -> notifyTimeout());
        }
    }

    @Override
    public BidPrice getPriceInfo() {
        // Price "1.5" in "USD" gives an ecpm of 10.2, while other currencies keep the ecpm equal
        // to the price.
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
        // A missing activity counts as not destroyed. A destroyed one makes the splash not ready
        // even when the SDK reports a loaded ad.
        boolean activityDestroyed = getActivity() != null ? getActivity().isDestroyed() : false;
        return super.isReady()
                && (isBidMode() ? splashHandler.isReady(bidToken) : splashHandler.isReady())
                && !activityDestroyed;
    }

    @Override
    public void showAd(ViewGroup container) {
        // In bid mode the token is passed again at show time, matching the token used for preload
        // and for isReady.
        if (isBidMode()) {
            splashHandler.show(container, bidToken);
        } else {
            splashHandler.show(container);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int type) {
        runGuarded(successGuard(), () -> {
            // onBiddedLoaded runs only in the Bidded state, and the load success is notified in
            // every state.
            if (getState() == AdState.Bidded) {
                onBiddedLoaded();
            }
            notifyLoadSuccess();
        });

    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message, int code) {
        // Unlike the other adapters' load errors, this one keeps the SDK's own code in the
        // AdError. The error is reported before the handler is destroyed.
        runGuarded(failGuard(), () -> handleError(new AdError(code, message), null));
        destroyHandler();
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        // Show callbacks outside WillPlay are ignored, and moving to Played keeps a repeat from
        // firing the events again.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getSplashListener().sa_splashDidShow();
            getSplashListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String message) {
        runGuarded(failGuard(), () -> getSplashListener().sa_splashShowFail(new AdError(0, message)));
        destroyHandler();
    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long millisLeft) {
        // Passes the remaining milliseconds straight to the listener on each tick.
        getSplashListener().sa_splashLifeTime(millisLeft);
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean support) {
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int type) {
        // Every dismiss type is reported as time over, and the handler is then destroyed.
        getSplashListener().sa_splashDidTimeOver();
        destroyHandler();
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        getSplashListener().sa_splashDidClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyHandler();
    }

    public final void destroyHandler() {
        // Reads the field once into a local, so the null check and onDestroy act on the same
        // handler. The field itself keeps its value afterwards.
        MBSplashHandler splashHandler = this.splashHandler;
        if (splashHandler != null) {
            splashHandler.onDestroy();
        }
    }
}
