/*
 * Loads native feed ads with an optional bid step and wraps each loaded ad as an MtgNativeAd for
 * the feed framework. startFeedBidding requests a bid for the two ids in the slot key. An accepted
 * bid stores the token and response and calls loadFeed, which sets up an MBNativeAdvancedHandler
 * on the main thread and loads by token or directly. The loader is the handler's listener: each
 * load success adds a new MtgNativeAd to both the base class and nativeAds and makes it latestAd.
 * Impression, click and close events go to latestAd only, while finish and pause are passed to
 * every ad in nativeAds.
 */
package com.seldenix.ad.mtgimpl;

import android.view.ViewGroup;

import com.seldenix.common.AdError;
import com.seldenix.common.AdLoaderRegistry;
import com.seldenix.common.SdkEnvironment;
import com.seldenix.core.AdContext;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdState;
import com.seldenix.core.NativeAdItem;
import com.seldenix.feed.NativeFeedBase;
import com.seldenix.thread.MainThread;
import com.seldenix.util.ScreenUtils;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import java.util.ArrayList;
import java.util.List;

public class MtgNativeFeedLoader extends NativeFeedBase implements NativeAdvancedAdListener {
    public ViewGroup adViewGroup;
    public MBNativeAdvancedHandler nativeHandler;
    public BidResponsed bidResponse;
    public String bidToken;

    public List<NativeAdItem> nativeAds = new ArrayList<>();
    public MtgNativeAd latestAd;

    // Looks up the loader registered for the request's slot, or null if none is found
    public static MtgNativeFeedLoader getCachedLoader(AdRequest adRequest) {
        // The registry key joins slot id and placement id, so ids "7" and "9" give
        // "mtg_feed_loader_7.9". Any exception, including a registry entry of another type failing
        // the cast, yields null.
        try {
            String key = "mtg_feed_loader_" + adRequest.getSlot().getSlotId() + "." + adRequest.getSlot().getPlacementId();
            return (MtgNativeFeedLoader) AdLoaderRegistry.getInstance().get(key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void startFeedBidding() {
        // Same rule as the banner: at least two "_"-separated ids, and only the first two are
        // used.
        String[] idInfo = getSlotKey().split("_");
        if (idInfo.length < 2) {
            getBidCallback().onResult(AdError.INVALID_SLOT);
            return;
        }
        BidManager bidManager = new BidManager(idInfo[0], idInfo[1]);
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
                    // Same acceptance rule as the banner: the price must reach the floor times
                    // 100, otherwise the state becomes BidError and BID_FAILED is reported.
                    boolean valid = PriceUtils.getPriceInCents(bidResponsed) >= getRequest().getBidFloor() * 100.0F;
                    if (valid) {
                        setState(AdState.Bidding);
                        notifyBidSuccess();
                        loadFeed();
                    } else {
                        setState(AdState.BidError);
                        notifyError(AdError.BID_FAILED, null);
                    }
                });
            }
        });
        bidManager.bid();
        schedule(getBidStage(), getTimeoutExecutor(), ignored -> {
            onTimeout();
        });
    }

    @Override
    public void loadFeed() {
        String[] idInfo = getSlotKey().split("_");
        if (idInfo.length < 2) {
            getLoadCallback().onResult(AdError.INVALID_SLOT);
            return;
        }
        MainThread.getInstance().getHandler().post(() -> {

            // The handler is built with the current activity and the two slot ids, on the main
            // thread like the banner view.
            nativeHandler = new MBNativeAdvancedHandler(getActivity(), idInfo[0], idInfo[1]);
            // 1 mutes playback, 2 plays with sound
            if (isMuted()) {
                nativeHandler.setPlayMuteState(1);
            } else {
                nativeHandler.setPlayMuteState(2);
            }
            nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);

            // Width starts as the screen width and is replaced by the container's width when a
            // container is set; an Android view not yet laid out reports 0. Height keeps a 1.28
            // ratio, truncated: a width of 1080 gives 1080 / 1.28 = 843.75, so 843.
            int w = ScreenUtils.getScreenWidth(SdkEnvironment.getInstance().getContext());
            if (getContainer() != null) {
                w = getContainer().getWidth();
            }
            int h = (int) (w / 1.28);
            nativeHandler.setNativeViewSize(w, h);
            nativeHandler.autoLoopPlay(3);

            // The view group is captured before loading so that each MtgNativeAd built on success
            // can be handed it.
            adViewGroup = nativeHandler.getAdViewGroup();

            nativeHandler.setAdListener(MtgNativeFeedLoader.this);
            if (isFromBid()) {
                nativeHandler.loadByToken(bidToken);
            } else {
                nativeHandler.load();
            }
        });
        // Only non-bid loads arm a load-stage timeout here; a bid-sourced load gets none from this
        // method.
        if (!isFromBid()) {
            schedule(getLoadStage(), getTimeoutExecutor(), ignored -> {
                onTimeout();
            });
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        runOn(getFailExecutor(), () -> {
            AdError error = new AdError(1, message);
            if (getState() == AdState.BidError) {
                recordError(error);
            }
            notifyError(error, null);
        });
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        runOn(getSuccessExecutor(), () -> {
            // Every success wraps the same nativeHandler and adViewGroup with the current token
            // and response; the new ad replaces latestAd, but earlier ones stay in nativeAds.
            MtgNativeAd nativeAd = new MtgNativeAd(bidToken, bidResponse, nativeHandler, adViewGroup);
            nativeAd.setActivity(getActivity());
            nativeAd.setMuted(isMuted());
            addAd(nativeAd);
            latestAd = nativeAd;
            nativeAds.add(nativeAd);
            // As in the banner, notifyBidded is sent before the ads-ready notice when the state is
            // Bidded.
            if (getState() == AdState.Bidded) {
                notifyBidded();
            }
            notifyAdsReady();
        });
    }

    @Override
    public List<NativeAdItem> getAds() {
        // The field itself is returned, not a copy, so a caller that changes the list changes the
        // loader's list.
        return nativeAds;
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        // Handler events carry no link to a particular wrapper, so they go to the most recent one;
        // before the first load success they are dropped.
        if (latestAd != null) {
            latestAd.onImpression();
        }
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (latestAd != null) {
            latestAd.onClick();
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
    public void onClose(MBridgeIds mBridgeIds) {
        if (latestAd != null) {
            latestAd.onClose();
        }
    }

    @Override
    public void onFinish(AdContext adContext) {
        super.onFinish(adContext);

        // Finish and pause reach every ad this loader has loaded, after the base class has handled
        // them.
        for (NativeAdItem item : nativeAds) {
            item.onFinish(adContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (NativeAdItem item : nativeAds) {
            item.onPause();
        }
    }
}
