/*
 * Base for the app's Robolectric tests. The backend server is started before the class and again
 * before every test. After every test, the process-wide state that the app keeps in statics, the
 * ad core, the EventBus and the animation library is reset. Static helpers drive the paused main
 * looper. waitFor alternates 20 ms looper slices with 20 ms real sleeps until a condition holds or
 * the time runs out. settle is waitFor with a condition that never holds, and personalPage uses
 * waitFor to open the personal tab and wait for it to fill.
 */
package com.melmevik;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmevik.activity.MainActivity;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.fragement.MyFragementManager;
import com.seldenix.union.ad.api.SAAllianceAdSdk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in-process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** Each test starts with the stand-in's state fresh from its data file. */
    @Before
    public void freshBackend() {
        BackendServer.start();
    }

    /**
     * The app's process-wide statics outlive the test's application here (one process runs every
     * test), so they go back to their first values before the next test's application starts.
     */
    @After
    public void resetProcessState() throws Exception {
        // A CacheBean static not listed here carries one test's value into the next; the empty
        // token, for one, is what the game tests read as "signed out".
        CacheBean.token = "";
        CacheBean.member_id = "0";
        CacheBean.gameid = "";
        CacheBean.mode = "1";
        CacheBean.pintime = "60";
        CacheBean.IpType = "1";
        CacheBean.channle = "1";
        CacheBean.gameZoneId = "";
        CacheBean.Line_id = null;
        CacheBean.hasAcl = false;
        CacheBean.lang = "zh-cn";
        CacheBean.isOverSea = false;
        CacheBean.isEmulator = false;
        CacheBean.startTime = 0;
        CacheBean.maxLeftTime = 0;
        CacheBean.offServerTime = 0;
        CacheBean.supportByteDance = false;
        CacheBean.supportBackChina = true;
        CacheBean.supportAd = false;
        CacheBean.supportDownload = false;
        CacheBean.channelGetPackageShow = false;
        CacheBean.hideBanner = false;
        CacheBean.heartBean = null;
        CacheBean.lineIndex = 0;
        CacheBean.lineList = null;
        CacheBean.singboxProfile = null;
        CacheBean.singboxConfig = null;
        CacheBean.accountSupportAd = true;
        CacheBean.allownopermission = false;
        // Empties the shared fragment manager, so fragments made by this test's activities do not
        // carry over to the next test.
        MyFragementManager.instance().remove();
        // The ad core keeps its strategies and hosts; a test may set it up with its own.
        SAAllianceAdSdk.reset();
        // The EventBus keeps every subscriber of this test (the exception handler MyApplication
        // registers, screens not destroyed).
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        // typesBySubscriber is private, so it is read through reflection. Its keys are copied
        // first because unregister removes entries from that same map during the loop.
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        // nineoldandroids keeps its animation handler and running animations per thread, bound to this
        // test's looper.
        for (String name : new String[]{"sAnimationHandler", "sAnimations", "sPendingAnimations", "sDelayedAnims", "sEndingAnims", "sReadyAnims"}) {
            // Each of these named fields is read as a static ThreadLocal. remove clears only the
            // value of the current thread, which is the test thread the animations ran on.
            Field field = com.nineoldandroids.animation.ValueAnimator.class.getDeclaredField(name);
            field.setAccessible(true);
            ((ThreadLocal<?>) field.get(null)).remove();
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to ms: the looper's clock moves with real
     * time, so delayed tasks and timers come due while background replies arrive.
     */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        // The deadline is taken from the wall clock, since the looper's clock only moves when it
        // is idled.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Each pass advances the main looper by 20 ms and runs the tasks that fall due, then
            // checks the condition; a condition that already holds returns after the first slice.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            // The deadline is checked after the condition, so a condition that becomes true on the
            // last pass still counts; the whole wait can run about one pass past ms.
            if (System.currentTimeMillis() > end) return false;
            try {
                // The real sleep lets replies on background threads arrive and post their results
                // before the next slice.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait and counts as a failure.
                return false;
            }
        }
    }

    /** Opens MainActivity on its personal tab (tab 3) and waits for the signed-in times; returns the page's view. */
    public static View personalPage() {
        ((ViewGroup) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.bottomNavigation)).getChildAt(3).performClick();
        // Read right after the click, so the tap on navigation cell 3 must already have put the
        // page at index 3 of fragments.
        Fragment page = MyFragementManager.instance().fragments.get(3);
        // The page's view may not exist yet, hence the null check. isShown also requires every
        // ancestor of tv_viptime to be visible, so the wait ends only when the times are actually
        // on screen.
        assertTrue(waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.tv_viptime).isShown(), 5000));
        return page.getView();
    }

    /** Runs the main looper for ms, letting background replies arrive. */
    public static void settle(long ms) {
        // The condition never holds, so this always runs for the full ms and then returns.
        waitFor(() -> false, ms);
    }
}
