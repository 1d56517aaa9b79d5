package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.MainActivity;
import com.melmevik.activity.SplashActivity;
import com.melmevik.activity.WelcomeGuideActivity;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.broadcast.UninstallReceiver;
import com.melmevik.dialog.ActiveDialog;
import com.melmevik.dialog.ServiceDialog;
import com.melmevik.fragement.FragementPersional;
import com.melmevik.fragement.FragementSpeed;
import com.melmevik.fragement.MyFragementManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.service.HeartService;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher: splash, consent and guide on the first run, then the four-tab main screen. */
public class StartTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written from inside the wait condition; it must be a field because a lambda cannot assign a
     * local variable.
     */
    private Intent started;
    private String memberId;

    /** Runs the main looper until the app starts an activity of this class. */
    private Intent started(Class<? extends Activity> c) {
        // Each check pops one intent off the queue, so an intent for another activity queued ahead
        // of the expected one is consumed and passed over. The wait fails the test after 5000 ms.
        assertTrue("started " + c.getSimpleName(), waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null
                && started.getComponent().getClassName().equals(c.getName()), 5000));
        return started;
    }

    /** ... and starts it as the host would. */
    private <T extends Activity> T next(Class<T> c) {
        return Robolectric.buildActivity(c, started(c)).setup().get();
    }

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's MAIN/LAUNCHER entry is anything other than the splash.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunGoesThroughConsentAndGuideToMain() {
        // A non-zero value is planted first, so reading 0 after launch shows the splash resets the
        // counter rather than the key merely being absent.
        PreferencesUtils.putInt(app, Constant.VIDEOONE, 3);
        SplashActivity splash = launch();
        assertEquals(0, PreferencesUtils.getInt(app, Constant.VIDEOONE));
        assertEquals("zh-cn", CacheBean.getLang());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ServiceDialog && consent.isShowing());
        // Two seconds of looper time with the consent unanswered must start nothing: the app waits
        // for the user's choice.
        settle(2000);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Confirming the consent dismisses it and hands over to the guide, after which the splash
        // is finishing.
        consent.findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertFalse(consent.isShowing());
        WelcomeGuideActivity guide = next(WelcomeGuideActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The skip control leaves the three-page guide at once and opens the main screen.
        guide.findViewById(R.id.tv_jump).performClick();
        MainActivity main = next(MainActivity.class);
        assertTrue(guide.isFinishing());
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.bottomNavigation)).getChildCount());
        // The third entry of the manager's fragment list is the speed page.
        assertTrue(MyFragementManager.instance().fragments.get(2) instanceof FragementSpeed);
        // getNextStartedService pops the earliest started service, so HeartService must be the
        // first one the app started.
        assertEquals(HeartService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // signed out: the login screen follows the version check, and the install is reported once
        started(LoginMainActivity.class);
        assertTrue(waitFor(() -> BackendServer.records().stream().anyMatch(r -> r.startsWith("mapi/channel/install")), 5000));
        // The default of true means the assertion fails if the first-run flag was never written.
        assertFalse(PreferencesUtils.getBoolean(app, "is_frist", true));
    }

    @Test
    public void laterRunGoesToMainWithTheSignedInAccount() throws Exception {
        HttpRequest.Login(app, 4, "vip@mail.example", "test1234", "", "", "", new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                try {
                    CacheBean.setToken(new JSONObject(data).getString("token"));
                    memberId = new JSONObject(data).getString("member_id");
                } catch (Exception e) {
                    // OnSuccess cannot throw a checked exception, so a reply without token or
                    // member_id surfaces as a runtime failure.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void OnFail(String msg, int type) {
            }
        });
        assertTrue(waitFor(() -> !CacheBean.getToken().isEmpty(), 5000));
        // Marks the run as not the first, so the splash must skip the consent.
        PreferencesUtils.putBoolean(app, "is_frist", false);

        launch();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ServiceDialog));
        MainActivity main = next(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.bottomNavigation);
        // The fourth tab opens the personal page, which is the fourth fragment in the manager's
        // list.
        tabs.getChildAt(3).performClick();
        FragementPersional persional = (FragementPersional) MyFragementManager.instance().fragments.get(3);
        // The page fills in after its account request returns, so the test waits until the view
        // exists and the VIP time is on screen.
        assertTrue(waitFor(() -> persional.getView() != null
                && ((TextView) persional.getView().findViewById(R.id.tv_viptime)).isShown(), 5000));
        // the page speaks the app's language (Chinese unless chosen otherwise), not the system's
        assertEquals("账号：vip@mail.example", ((TextView) persional.getView().findViewById(R.id.tv_account)).getText().toString());
        // The member id from the sign-in reply must reach both the in-memory cache and the stored
        // preferences.
        assertEquals(memberId, CacheBean.getMember_id());
        assertEquals(memberId, PreferencesUtils.getString(app, Constant.MEMBER_ID));
        // The activity dialog is shown asynchronously after sign-in, so the test waits for it
        // rather than checking once.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ActiveDialog && d.isShowing()), 5000));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof UninstallReceiver));
        // Signed in, the app stays on the main screen and queues no login screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
