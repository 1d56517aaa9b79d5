package com.melmevik;

import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.fragement.MyFragementManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, started once in-process; each test
 * starts with the stand-in's state fresh from its data file. The app's process-wide statics outlive a
 * test here (one process runs them all), so each test starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void resetProcessState() throws Exception {
        BackendServer.start();
        CacheBean.token = "";
        CacheBean.member_id = "0";
        CacheBean.gameZoneId = "";
        CacheBean.gameid = "";
        CacheBean.mode = "1";
        CacheBean.heartBean = null;
        MyFragementManager.instance().remove();
        // nineoldandroids keeps its animation handler and running animations per thread, bound to the
        // looper of the test that first animated; each test gets its own.
        for (String name : new String[]{"sAnimationHandler", "sAnimations", "sPendingAnimations", "sDelayedAnims", "sEndingAnims", "sReadyAnims"}) {
            Field field = com.nineoldandroids.animation.ValueAnimator.class.getDeclaredField(name);
            field.setAccessible(true);
            ((ThreadLocal<?>) field.get(null)).remove();
        }
    }

    /**
     * The process-wide EventBus outlives the test's application and activities: every subscriber of
     * this test (the exception handler MyApplication registers, screens not destroyed) is dropped.
     */
    @After
    public void unregisterSubscribers() throws Exception {
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to ms: the looper's clock moves with real
     * time, so delayed tasks and timers come due while background replies arrive.
     */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper for ms, letting background replies arrive. */
    public static void settle(long ms) {
        waitFor(() -> false, ms);
    }
}
