/*
 * Runs either as a JUnit test or from main, which runs JUnitCore on this class, prints each
 * failure's trace and exits with 0 or 1. The single test initialises the core with four preset
 * strategies, one per format. It then takes splash, interstitial, banner and native feed in turn:
 * turn on the format's fill switch, load with printing listeners, idle the main looper so the
 * posted work and callbacks run, then show or tap. printing turns every listener call into one
 * console line. The fill switches are set and never cleared, and the only thing the test checks is
 * the init status it prints.
 */
package com.melmevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.seldenix.banner.BannerListener;
import com.seldenix.feed.NativeFeedListener;
import com.seldenix.interstitial.InterstitialListener;
import com.seldenix.splash.SplashListener;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.banner.SABannerAd;
import com.seldenix.union.ad.api.feed.SANativeFeedAd;
import com.seldenix.union.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.union.ad.api.splash.SASplashAd;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the ad-mediation core's part for the MTG splash, interstitial, banner and native feed adapters,
 * with Robolectric as the host: it initialises the core from preset strategies, then loads and shows
 * one ad of each format against the Mintegral stand-in, setting its fill switch first, and prints each
 * callback as the adapters report it. A splash loaded before its switch is set shows the "no fill" error.
 * <p>
 * MAVEN_OPTS="-XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote" mvn -B -q test-compile exec:java
 * -Dexec.mainClass=com.melmevik.AdExample -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdExample {

    public static void main(String[] args) {
        // JUnitCore honours the RunWith annotation, so the test gets Robolectric's Android
        // environment even when it is started from main.
        Result result = new JUnitCore().run(AdExample.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        // The ad frames are added to this content view, so each ad is shown inside the activity's
        // view tree.
        activity.setContentView(screen);
        List<String> presets = new ArrayList<>();
        for (String type : new String[]{"splash", "interstitial", "banner", "feed"}) {
            // Same strategy shape as in AdAdaptersTest: posId and type both equal the format name,
            // so each constructor's posId finds its strategy.
            presets.add("{\"posId\":\"" + type + "\",\"network\":\"MTG\",\"type\":\"" + type + "\",\"placementId\":\"1\","
                    + "\"unitId\":\"2\",\"loadTimeout\":15000,\"appKey\":\"YOUR_AD_APP_KEY\"}");
        }
        SAAllianceAdSdk.init("YOUR_AD_APP_ID", activity.getApplication(), new SAAllianceAdInitParams.Builder().setPresetStrategies(presets).build());
        // Runs the init work posted to the main looper before the status is printed.
        idle();
        System.out.println("core initialised: " + SAAllianceAdSdk.checkSDKInitStatus());

        System.out.println("== splash, no fill");
        // Loaded before MBSplashHandler.fill is set, so the printed line is the load error with
        // its "no fill" message.
        new SASplashAd(activity, "splash", printing(SABaseAd.LoadListener.class)).loadAd(printing(SplashListener.class));
        idle();

        System.out.println("== splash");
        MBSplashHandler.fill = true;
        SASplashAd splash = new SASplashAd(activity, "splash", printing(SABaseAd.LoadListener.class));
        splash.loadAd(printing(SplashListener.class));
        idle();
        FrameLayout splashFrame = new FrameLayout(activity);
        screen.addView(splashFrame);
        // The frame is attached to the screen before show, so the splash goes into a view that is
        // already on the activity.
        splash.show(splashFrame);
        idle();

        System.out.println("== interstitial");
        MBNewInterstitialHandler.fill = true;
        SAInterstitialAd interstitial = new SAInterstitialAd(activity, "interstitial", printing(SABaseAd.LoadListener.class));
        interstitial.loadAd(printing(InterstitialListener.class));
        idle();
        interstitial.show(activity);
        idle();

        System.out.println("== banner");
        // The banner format is driven only by MBBannerView.fill; splash and interstitial stay
        // filled from the earlier steps.
        MBBannerView.fill = true;
        FrameLayout bannerFrame = new FrameLayout(activity);
        screen.addView(bannerFrame);
        new SABannerAd(activity, "banner", printing(SABaseAd.LoadListener.class)).loadAd(bannerFrame, printing(BannerListener.class));
        idle();
        // The banner's clickable view is the first child of the frame's first child, the same
        // nesting AdAdaptersTest clicks.
        System.out.println("(tapping the banner)");
        ((ViewGroup) bannerFrame.getChildAt(0)).getChildAt(0).performClick();

        System.out.println("== native feed");
        MBNativeAdvancedHandler.fill = true;
        FrameLayout feedFrame = new FrameLayout(activity);
        screen.addView(feedFrame);
        new SANativeFeedAd(activity, "feed", printing(SABaseAd.LoadListener.class)).loadAd(feedFrame, printing(NativeFeedListener.class));
        idle();
        System.out.println("(tapping the native ad)");
        // The native ad's view is the frame's direct child. No idle follows this tap, so only
        // callbacks made during the click itself are printed.
        feedFrame.getChildAt(0).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener that prints each call it gets. */
    private static <T> T printing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Each line is indented and names the listener type and method, so a load error prints
            // as "   LoadListener.onError no fill".
            StringBuilder line = new StringBuilder("   " + type.getSimpleName() + "." + method.getName());
            // args is null for methods without parameters, so an empty array is used in its place.
            // Arguments other than AdError are appended through their string form, and null prints
            // as "null".
            for (Object arg : args != null ? args : new Object[0]) {
                line.append(' ').append(arg instanceof com.seldenix.union.ad.adinfo.AdError
                        ? ((com.seldenix.union.ad.adinfo.AdError) arg).getAdErrorMsg() : arg);
            }
            System.out.println(line);
            // Returning null suits only listener methods that return void or an object type.
            return null;
        }));
    }
}
