/*
 * Runs a banner ad through an optional bid step, then loads and hosts the banner view and forwards
 * its events to the shared ad listener. startBidding asks BidManager for a bid. An accepted bid
 * sets the Bidding state, reports success and calls loadAd, which builds an MBBannerView inside a
 * BannerContainer on the main thread and loads it by bid token or directly. The class is the
 * view's own BannerAdListener, so load results, impressions, clicks and closes come back here and
 * are routed through the base class's success and fail executors and state checks. bidResponse and
 * bidToken are written by the bid callback and read later by loadAd, getPriceInfo and the
 * lifecycle hooks.
 */
package com.seldenix.ad.mtgimpl;

import android.view.View;

import com.seldenix.banner.AdViewBase;
import com.seldenix.banner.BannerContainer;
import com.seldenix.common.AdError;
import com.seldenix.common.JsonUtils;
import com.seldenix.core.AdContext;
import com.seldenix.core.AdState;
import com.seldenix.core.BidPrice;
import com.seldenix.thread.MainThread;
import com.seldenix.union.ad.api.SAAdSize;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MtgBannerAd extends AdViewBase implements BannerAdListener {
    public MBBannerView bannerView;
    public BannerContainer bannerContainer;

    public BidResponsed bidResponse;
    public String bidToken;

    @Override
    public void startBidding() {
        // The slot key must hold two ids joined by "_": "111_222" gives "111" and "222" for the
        // bid request, while "111" alone ends here with INVALID_SLOT; parts past the second are
        // ignored.
        String[] idInfo = getSlotKey().split("_");
        if (idInfo.length < 2) {
            getBidCallback().onResult(AdError.INVALID_SLOT);
            return;
        }
        SAAdSize adSize = getAdSize(320, 90);
        int w = adSize.getWidth();
        int h = adSize.getHeight();
        BidManager bidManager = new BidManager(new BannerBidRequestParams(idInfo[0], idInfo[1], w, h));
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String message) {
                runOn(getFailExecutor(), () -> {
                    notifyError(new AdError(10904, message), null);
                });
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                runOn(getSuccessExecutor(), () -> {
                    bidToken = bidResponsed.getBidToken();
                    bidResponse = bidResponsed;
                    // A bid passes only when its PriceUtils price is at least the floor times 100:
                    // with a floor of 0.5 the price must reach 50, so 45 is rejected with
                    // BID_FAILED and loadAd is never called.
                    boolean valid = PriceUtils.getPriceInCents(bidResponsed) >= getRequest().getBidFloor() * 100.0F;
                    if (valid) {
                        setState(AdState.Bidding);
                        notifyBidSuccess();
                        loadAd();
                    } else {
                        setState(AdState.BidError);
                        notifyError(AdError.BID_FAILED, null);
                    }
                });
            }
        });
        bidManager.bid();
        // The bid-stage timeout is armed right after the request is sent, not after a callback
        // arrives.
        schedule(getBidStage(), getTimeoutExecutor(), ignored -> {
            onTimeout();
        });
    }

    @Override
    public void loadAd() {
        String[] idInfo = getSlotKey().split("_");
        if (idInfo.length < 2) {
            getLoadCallback().onResult(AdError.INVALID_SLOT);
            return;
        }
        // View creation and loading are posted to the main thread's handler, so bannerView and
        // bannerContainer stay null until the post runs, and getView returns null before then.
        MainThread.getInstance().getHandler().post(() -> {

            SAAdSize adSize = getAdSize(320, 90);
            int w = adSize.getWidth();
            int h = adSize.getHeight();

            // bannerType comes from the slot's extra config; a missing key or a value that
            // Integer.parseInt rejects leaves it at 1.
            int bannerType = 1;
            try {
                bannerType = Integer.parseInt(JsonUtils.getString(getRequest().getSlot().getExtraConfig(), "bannerType"));
            } catch (Exception e) {
            }
            bannerView = new MBBannerView(getContext());
            bannerView.init(new BannerSize(bannerType, w, h), idInfo[0], idInfo[1]);
            bannerView.setBannerAdListener(MtgBannerAd.this);
            bannerContainer = BannerContainer.create(getContext(), w, h);
            bannerContainer.addView(bannerView);
            // A bid-sourced load uses the token saved in onSuccessed, so for such an ad loadAd has
            // to run after that callback.
            if (isFromBid()) {
                bannerView.loadFromBid(bidToken);
            } else {
                bannerView.load();
            }
        });
        // The load-stage timeout is armed for both bid and non-bid loads, unlike in the native
        // feed loader.
        schedule(getLoadStage(), getTimeoutExecutor(), ignored -> {
            onTimeout();
        });
    }

    @Override
    public BidPrice getPriceInfo() {
        float price = Float.parseFloat(bidResponse.getPrice());
        float ecpm = price;
        // USD prices are scaled by a fixed rate of 6.8
        if ("usd".equalsIgnoreCase(bidResponse.getCur())) {
            // For example, a price of "2.5" with currency "USD" gives ecpm = 17.0. Any other
            // currency keeps ecpm equal to the price.
            ecpm = price * 6.8f;
        }
        return new BidPrice(price, ecpm);
    }

    @Override
    public void onResume() {
        super.onResume();
        PriceUtils.reportResume(bidResponse);
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.release();
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {

    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onRenderSuccess() {
        if (getListener() != null) {
            getListener().sa_bannerRenderSuccess();
        }
    }

    @Override
    public void onFinish(AdContext adContext) {
        super.onFinish(adContext);
        PriceUtils.reportFinish(bidResponse);
    }

    @Override
    public void onPause() {
        super.onPause();
        PriceUtils.reportPause(bidResponse);
    }

    @Override
    public View getView() {
        return bannerContainer;
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        runOn(getFailExecutor(), () -> {
            AdError error = new AdError(1, message);
            // An error that arrives after a rejected bid is recorded as well as reported; the
            // callback reports a show failure to the listener only when the state is PlayError.
            if (getState() == AdState.BidError) {
                recordError(error);
            }
            notifyError(error, loadError -> {
                if (getState() == AdState.PlayError && getListener() != null) {
                    getListener().sa_bannerShowFail(loadError);
                }
            });
        });
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        runOn(getSuccessExecutor(), () -> {
            // When the ad is already Bidded, notifyBidded goes out before the load success so
            // listeners see the bid result first.
            if (getState() == AdState.Bidded) {
                notifyBidded();
            }
            notifyLoadSuccess();
        });
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        // Only an impression in the WillPlay state counts: it moves the ad to Played, so repeated
        // impression callbacks return early and the listener hears show and exposure once.
        if (getState() != AdState.WillPlay) {
            return;
        }
        setState(AdState.Played);
        if (getListener() != null) {
            getListener().sa_bannerDidShow();
            getListener().sa_bannerDidExposure();
        }
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (getListener() != null) {
            getListener().sa_bannerDidClick();
        }
    }

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        if (getListener() != null) {
            getListener().sa_bannerDidClose();
        }
        // Closing notifies the listener first, then releases the banner view through onDestroy.
        onDestroy();
    }
}
