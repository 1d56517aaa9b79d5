/*
 * Runs the acceleration flow under Robolectric against BackendServer. Tests sign in, fetch a
 * zone's GameDetialBean, and open one of the three engine screens (SpeedActivity,
 * SpeedopenvpnActivity, SpeedSingBoxActivity), then walk through connect, line switch and stop.
 * They also cover the refusal when no time is left, a refused heartbeat, the notification and
 * guard-mode controls, and the game tab in MainActivity. Every HttpRequest call goes through
 * listener(), which writes the static reply; helpers clear reply, send, then poll it, so only one
 * request may be in flight at a time. CacheBean holds the token, heartbeat and current zone that
 * both screens and tests read, and PreferencesUtils holds the saved zones and switches.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.melmevik.activity.ActivityDetials;
import com.melmevik.activity.AppDataActivity;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.backend.BackendServer;
import com.melmevik.activity.MainActivity;
import com.melmevik.activity.RechargeActivity;
import com.melmevik.activity.speed.SpeedActivity;
import com.melmevik.activity.speed.SpeedSingBoxActivity;
import com.melmevik.activity.speed.SpeedopenvpnActivity;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.service.HeartService;
import com.melmevik.service.NotificationService;
import com.melmevik.service.PopWindowService;
import com.melmevik.weather.weather_widget;
import com.melmevik.singbox.bg.BoxService;
import com.melmevik.singbox.constant.Status;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.view.CircleMoreView;
import com.melmevik.utils.Utils;

import com.to.aboomy.banner.Banner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Acceleration: the three engine screens against the backend stand-in's lines, the time refusal, the heartbeat. */
public class SpeedJobsTest extends AppTestBase {

    /**
     * Shared by every request helper: null while waiting, the body on success, or "fail <type>
     * <data>" on failure, so a wait always ends and the later parse fails loudly instead.
     */
    private static String reply;
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // the app stores the address-ping list under "ipping" once its config has arrived
        assertTrue(waitFor(() -> !PreferencesUtils.getString(app, "ipping").isEmpty(), 10000));
    }

    /** Signs in through the app's login call and keeps the token as the login screen does. */
    private void login(int type, String account) {
        reply = null;
        // Login type and account decide which preset account is used: type 4 with the mail account
        // has VIP time after loginWithVip, and type 2 with the phone account has none.
        HttpRequest.Login(app, type, account, "test1234", null, null, null, listener());
        assertTrue(waitFor(() -> reply != null, 10000));
        // A "fail …" reply is not JSON, so parsing throws here and the test stops at the sign-in.
        CacheBean.token = JsonParser.parseString(reply).getAsJsonObject().get("token").getAsString();
    }

    /** Signs in the preset account and buys it VIP time: an order that the test pays. */
    private void loginWithVip() {
        login(4, "vip@mail.example");
        reply = null;
        // Places an order through the app's own recharge call, then pays its trade_order_no on
        // BackendServer so the account really has VIP time before any screen opens.
        HttpRequest.recharge(app, "1", CacheBean.getMember_id(), "15.0", "21", "0", "1", listener());
        assertTrue(waitFor(() -> reply != null, 10000));
        assertTrue(BackendServer.pay(JsonParser.parseString(reply).getAsJsonObject().get("trade_order_no").getAsString()));
    }

    private GameDetialBean zone(String id) {
        reply = null;
        HttpRequest.getGameInfo(app, id, false, listener());
        assertTrue(waitFor(() -> reply != null, 10000));
        // The zone's detail is parsed into the same bean the screens receive in their "data"
        // extra.
        return new Gson().fromJson(reply, GameDetialBean.class);
    }

    private static HttpListener listener() {
        return new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                reply = data;
            }

            @Override
            public void OnFail(String data, int type) {
                reply = "fail " + type + " " + data;
            }
        };
    }

    /** Opens a speed screen on its window, which Robolectric leaves marked hidden (the timer only runs shown). */
    private <T extends Activity> T open(Class<T> screen, GameDetialBean data) {
        // The zone bean travels in the "data" extra; zoneId reads it back from the same intent.
        T a = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("data", data)).setup().get();
        a.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return a;
    }

    /** Answers the VPN consent screen the engine asks for; once given, VpnService.prepare asks no more. */
    private static void consent(Activity a) {
        // The engine asks for VPN consent with startActivityForResult; the wait ends once that
        // request is recorded.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Clearing the prepare result before answering makes the engine's later VpnService.prepare
        // check report that no consent is needed.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /** sing-box: the service the screen started through startForegroundService is created here. */
    private void runBoxService() {
        // Under Robolectric startForegroundService only records the intent, so the service is
        // built and started here with that same intent.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null, 10000));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BoxService.class, started).create().startCommand(0, 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickDialogButton(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // No null check: if no dialog has been shown, this throws and fails the test.
        d.findViewById(id).performClick();
    }

    /** Connected on line 1: button, heartbeat and timer; traffic shown; line 2 chosen in the line dialog; stopped. */
    private void connectCountSwitchStop(Activity a, boolean box) {
        consent(a);
        if (box) runBoxService();
        assertTrue(waitFor(() -> text(a, R.id.button).equals(a.getString(R.string.stopaccelerating)), 15000));
        assertEquals("1", CacheBean.getHeartBean().getLine_id());
        assertEquals(zoneId(a), CacheBean.getGameZoneId());
        assertTrue(text(a, R.id.tv_line).startsWith("本地线路一"));
        // A time from 00:00:01 to 00:00:09 shows the timer has ticked within its first seconds.
        assertTrue(waitFor(() -> text(a, R.id.tv_time).matches("00:00:0[1-9]"), 5000));
        // the engine's traffic report rewrites the label every second
        ((TextView) a.findViewById(R.id.text3)).setText("-");
        assertTrue(waitFor(() -> !text(a, R.id.text3).equals("-"), 5000));

        a.findViewById(R.id.tv_line).performClick();
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.recyleview);
        // This wait's result is not asserted; if fewer than two lines appear, getChildAt(1) below
        // fails instead.
        waitFor(() -> lines.getChildCount() == 2, 2000);
        lines.getChildAt(1).performClick();
        // On sing-box, switching lines starts the service again, so the new start intent must be
        // run too.
        if (box) runBoxService();
        assertTrue(waitFor(() -> CacheBean.getHeartBean() != null && "2".equals(CacheBean.getHeartBean().getLine_id())
                && text(a, R.id.tv_line).startsWith("本地线路二"), 15000));

        a.findViewById(R.id.button).performClick();
        clickDialogButton(R.id.common_dialog_confirm_tv);
        assertTrue(waitFor(a::isFinishing, 10000));
        // Stopping clears both the stored zone and the heartbeat.
        assertEquals("", CacheBean.getGameZoneId());
        assertEquals(null, CacheBean.getHeartBean());
    }

    private static String zoneId(Activity a) {
        return ((GameDetialBean) a.getIntent().getSerializableExtra("data")).getGame_zone_id();
    }

    @Test
    public void shadowsocksEngine() {
        loginWithVip();
        SpeedActivity a = open(SpeedActivity.class, zone("101"));
        connectCountSwitchStop(a, false);
        // The chosen line, "2", is saved under the zone id "101".
        assertEquals("2", PreferencesUtils.getString(app, "101"));
    }

    @Test
    public void openVpnEngine() {
        loginWithVip();
        SpeedopenvpnActivity a = open(SpeedopenvpnActivity.class, zone("102"));
        connectCountSwitchStop(a, false);
    }

    @Test
    public void singBoxEngine() {
        loginWithVip();
        SpeedSingBoxActivity a = open(SpeedSingBoxActivity.class, zone("101"));
        connectCountSwitchStop(a, true);
    }

    /** The preset account has no time left: the line list is refused and the purchase dialog leads to recharge. */
    @Test
    public void zoneRefusedForNoTimeShowsPurchaseDialog() {
        // The phone account has no time left, so the line list is refused.
        login(2, "13900000001");
        SpeedActivity a = open(SpeedActivity.class, zone("101"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.common_dialog_message_tv)).getText().toString().contains("时长已用完"));
        d.findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Going to recharge also clears the stored zone.
        assertEquals("", CacheBean.getGameZoneId());
    }

    /** A refused heartbeat stops the engine that runs (sing-box here, mode "7"). */
    @Test
    public void refusedHeartbeatStopsRunningEngine() {
        // HeartService runs before the login so it is already there when "open_heart" is posted.
        Robolectric.buildService(HeartService.class).create().startCommand(0, 0);
        loginWithVip();
        SpeedSingBoxActivity a = open(SpeedSingBoxActivity.class, zone("101"));
        consent(a);
        runBoxService();
        assertTrue(waitFor(() -> CacheBean.getHeartBean() != null, 15000));
        assertEquals("7", CacheBean.getMode());
        // Setting the token to "refused" means the heartbeat sent after "open_heart" is turned
        // down by the server, which must stop the sing-box engine and close the screen.
        CacheBean.token = "refused";
        EventBus.getDefault().post("open_heart");
        assertTrue(waitFor(() -> BoxService.Companion.getSpeedStatus() == Status.Stopped && a.isFinishing(), 10000));
        assertEquals(null, CacheBean.getHeartBean());
    }

    /** The start button of the game screen opens the engine the game's modes and the compatible-mode switch choose. */
    @Test
    public void engineChosenByModesAndCompatibleSwitch() {
        login(4, "vip@mail.example");
        assertEquals(SpeedActivity.class.getName(), started(zone("101")));
        assertEquals(SpeedopenvpnActivity.class.getName(), started(zone("102")));
        // With this switch on, zone 101 goes to sing-box instead of shadowsocks; zone 102 goes to
        // OpenVPN without it.
        PreferencesUtils.putBoolean(app, "STOPSSR_RESB", true);
        assertEquals(SpeedSingBoxActivity.class.getName(), started(zone("101")));
    }

    private String started(GameDetialBean data) {
        // appstate "1" plus the zone bean is the intent that makes btn_opengame start an engine
        // screen.
        Intent detail = new Intent(app, ActivityDetials.class).putExtra("appstate", "1").putExtra("data", data);
        ActivityDetials d = Robolectric.buildActivity(ActivityDetials.class, detail).setup().get();
        d.findViewById(R.id.btn_opengame).performClick();
        // getNextStartedActivity consumes the recorded start, so each call sees only its own
        // screen.
        return shadowOf(d).getNextStartedActivity().getComponent().getClassName();
    }

    /** Tab 2 lists the installed games the server knows (getMyGame); a zone's start leads to the game screen and is saved beside game 12's. */
    @Test
    public void myGamesTabListsInstalledGamesAndStartsAZone() {
        install("com.example.cloudracer");
        login(4, "vip@mail.example");
        // Entries have the form "game,zone|"; starting zone 201 of game 2 appends "2,201|" after
        // game 12's saved entry.
        PreferencesUtils.putString(app, "gameselect", "12,1201|");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = m.findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        View row = null;
        // Keeps the last laid-out row that has a zone label; if none has one, row stays null and
        // the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_zone) != null) row = list.getChildAt(i);
        }
        row.findViewById(R.id.button).performClick();
        assertTrue(waitFor(() -> shadowOf(m).peekNextStartedActivity() != null, 10000));
        Intent detail = shadowOf(m).getNextStartedActivity();
        assertEquals(ActivityDetials.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("appstate"));
        assertEquals("201", ((GameDetialBean) detail.getSerializableExtra("data")).getGame_zone_id());
        assertEquals("12,1201|2,201|", PreferencesUtils.getString(app, "gameselect"));
    }

    private void install(String pack) {
        PackageInfo game = new PackageInfo();
        game.packageName = pack;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // An ApplicationInfo is set along with the PackageInfo before installing; the permission
        // then lets the app list installed packages.
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
    }

    /** The card of tab 2 whose game name reads name, or null. */
    private static View card(RecyclerView list, String name) {
        // Only laid-out children are searched, so a card outside the screen reads as null;
        // zonePickerAndSwipeDelete uses a taller screen for this reason.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** A swiped-off game stays off after a reload; a multi-zone card takes the zone picked in the popup, or offers to stop a running zone. */
    @Test
    @Config(qualifiers = "+h1000dp")
    public void zonePickerAndSwipeDelete() {
        install("com.example.starsea");
        install("com.example.cloudracer");
        loginWithVip();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        SwipeRecyclerView list = c.get().findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> card(list, "星海") != null && card(list, "赛车") != null, 10000));
        assertTrue(list.isSwipeItemMenuEnabled(list.getChildAdapterPosition(card(list, "赛车"))));
        ((ViewGroup) card(list, "赛车").findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        assertTrue(waitFor(() -> card(list, "赛车") == null, 2000));

        TextView zone = card(list, "星海").findViewById(R.id.tv_zone);
        assertEquals("国服", zone.getText().toString());
        zone.performClick();
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        assertTrue(waitFor(() -> grid.getChildCount() == 2, 2000));
        // Item 1 of the popup grid is the second zone, which replaces the label's first zone.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("亚服", zone.getText().toString());
        // while a zone runs, the picker offers to stop it instead
        SpeedActivity a = open(SpeedActivity.class, zone("101"));
        consent(a);
        assertTrue(waitFor(() -> text(a, R.id.button).equals(a.getString(R.string.stopaccelerating)), 15000));
        // With a zone running, tapping the zone label offers to stop it, and confirming stops the
        // run and clears the game id.
        zone.performClick();
        clickDialogButton(R.id.common_dialog_confirm_tv);
        assertTrue(waitFor(() -> CacheBean.getHeartBean() == null && text(a, R.id.button).equals(a.getString(R.string.startaccelerate)), 10000));
        assertEquals("", CacheBean.getGameid());

        SwipeRefreshLayout refresh = c.get().findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        // Pausing and resuming reloads the list; the refreshing flag drops once the reload has
        // finished.
        c.pause().resume();
        assertTrue(waitFor(() -> !refresh.isRefreshing() && card(list, "星海") != null, 10000));
        assertEquals(2, list.getAdapter().getItemCount());
        // The swiped-off game is still absent after the reload, and the list holds two items.
        assertEquals(null, card(list, "赛车"));
    }

    /** Tab 2's entries: recharge and the ads route by token; an ad opens (in the app, or outside once confirmed) and is reported; add game gets the server's list. */
    @Test
    public void speedTabAdAndEntries() {
        // No login yet, so the banner and recharge entries lead to LoginMainActivity.
        install("com.example.starsea");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = m.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Both banner pages must be bound as children before getChildAt(0) and getChildAt(1) can
        // be clicked.
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getChildCount() == 2, 10000));
        pages.getChildAt(0).performClick();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.tv_recharge).performClick();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        login(4, "vip@mail.example");
        m.findViewById(R.id.tv_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        pages.getChildAt(0).performClick();
        Intent ad = shadowOf(m).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").endsWith("h5/ad1.html"));
        // The ad click is reported to the server; the request is found in BackendServer's records
        // by path and ad_id.
        assertTrue(waitFor(() -> BackendServer.records().stream().anyMatch(r -> r.startsWith("mapi/ad/report") && r.contains("ad_id=1")), 10000));
        // an outside link opens in the viewer once confirmed
        pages.getChildAt(1).performClick();
        clickDialogButton(R.id.common_dialog_confirm_tv);
        assertTrue(shadowOf(m).getNextStartedActivity().getDataString().endsWith("h5/ad2.html"));

        RecyclerView list = m.findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> card(list, "星海") != null, 10000));
        // The add-game entry sits in the first row, and its intent carries the server's game list
        // as text.
        list.getChildAt(0).findViewById(R.id.ll_addgame).performClick();
        Intent add = shadowOf(m).getNextStartedActivity();
        assertEquals(AppDataActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getStringExtra("gameListData").contains("星海竞技"));
    }

    /** With notification control on, the notification follows the run and its switch and stop buttons act on the engine. */
    @Test
    public void notificationButtonsSwitchLineAndStop() {
        PreferencesUtils.putBoolean(app, "notification_control", true);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Binding to NotificationService is routed to this instance's binder, so the app talks to
        // the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class), service.onBind(null));
        loginWithVip();
        SpeedActivity a = open(SpeedActivity.class, zone("101"));
        consent(a);
        assertTrue(waitFor(() -> text(a, R.id.button).equals(a.getString(R.string.stopaccelerating)), 15000));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size() > 0);

        app.sendBroadcast(new Intent("com.speed.switch"));
        assertTrue(waitFor(() -> CacheBean.getHeartBean() != null && "2".equals(CacheBean.getHeartBean().getLine_id()), 15000));
        app.sendBroadcast(new Intent("com.speed.status"));
        assertTrue(waitFor(() -> CacheBean.getHeartBean() == null && text(a, R.id.button).equals(a.getString(R.string.startaccelerate)), 10000));
        assertFalse(a.isFinishing());
    }

    /** Guard mode: floating window and guard notification, traffic labels hidden; the home-screen widget is told of the start and the stop. */
    @Test
    public void guardModeAndWidgetFollowTheRun() {
        PreferencesUtils.putBoolean(app, "ISFIXED", true);
        ShadowSettings.setCanDrawOverlays(true);
        PopWindowService guard = Robolectric.buildService(PopWindowService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PopWindowService.class), guard.onBind(null));
        // Creating the guard service with overlay permission adds exactly one window view, the
        // floating window.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size());
        loginWithVip();
        SpeedActivity a = open(SpeedActivity.class, zone("101"));
        consent(a);
        assertTrue(waitFor(() -> text(a, R.id.button).equals(a.getString(R.string.stopaccelerating)), 15000));
        // In guard mode the traffic label is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.text3).getVisibility());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size() > 0);
        assertTrue(widgetTold("WIDGET_UPDATAE_OPEN"));

        // Posting "switchSpeed" stops the run, and the widget is told of the stop while the screen
        // stays open.
        EventBus.getDefault().post("switchSpeed");
        assertTrue(waitFor(() -> widgetTold("WIDGET_UPDATAE_STOP"), 10000));
        assertFalse(a.isFinishing());
    }

    private boolean widgetTold(String action) {
        // Scans every broadcast sent so far, matching both the action and the explicit
        // weather_widget component.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction()) && weather_widget.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    /** A saved zone of game 11 ("11,102|") is not taken for game 1: its card keeps its first zone. */
    @Test
    public void anotherGamesSavedZoneIsNotTaken() {
        install("com.example.starsea");
        login(4, "vip@mail.example");
        // Only game 11 has a saved zone; game 1's card must not take zone 102 from it.
        PreferencesUtils.putString(app, "gameselect", "11,102|");
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> card(list, "星海") != null, 10000));
        assertEquals("国服", ((TextView) card(list, "星海").findViewById(R.id.tv_zone)).getText().toString());
    }

    @Test
    public void speedRingsTickOnceIn250msHoweverOftenTheyRedraw() throws Exception {
        CircleMoreView rings = new CircleMoreView(RuntimeEnvironment.getApplication());
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Three progress updates and redraws in the same instant must schedule only one tick.
        for (int i = 1; i <= 3; i++) {
            rings.setProgressAndText(i, i + "%");
            rings.draw(canvas);
        }
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // tick is private, so it is read by reflection; after 250 ms it must be exactly 1.
        Field tick = CircleMoreView.class.getDeclaredField("tick");
        tick.setAccessible(true);
        assertEquals(1, tick.getInt(rings));
    }

    /** Records the hosts probed on the main thread, where a probe would hold the screen up to its timeout. */
    @Implements(Utils.class)
    public static class MainThreadProbes {
        /**
         * A thread-safe list, since the probe may be called from background threads as well as the
         * main thread.
         */
        static final List<String> hosts = new CopyOnWriteArrayList<>();

        @Implementation
        protected static String getNetState(String host) {
            // Only calls made on the main thread are recorded; the fixed "12ms" answer keeps
            // probes off the network.
            if (Looper.getMainLooper().isCurrentThread()) hosts.add(host);
            return "12ms";
        }
    }

    /** Opening a line probes its entrance off the main thread, on the shadowsocks and the sing-box screen. */
    @Test
    @Config(shadows = MainThreadProbes.class)
    public void lineOpenProbesOffTheMainThread() {
        loginWithVip();
        // hosts is static and outlives each test, so it is cleared before the probes of this test.
        MainThreadProbes.hosts.clear();
        SpeedActivity a = open(SpeedActivity.class, zone("101"));
        // The consent request comes after the line has been probed and opened, so by then any
        // main-thread probe would be recorded.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 10000));
        assertEquals("[]", MainThreadProbes.hosts.toString());
        // sing-box writes its profile in the same turn as the probe
        open(SpeedSingBoxActivity.class, zone("101"));
        // The sing-box profile being stored marks that the probe for that screen has run.
        assertTrue(waitFor(() -> CacheBean.getSingboxConfig() != null, 10000));
        assertEquals("[]", MainThreadProbes.hosts.toString());
    }

    /** The OpenVPN screen opened again while its tunnel runs shows the running line and stops it. */
    @Test
    public void openVpnScreenReopenedWhileConnected() {
        loginWithVip();
        SpeedopenvpnActivity a = open(SpeedopenvpnActivity.class, zone("102"));
        consent(a);
        assertTrue(waitFor(() -> text(a, R.id.button).equals(a.getString(R.string.stopaccelerating)), 15000));
        // Leaving through the back button keeps the tunnel running.
        a.findViewById(R.id.leftimageview).performClick();

        // The reopened screen shows the running line and the stop label instead of starting again.
        SpeedopenvpnActivity b = open(SpeedopenvpnActivity.class, zone("102"));
        assertTrue(text(b, R.id.tv_line).startsWith("本地线路一"));
        assertEquals(b.getString(R.string.stopaccelerating), text(b, R.id.button));
        b.findViewById(R.id.button).performClick();
        clickDialogButton(R.id.common_dialog_confirm_tv);
        assertTrue(waitFor(b::isFinishing, 10000));
        assertEquals(null, CacheBean.getHeartBean());
    }

    /** sing-box: a refused line list (no time left) or a line that can't be reached leaves the start button free. */
    @Test
    public void singBoxFailedStartFreesTheButton() {
        login(2, "13900000001");
        SpeedSingBoxActivity a = open(SpeedSingBoxActivity.class, zone("101"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ShadowDialog.getLatestDialog().dismiss();
        // After the refusal dialog is dismissed, the start button is enabled again.
        assertTrue(a.findViewById(R.id.button).isEnabled());

        loginWithVip();
        a.findViewById(R.id.button).performClick();
        consent(a);
        // the line's entrance is the stand-in's port: closed, the engine can't reach it
        BackendServer.stop();
        runBoxService();
        assertTrue(waitFor(() -> BoxService.Companion.getSpeedStatus() == Status.Stopped
                && text(a, R.id.button).equals(a.getString(R.string.startaccelerate)), 10000));
        // The server is restarted before the remaining checks so later tests have it even if an
        // assertion fails here.
        BackendServer.start();
        assertTrue(a.findViewById(R.id.button).isEnabled());
        // A failed start also resets the progress label to "0%" and leaves the screen open.
        assertEquals("0%", text(a, R.id.tv_progress));
        assertFalse(a.isFinishing());
    }

    /** The notification's open-game button, tapped before a speed screen has set the game, says the game can't be found. */
    @Test
    public void openGameBeforeAGameIsSetSaysItCannotBeFound() {
        // Only the service is created; no speed screen has run, so no game is set when the open
        // broadcast arrives.
        Robolectric.buildService(NotificationService.class).create();
        app.sendBroadcast(new Intent("com.speed.open"));
        settle(100);
        assertEquals(app.getString(R.string.cannot_findapp), ShadowToast.getTextOfLatestToast());
    }
}
