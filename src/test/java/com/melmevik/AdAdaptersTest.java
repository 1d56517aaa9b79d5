/*
 * Runs four ad formats end to end through the SDK facade. start initialises the core from a single
 * preset strategy for the format under test. Each test first loads with the network's static fill
 * switch off and expects the no-fill error, then turns the switch on and expects the load, show
 * and click callbacks in a fixed order. record builds listeners that append every callback to the
 * shared calls list, and assertCalls drains the main looper, compares the list and clears it, so
 * each check covers only the calls made since the previous one. The fill switches are static, so
 * each test turns its switch off again in a finally block, which keeps later tests from seeing a
 * fill they did not ask for.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.seldenix.banner.BannerListener;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlot;
import com.seldenix.feed.NativeFeedListener;
import com.seldenix.interstitial.InterstitialListener;
import com.seldenix.splash.SplashListener;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.banner.SABannerAd;
import com.seldenix.union.ad.api.feed.SANativeFeedAd;
import com.seldenix.union.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.union.ad.api.splash.SASplashAd;
import com.seldenix.union.ad.ad.mtg.SAMTGInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGRewardVideoSlotDelegate;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The MTG splash, interstitial, banner and native feed adapters, loaded and shown through the core. */
public class AdAdaptersTest extends AppTestBase {
    /**
     * Shared by every recording proxy in the test; assertCalls empties it after each comparison.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void splash() {
        Activity activity = start("splash");
        new SASplashAd(activity, "splash", record(SABaseAd.LoadListener.class)).loadAd(record(SplashListener.class));
        // With fill off, the only call recorded is a single onError whose message is "no fill"; no
        // show or load callback happens.
        assertCalls("onError no fill");
        MBSplashHandler.fill = true;
        try {
            SASplashAd splash = new SASplashAd(activity, "splash", record(SABaseAd.LoadListener.class));
            splash.loadAd(record(SplashListener.class));
            assertCalls("onLoaded");
            // The splash is shown in a detached FrameLayout; show, exposure and time-over are
            // recorded in that order once the looper drains.
            splash.show(new FrameLayout(activity));
            assertCalls("sa_splashDidShow", "sa_splashDidExposure", "sa_splashDidTimeOver");
        } finally {
            MBSplashHandler.fill = false;
        }
    }

    @Test
    public void interstitial() {
        Activity activity = start("interstitial");
        new SAInterstitialAd(activity, "interstitial", record(SABaseAd.LoadListener.class)).loadAd(record(InterstitialListener.class));
        assertCalls("onError no fill");
        MBNewInterstitialHandler.fill = true;
        try {
            SAInterstitialAd interstitial = new SAInterstitialAd(activity, "interstitial", record(SABaseAd.LoadListener.class));
            interstitial.loadAd(record(InterstitialListener.class));
            assertCalls("onLoaded");
            // The interstitial is shown on the activity, and show, exposure and close all arrive
            // before the next check.
            interstitial.show(activity);
            assertCalls("sa_InterstitialDidShow", "sa_InterstitialDidExposure", "sa_InterstitialDidClose");
        } finally {
            MBNewInterstitialHandler.fill = false;
        }
    }

    @Test
    public void banner() {
        Activity activity = start("banner");
        FrameLayout container = new FrameLayout(activity);
        new SABannerAd(activity, "banner", record(SABaseAd.LoadListener.class)).loadAd(container, record(BannerListener.class));
        assertCalls("onError no fill");
        MBBannerView.fill = true;
        try {
            new SABannerAd(activity, "banner", record(SABaseAd.LoadListener.class)).loadAd(container, record(BannerListener.class));
            // For a banner, render, show and exposure are recorded before onLoaded, so loading
            // alone puts the banner on screen; splash and interstitial report onLoaded on load and
            // show only later.
            assertCalls("sa_bannerRenderSuccess", "sa_bannerDidShow", "sa_bannerDidExposure", "onLoaded");
            ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
            // The view that gets the click is nested two levels deep: it is the first child of the
            // container's first child. The click is reported as a single callback.
            assertCalls("sa_bannerDidClick");
        } finally {
            MBBannerView.fill = false;
        }
    }

    @Test
    public void nativeFeed() {
        Activity activity = start("feed");
        FrameLayout container = new FrameLayout(activity);
        new SANativeFeedAd(activity, "feed", record(SABaseAd.LoadListener.class)).loadAd(container, record(NativeFeedListener.class));
        assertCalls("onError no fill");
        MBNativeAdvancedHandler.fill = true;
        try {
            new SANativeFeedAd(activity, "feed", record(SABaseAd.LoadListener.class)).loadAd(container, record(NativeFeedListener.class));
            // A native ad reports show and then onLoaded. Its clickable view is the container's
            // direct child, one level shallower than the banner's.
            assertCalls("sa_nativeAdDidShow", "onLoaded");
            container.getChildAt(0).performClick();
            assertCalls("sa_nativeAdDidClick");
        } finally {
            MBNativeAdvancedHandler.fill = false;
        }
    }

    /** An activity, with the core initialised from a preset strategy of the type. */
    private Activity start(String type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One strategy whose posId and type both equal the format name, so the posId passed to
        // each ad constructor finds it; for "banner" the JSON reads
        // {"posId":"banner","network":"MTG","type":"banner",...}.
        String preset = "{\"posId\":\"" + type + "\",\"network\":\"MTG\",\"type\":\"" + type + "\",\"placementId\":\"1\","
                + "\"unitId\":\"2\",\"loadTimeout\":15000,\"appKey\":\"KEY\"}";
        SAAllianceAdSdk.init("APP", activity.getApplication(), new SAAllianceAdInitParams.Builder().setPresetStrategies(List.of(preset)).build());
        // Runs whatever the init posted to the main looper before the init status is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SAAllianceAdSdk.checkSDKInitStatus());
        return activity;
    }

    private <T> T record(Class<T> type) {
        // A dynamic proxy implements the listener interface. Every method returns null, which
        // suits only methods that return void or an object type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Records the method name, followed by the message when the first argument is an
            // AdError: an onError carrying "no fill" becomes "onError no fill". Methods with no
            // parameters get a null args and are recorded by name alone.
            calls.add(method.getName() + (args != null && args[0] instanceof AdError ? " " + ((AdError) args[0]).getAdErrorMsg() : ""));
            return null;
        }));
    }

    /** Runs what is due on the main looper, then checks the calls made since the last check. */
    private void assertCalls(String... expected) {
        shadowOf(Looper.getMainLooper()).idle();
        // List equality also checks order, so the same callbacks arriving in a different order
        // fail the test.
        assertEquals(List.of(expected), calls);
        calls.clear();
    }

    /** Asked before the posted load has run, an interstitial or reward video adapter is not ready. */
    @Test
    public void notReadyBeforeTheLoadRuns() {
        start("interstitial");
        // The slot is parsed straight into AdSlot and handed to the delegates directly, so the
        // facade classes are not involved here.
        AdSlot slot = new Gson().fromJson("{\"posId\":\"ad\",\"network\":\"MTG\",\"placementId\":\"1\",\"unitId\":\"2\",\"loadTimeout\":15000}", AdSlot.class);
        Map<String, Object> extras = new HashMap<>(Map.of("sa_ad_video_muted", false));
        // Nothing idles the looper between createAd and isReady, so readiness is read while the
        // load is still pending. The three lambdas are no-op success, load and error callbacks.
        assertFalse(((AdBase) new SAMTGInterstitialSlotDelegate("MTG").createAd(new AdRequest(slot), extras, 15000, (ecpm, ad) -> {}, ad -> {}, error -> {})).isReady());
        assertFalse(((AdBase) new SAMTGRewardVideoSlotDelegate("MTG").createAd(new AdRequest(slot), extras, 15000, (ecpm, ad) -> {}, ad -> {}, error -> {})).isReady());
    }
}
