/*
 * Starts the notice, message, help, online service and settings screens under Robolectric against
 * the in-process BackendServer and checks what they show, which screens they open and what they
 * store. Requests run asynchronously, so each check polls with waitFor or gives the looper time
 * with settle, both from AppTestBase. login signs in a preset account through HttpRequest.Login
 * and places the token in CacheBean before a screen reads it. Some tests change shared state on
 * purpose: a BackendServer flag, its notice data, the API address in CacheBean, or the server
 * itself. Flags, the address and the server are put back in finally blocks so the next test starts
 * from a normal backend.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.activity.ActivitySetting;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.MainActivity;
import com.melmevik.activity.MessageActivity;
import com.melmevik.activity.NoticeActivity;
import com.melmevik.activity.OnlineActivity;
import com.melmevik.activity.QuestionActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.fragement.FragementNoticeAd;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Notices, messages and the settings screen against the backend stand-in.
 */
public class InfoJobsTest extends AppTestBase {

    /** Signs in with a preset account through the app's own login request. */
    private static void login(String account) {
        // A one-element array so the anonymous listener can store the token and the test thread
        // can poll for it.
        String[] token = new String[1];
        // An account containing "@" logs in with type 4 and any other with type 2; every preset
        // account uses the same password.
        HttpRequest.Login(RuntimeEnvironment.getApplication(), account.contains("@") ? 4 : 2, account, "test1234", "", "", "", new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                try {
                    token[0] = new JSONObject(data).getString("token");
                } catch (Exception e) {
                    // The error is thrown where the callback runs; the test then fails because
                    // token[0] stays null and waitFor returns false.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
                throw new AssertionError(data);
            }
        });
        // Waits at most 5000 ms for a token before storing it as the session token.
        assertTrue(waitFor(() -> token[0] != null, 5000));
        CacheBean.setToken(token[0]);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyleview);
    }

    /** Skips what the main screen opened by itself (the login page for a signed-out start). */
    private static void drainStarted(Activity activity) {
        // Each getNextStartedActivity call removes one queued intent, so the empty loop runs until
        // the queue is empty and later checks see only intents started by the test's own clicks.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static View showNoticeTab(MainActivity main) {
        // Gives the main screen's startup requests time to finish before its tab bar is used.
        settle(1500);
        drainStarted(main);
        ((ViewGroup) main.findViewById(R.id.bottomNavigation)).getChildAt(1).performClick();
        settle(100);
        // The fragment is found by the tag it was added with, which is its class name.
        return main.getSupportFragmentManager().findFragmentByTag(FragementNoticeAd.class.getName()).getView();
    }

    @Test
    public void noticeTabPagesAndOpensNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = showNoticeTab(main);
        RecyclerView news = tab.findViewById(R.id.recyleview);
        ViewGroup pager = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        // Three rows are the first page of notices the backend returns.
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 3, 5000));
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 1080, 3000);

        // the row with id "-1" opens nothing; a news row opens its page
        news.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Nothing is queued, so the click on row 2 started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("h5/notice1.html"));
        // the banner shows the stand-in's news-tab ad, which opens in the app
        pager.getChildAt(0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("h5/ad3.html"));

        // load-more asks for page 2, which the stand-in answers empty: the list stays as it was
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        settle(1500);
        // Still 3 rows: the page-2 reply adds nothing and does not clear the first page.
        assertEquals(3, news.getAdapter().getItemCount());
    }

    /** The catch logs written so far (HttpManager logs what a reply's listener throws). */
    private static String catchLogs(Activity activity) throws Exception {
        StringBuilder text = new StringBuilder();
        // listFiles returns null when the directory does not exist yet, which counts as no logs.
        File[] logs = new File(activity.getCacheDir(), "Crash/CE").listFiles();
        for (File log : logs == null ? new File[0] : logs) {
            text.append(new String(java.nio.file.Files.readAllBytes(log.toPath())));
        }
        return text.toString();
    }

    @Test
    public void emptyRepliesAreEmptyListsNotErrors() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        // A static backend flag, so it is reset in finally to keep later tests on normal list
        // replies.
        BackendServer.noDataForLists = true;
        try {
            View tab = showNoticeTab(main);
            MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
            QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class).setup().get();
            settle(2000);
            assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recyleview)).getAdapter().getItemCount());
            assertEquals(0, list(messages).getAdapter().getItemCount());
            assertEquals(0, list(questions).getAdapter().getItemCount());
            String logs = catchLogs(main);
            // A screen name in the catch logs would mean its reply handler threw while handling
            // the empty list.
            for (String screen : new String[]{"FragementNoticeAd", "MessageActivity", "QuestionActivity"}) {
                assertFalse(screen, logs.contains(screen));
            }
        } finally {
            BackendServer.noDataForLists = false;
        }
    }

    @Test
    public void gameNoticesOpenWithTheirId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class).putExtra("id", "1");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        // The game with id "1" has two notices.
        assertTrue(waitFor(() -> list(notices).getAdapter().getItemCount() == 2, 5000));

        // a game with no notices gets an empty list, not a crash
        intent.putExtra("id", "0");
        NoticeActivity none = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        settle(1500);
        assertEquals(0, list(none).getAdapter().getItemCount());
    }

    @Test
    public void messageOpensItsPage() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = list(messages);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        // Measuring with 0, 0 passes unspecified specs; the following layout creates the view
        // holders the click needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("h5/message2.html"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        page.findViewById(R.id.leftimageview).performClick();
        // Leaving the page through the left image view finishes it with Constant.PAYPALRESULT as
        // the result code.
        assertEquals(Constant.PAYPALRESULT, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlineServiceAndHelpReachTheContacts() {
        OnlineActivity online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        TextView qq = online.findViewById(R.id.tv_qq);
        // The contact number comes from the backend config, so the test waits for it to show.
        assertTrue(waitFor(() -> qq.getText().toString().equals("10002"), 5000));
        online.findViewById(R.id.ll_qq).performClick();
        // The click opens a confirm dialog; only its confirm button starts the intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10002", shadowOf(online).getNextStartedActivity().getDataString());

        QuestionActivity help = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // The help screen loads two questions from the backend.
        assertTrue(waitFor(() -> list(help).getAdapter().getItemCount() == 2, 5000));
        help.findViewById(R.id.tv_other).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        Intent contact = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        // The contact page is the one the startup config stored under Constant.CONTACT.
        assertTrue(contact.getDataString().endsWith("h5/service.html"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        login("13900000001");
        // Stored values that logout must clear, set up so that clearing them can be observed.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Constant.MEMBER_ID, "10001");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "account_id", "13900000001");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.bu_logout).performClick();
        // Logout asks for confirmation first; nothing is cleared until the confirm button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();

        assertEquals("", CacheBean.getToken());
        assertEquals("", PreferencesUtils.getString(setting, Constant.MEMBER_ID));
        assertEquals("", PreferencesUtils.getString(setting, "account_id"));
        assertEquals(LoginMainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void languageSwitchShowsEnglish() {
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class).setup();
        ActivitySetting setting = controller.get();
        setting.findViewById(R.id.tv_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the language dialog selects English.
        shadowOf(dialog.getListView()).performItemClick(1);
        settle(200);

        assertEquals(1, PreferencesUtils.getInt(setting, "language"));
        assertTrue(PreferencesUtils.getBoolean(setting, "changeLauange"));
        assertEquals("en-us", CacheBean.getLang());
        // Recreating the activity loads its resources again with the new language, so the title
        // text changes.
        ActivitySetting english = controller.recreate().get();
        assertEquals("Settings", ((TextView) english.findViewById(R.id.titletextview)).getText().toString());
    }

    @Test
    public void networkCheckSavesNewPing() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // the start's own check (servers from the stand-in's config) comes first
        assertTrue(waitFor(() -> !PreferencesUtils.getString(setting, "ipping").isEmpty(), 8000));
        // Emptied so any saved value must come from the check that the button starts.
        PreferencesUtils.putString(setting, "ipping", "");
        setting.findViewById(R.id.tv_resetnet).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closes when the check ends.
        assertTrue(waitFor(() -> !progress.isShowing(), 8000));
        // Flag 0 is Base64.DEFAULT decoding.
        String saved = new String(android.util.Base64.decode(PreferencesUtils.getString(setting, "ipping"), 0));
        assertTrue(saved, saved.contains("127.0.0.1"));
    }

    @Test
    public void updateDownloadsTheStandInFile() throws Exception {
        // Sets the installed versionCode to 149 before the screen starts; the test then expects
        // the version row to offer an update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.melmevik").versionCode = 149;
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.ll_version).performClick();
        // The confirm button appears only once the update dialog has its content, so the wait
        // checks that as well as the dialog showing.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv) != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();

        // the stand-in's file is saved in the cache and handed to the installer through the FileProvider
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the intent that was found, because each call
        // removes it from the queue.
        assertTrue(waitFor(() -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null, 8000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.melmevik.fileprovider", install[0].getData().getAuthority());
        // The downloaded file is fn.apk in the cache directory and must not be empty.
        assertTrue(new File(setting.getCacheDir(), "fn.apk").length() > 0);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void cancellationDeletesTheAccountAtTheServer() {
        login("13900000001");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.cancellation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(setting::isFinishing, 5000));
        assertEquals("", CacheBean.getToken());
        assertEquals(LoginMainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // the account is gone: signing in with it is refused
        String[] fail = new String[1];
        HttpRequest.Login(setting, 2, "13900000001", "test1234", "", "", "", new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                // An empty string marks an unexpected success, so the isEmpty check below fails in
                // that case; null still means no reply yet.
                fail[0] = "";
            }

            @Override
            public void OnFail(String data, int type) {
                fail[0] = data;
            }
        });
        assertTrue(waitFor(() -> fail[0] != null, 5000));
        assertFalse(fail[0].isEmpty());
    }

    @Test
    public void logUploadSendsTheLogOrClosesItsDialogSignedOut() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // Writes a catch log entry so there is a log to upload.
        CatchExceptionHandler.getInstance().handleCatchException(new Exception("log line"));
        setting.findViewById(R.id.tv_uploadlog_catch).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Signed out, the upload request does not succeed and only closes its progress dialog.
        assertTrue(waitFor(() -> !progress.isShowing(), 3000));

        // Login type 4 is used for this account because it contains "@".
        login("vip@mail.example");
        setting.findViewById(R.id.tv_uploadlog_catch).performClick();
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals(setting.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        // The backend records each request path it served; the upload must be among them.
        assertTrue(BackendServer.records().stream().anyMatch(r -> r.startsWith("mapi/report/errorLogUpload")));
    }

    @Test
    public void guardSwitchNeedsOverlayAndNotificationPermission() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        Switch guard = setting.findViewById(R.id.switchs_speed);
        // Without the overlay permission the switch stays off and the screen opens the overlay
        // permission settings instead.
        ShadowSettings.setCanDrawOverlays(false);
        guard.performClick();
        assertFalse(guard.isChecked());
        assertFalse(PreferencesUtils.getBoolean(setting, "ISFIXED"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(setting).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        guard.performClick();
        assertTrue(guard.isChecked());
        assertTrue(PreferencesUtils.getBoolean(setting, "ISFIXED"));
    }

    /** A load-more the server refuses is asked again: the next load-more brings that page. */
    @Test
    public void failedLoadMoreAsksForItsPageAgain() throws Exception {
        // Reads BackendServer's private static "data" object by reflection to lengthen its notice
        // list.
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        // Edits under the BackendServer class monitor.
        synchronized (BackendServer.class) {
            // 23 notices: a first page of 20 and a second of 3
            JsonArray notices = ((JsonObject) data.get(null)).getAsJsonArray("notices");
            // Three notices plus 20 copies of the first make 23, so a page of 20 leaves 3 for page
            // 2.
            for (int i = 0; i < 20; i++) {
                notices.add(notices.get(0).deepCopy());
            }
        }
        View tab = showNoticeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView news = tab.findViewById(R.id.recyleview);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 20, 5000));
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 1080, 3000);
        // Pointing the API address at "down/" makes the load-more request fail; the address is put
        // back in finally whatever happens.
        String api = CacheBean.netIp;
        CacheBean.netIp = api + "down/";
        try {
            refresh.autoLoadMore();
            settle(1500);
        } finally {
            CacheBean.netIp = api;
        }
        // The failed page added no rows.
        assertEquals(20, news.getAdapter().getItemCount());
        // Waits for the layout to return to RefreshState.None so the next autoLoadMore starts from
        // an idle layout.
        assertTrue(waitFor(() -> refresh.getState() == RefreshState.None, 5000));
        refresh.autoLoadMore();
        // 23 rows means the retried load-more asked for page 2 again and not page 3.
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 23, 5000));
    }

    /** After a load-more, a new main screen shows the cached notice page from its first page again. */
    @Test
    public void newMainScreenShowsTheFirstNoticePage() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = showNoticeTab(first.get());
        RecyclerView news = tab.findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 3, 5000));
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 1080, 3000);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle(1500);
        first.pause().stop().destroy();

        RecyclerView again = showNoticeTab(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.recyleview);
        // The new screen shows the first page's 3 rows again.
        assertTrue(waitFor(() -> again.getAdapter().getItemCount() == 3, 5000));
    }

    @Test
    public void failedLoadMoreKeepsItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class).putExtra("id", "1");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> list(notices).getAdapter().getItemCount() == 2, 5000));
        // With the server stopped the load-more fails; it is restarted in finally so later tests
        // have a backend.
        BackendServer.stop();
        try {
            ((SmartRefreshLayout) notices.findViewById(R.id.refreshLayout)).autoLoadMore();
            // Waits for the network error toast that a failed load-more shows.
            assertTrue(waitFor(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } finally {
            BackendServer.start();
        }
        // the next load-more asks for page 2 again
        assertEquals(1, (int) ReflectionHelpers.getField(notices, "page_index"));
    }

    @Test
    public void switchesTurnOffWithoutThePermissions() {
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Both settings start on while both permissions are off, so each click turns its switch
        // off.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "ISFIXED", true);
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "notification_control", true);
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ((Switch) setting.findViewById(R.id.switchs_speed)).performClick();
        ((Switch) setting.findViewById(R.id.switchs_notification)).performClick();
        assertFalse(PreferencesUtils.getBoolean(setting, "ISFIXED"));
        assertFalse(PreferencesUtils.getBoolean(setting, "notification_control"));
        // Turning the switches off asks for no permission, so no settings screen is opened.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
