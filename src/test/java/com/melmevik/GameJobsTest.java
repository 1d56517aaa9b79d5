/*
 * Drives the game screens through real activities against the backend. The lists load over HTTP,
 * so each check waits with waitFor until the expected rows or counts appear. After a tap, the test
 * reads the next started Intent from the shadow activity. The helpers put packages into the shadow
 * package manager, sign in with a fixed account and store its token in CacheBean, collect the
 * visible views and their texts depth-first, and open the speed tab signed in. Tests that change
 * CacheBean.gameZoneId, install packages or stop the backend rely on the base class to reset
 * statics and restart the backend between tests.
 */
package com.melmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.activity.ActivityDetials;
import com.melmevik.activity.ActivityMore;
import com.melmevik.activity.ActivityMoreFree;
import com.melmevik.activity.AppDataActivity;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.MainActivity;
import com.melmevik.activity.SearchActivity;
import com.melmevik.activity.SortGameActivity;
import com.melmevik.activity.sortrv.RecyclerViewAdapter;
import com.melmevik.adapt.GameMoreAdapt;
import com.melmevik.bean.GameMoreBean;
import com.melmevik.activity.speed.SpeedActivity;
import com.melmevik.backend.BackendServer;
import com.melmevik.bean.CacheBean;
import com.melmevik.fragement.MyFragementManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.view.EmptyRecyclerView;
import com.melmevik.utils.GameSpeedManager;
import com.melmevik.view.bottomview.MeowBottomNavigation;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Game jobs: the home page, the "more" lists, search, the game detail route, sorting my games and
 * the installed-app list, each against the backend stand-in's games.
 */
public class GameJobsTest extends AppTestBase {

    @Test
    public void homeShowsSectionsAndMoreLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MeowBottomNavigation) main.findViewById(R.id.bottomNavigation)).getChildAt(0).performClick();
        // The first navigation cell opens the home fragment; the short settle lets its view be
        // created before the fragment is asked for it.
        settle(100);
        RecyclerView home = MyFragementManager.instance().getfragment(0).getView().findViewById(R.id.recyleview);
        List<String> shown = new ArrayList<>();
        Map<Integer, String> more = new LinkedHashMap<>();
        // The notice line is the first sign that the home data has arrived, so the scan starts
        // only after it appears.
        assertTrue(waitFor(() -> texts(home).contains("系统消息"), 5000));
        // A RecyclerView holds only the rows that are laid out, so the texts and more-links are
        // collected on each of eight passes, scrolling 300 px between them.
        for (int step = 0; step < 8; step++) {
            shown.addAll(texts(home));
            for (View v : views(home)) {
                if (v.getId() == R.id.tv_more || v.getId() == R.id.btn_more) {
                    // Each click starts an activity. getNextStartedActivity takes that intent off
                    // the queue, so each click's intent is read before the next click.
                    v.performClick();
                    Intent next = shadowOf(main).getNextStartedActivity();
                    // Keyed by the view's hash, so a link met again on a later pass is stored
                    // once. A value reads like ".activity.ActivityMore 今日推荐": the short class
                    // name, then the type extra, which is null for the free list.
                    more.put(v.hashCode(), next.getComponent().getShortClassName() + " " + next.getStringExtra("type"));
                }
            }
            home.scrollBy(0, 300);
            settle(100);
        }
        // the notice lines, the free, recommended, overseas and domestic games of the stand-in
        assertTrue(shown.toString(), shown.containsAll(List.of("系统消息", "赛车", "星海", "幻境")));
        // containsAll ignores order and any extra links found.
        assertTrue(more.values().toString(), new ArrayList<>(more.values()).containsAll(List.of(
                ".activity.ActivityMoreFree null", ".activity.ActivityMore 今日推荐",
                ".activity.ActivityMore 海外热门", ".activity.ActivityMore 国内精选")));

        // a free game's tile, signed out: the login screen
        home.scrollToPosition(1);
        settle(100);
        // findViewById returns the first gridview among the laid-out rows, which after scrolling
        // to row 1 is the free games grid.
        GridView free = home.findViewById(R.id.gridview);
        // performItemClick with position 0 and id 0 acts as a tap on the first tile without any
        // touch event.
        free.performItemClick(free.getChildAt(0), 0, 0);
        assertEquals(LoginMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreListsPagePastTheFirstPage() {
        ActivityMore more = Robolectric.buildActivity(ActivityMore.class,
                new Intent().putExtra("type", "今日推荐")).setup().get();
        RecyclerView list = more.findViewById(R.id.recyleview);
        // The first page holds 20 games, and the one load-more brings the list to 22.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        ((SmartRefreshLayout) more.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 22, 5000));

        ActivityMoreFree free = Robolectric.buildActivity(ActivityMoreFree.class).setup().get();
        RecyclerView freeList = free.findViewById(R.id.recyleview);
        // The free list needs no type extra; it is checked only for one known game name.
        assertTrue(waitFor(() -> texts(freeList).contains("云端赛车"), 5000));
    }

    @Test
    public void searchFindsByKeywordAndSaysNoneForAMiss() {
        install("com.example.starsea");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView grid = search.findViewById(R.id.gridview);
        TextView field = search.findViewById(R.id.et_search);
        field.setText("星海");
        // The Enter key-down sent straight to the field starts the search; no key-up is sent.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Exactly two games match 星海.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2, 5000));
        settle(100);
        // the installed game is marked
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tv_state).getVisibility());

        field.setText("没有这个游戏");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A keyword with no match shows ll_none once the reply arrives.
        assertTrue(waitFor(() -> search.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE, 5000));
        search.findViewById(R.id.callus).performClick();
        // The contact link starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(search).getNextStartedActivity().getAction());
    }

    @Test
    public void tappingAGameRoutesByLoginRunningZoneAndInstall() {
        ActivityMore more = Robolectric.buildActivity(ActivityMore.class,
                new Intent().putExtra("type", "国内精选")).setup().get();
        RecyclerView list = more.findViewById(R.id.recyleview);
        // This list has exactly two games. Row 0 and row 1 are used as the game without a download
        // and the game with one.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        settle(100);
        // signed out: the login screen
        list.getChildAt(0).findViewById(R.id.button).performClick();
        // Nothing has been installed or signed in yet, so the tap routes to login before any state
        // is worked out.
        assertEquals(LoginMainActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        signIn(more);
        // 星海 is not installed and has no download: state 4; 幻境 has a download URL: state 2
        assertEquals("4", tapAndGetState(more, list, 0));
        assertEquals("2", tapAndGetState(more, list, 1));
        install("com.example.miragetales");
        // Once the package is installed, the same tap reports state 1, and the intent is kept to
        // open the detail page.
        Intent installed = tapAndGet(more, list, 1);
        assertEquals("1", installed.getStringExtra("appstate"));

        // the installed game's detail page speeds it up
        ActivityDetials detail = Robolectric.buildActivity(ActivityDetials.class, installed).setup().get();
        detail.findViewById(R.id.btn_opengame).performClick();
        // The open button on an installed game's detail page starts SpeedActivity.
        assertEquals(SpeedActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // another zone running: only the stop dialog
        CacheBean.gameZoneId = "201";
        // Clears earlier dialogs, so getLatestDialog can only return one opened by this tap.
        ShadowDialog.reset();
        list.getChildAt(0).findViewById(R.id.button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Every earlier start from this activity was already taken off the queue, so null after
        // the wait means the tap started nothing.
        settle(300);
        assertEquals(null, shadowOf(more).getNextStartedActivity());
    }

    @Test
    public void detailPageDownloadsAndInstallsOrSaysThereIsNoDownload() {
        ActivityMore more = Robolectric.buildActivity(ActivityMore.class,
                new Intent().putExtra("type", "国内精选")).setup().get();
        RecyclerView list = more.findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        settle(100);
        signIn(more);
        // Row 0 is the game without a download and row 1 the game with one, as the routing test
        // shows.
        Intent none = tapAndGet(more, list, 0);
        Intent download = tapAndGet(more, list, 1);

        ActivityDetials detail = Robolectric.buildActivity(ActivityDetials.class, none).setup().get();
        // Without a download the open button is hidden, and tapping the progress bar only brings
        // up a dialog.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_opengame).getVisibility());
        detail.findViewById(R.id.pb_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // SplashActivity sets up the download folder this way once the user has agreed. The folder
        // constant was fixed under the storage of the test that first read it: storage stays there.
        ((MyApplication) RuntimeEnvironment.getApplication()).initUmeng();
        ShadowEnvironment.setExternalStorageDirectory(new File(Constant.FNAPP).getParentFile().toPath());
        detail = Robolectric.buildActivity(ActivityDetials.class, download).setup().get();
        detail.findViewById(R.id.pb_view).performClick();
        // A final copy for the lambda, because detail is reassigned above.
        ActivityDetials shown = detail;
        Intent[] install = {null};
        // The download runs in the background, so the test polls until the first activity start
        // and keeps that intent.
        assertTrue(waitFor(() -> (install[0] = shadowOf(shown).getNextStartedActivity()) != null, 10000));
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aSortSurvivesARestart() {
        install("com.example.starsea");
        install("com.example.cloudracer");
        install("com.example.miragetales");
        MainActivity main = speedTab();
        // ll_setlist starts the sort screen, and its intent is taken to build SortGameActivity.
        main.findViewById(R.id.ll_setlist).performClick();
        Intent sortIntent = shadowOf(main).getNextStartedActivity();
        SortGameActivity sort = Robolectric.buildActivity(SortGameActivity.class, sortIntent).setup().get();
        RecyclerView rows = sort.findViewById(R.id.mRecyclerView);
        // Reads the third row's name, then moves that row to the top through the adapter's
        // onItemMove, as a drag would.
        String last = ((TextView) rows.getChildAt(2).findViewById(R.id.tv_name)).getText().toString();
        ((RecyclerViewAdapter) rows.getAdapter()).onItemMove(2, 0);
        // Back is the last step on the sort screen before the restart check, so the new order must
        // be kept by the time it returns.
        sort.onBackPressed();

        // Emptying the fragment manager makes the second speedTab build the games page again from
        // scratch.
        MyFragementManager.instance().remove();
        speedTab();
        RecyclerView games = MyFragementManager.instance().getfragment(2).getView().findViewById(R.id.recyleview);
        List<String> order = texts(games);
        // retainAll keeps only the three game names, in their on-screen order, and drops every
        // other text.
        order.retainAll(List.of("星海", "赛车", "幻境"));
        // Passes when the moved row's text begins with the first name on the rebuilt page.
        assertTrue(last + " " + order, last.startsWith(order.get(0)));
    }

    @Test
    public void addGameListsInstalledAppsButFilteredOnes() {
        install("com.example.miragetales");
        install("com.android.chrome");
        MainActivity main = speedTab();
        main.findViewById(R.id.ll_addgame).performClick();
        AppDataActivity apps = Robolectric.buildActivity(AppDataActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        List<String> rows = texts(apps.findViewById(R.id.recyleview));
        // The installed game's package name appears together with the zone line "亚服 港服".
        assertTrue(rows.toString(), rows.contains("com.example.miragetales") && rows.contains("亚服 港服"));
        // com.android.chrome is installed but filtered out of the list.
        assertTrue(rows.toString(), !rows.contains("com.android.chrome"));
    }

    /** Signed in, with the app list allowed, on the speed tab once its games have loaded. */
    private MainActivity speedTab() {
        // Grants the installed-apps permission the speed tab needs to list the device's games.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        // Signs in only when no token is set, which after the base class's reset means on the
        // test's first call.
        if (CacheBean.getToken().isEmpty()) {
            signIn(Robolectric.buildActivity(Activity.class).setup().get());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_setlist exists only once the speed tab's games have loaded.
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_setlist) != null, 5000));
        return main;
    }

    private static String tapAndGetState(Activity host, RecyclerView list, int row) {
        return tapAndGet(host, list, row).getStringExtra("appstate");
    }

    private static Intent tapAndGet(Activity host, RecyclerView list, int row) {
        // The intent is taken off the queue, so each call reads only the start caused by its own
        // tap.
        list.getChildAt(row).findViewById(R.id.button).performClick();
        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] next = {null};
        assertTrue(waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null, 5000));
        assertEquals(ActivityDetials.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void install(String pkg) {
        // Only the package names are set, which is enough for the shadow package manager to list
        // the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void signIn(Activity host) {
        String[] token = {null};
        // Logs in with type 4 and a fixed email and password; the success reply is JSON with a
        // token field.
        HttpRequest.Login(host, 4, "vip@mail.example", "test1234", "", "", "", new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
                token[0] = com.google.gson.JsonParser.parseString(data).getAsJsonObject().get("token").getAsString();
            }

            @Override
            public void OnFail(String data, int code) {
                // On failure an empty string ends the wait; that empty token is then stored, and
                // later steps run signed out.
                token[0] = "";
            }
        });
        assertTrue(waitFor(() -> token[0] != null, 5000));
        CacheBean.setToken(token[0]);
    }

    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        // Views that are not VISIBLE are skipped together with everything under them, so texts
        // sees only what is displayed, in depth-first order with each parent before its children.
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(views(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** A refresh after the running zone changed: a row that read "accelerating" goes back to "go". */
    @Test
    public void moreListsMarkOnlyTheRunningZone() {
        // Set before the lists load, so their first rows are drawn with zone 201 as the running
        // one.
        CacheBean.gameZoneId = "201";
        ActivityMore more = Robolectric.buildActivity(ActivityMore.class,
                new Intent().putExtra("type", "今日推荐")).setup().get();
        ActivityMoreFree free = Robolectric.buildActivity(ActivityMoreFree.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recyleview);
        RecyclerView freeList = free.findViewById(R.id.recyleview);
        // Waits for more than one row in the recommended list and exactly one in the free list.
        assertTrue(waitFor(() -> list.getChildCount() > 1 && freeList.getChildCount() == 1, 5000));
        // The free list's only game and the recommended list's second row belong to zone 201 and
        // read 加速中.
        assertEquals("加速中", button(freeList, 0));
        assertEquals("加速中", button(list, 1));

        // After the switch to 101 and a refresh of both lists, the mark moves to the recommended
        // list's first row, and the two rows marked before go back to 去加速.
        CacheBean.gameZoneId = "101";
        ((SmartRefreshLayout) more.findViewById(R.id.refreshLayout)).autoRefresh();
        ((SmartRefreshLayout) free.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(waitFor(() -> "加速中".equals(button(list, 0)) && "去加速".equals(button(list, 1))
                && "去加速".equals(button(freeList, 0)), 5000));
    }

    private static String button(RecyclerView list, int row) {
        // Reads the text on the given row's action button.
        return ((TextView) list.getChildAt(row).findViewById(R.id.button)).getText().toString();
    }

    @Test
    public void moreListShowsItsEmptyViewWhenItsGamesGoAndCome() {
        ActivityMore more = Robolectric.buildActivity(ActivityMore.class,
                new Intent().putExtra("type", "今日推荐")).setup().get();
        EmptyRecyclerView list = more.findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        GameMoreAdapt adapter = (GameMoreAdapt) list.getAdapter();
        View empty = new View(more);
        // The empty view starts GONE, so its later visibility comes from the list's reaction to
        // its data.
        empty.setVisibility(View.GONE);
        list.setEmptyView(empty);
        // set again, as after a refresh
        list.setAdapter(adapter);
        // Copies the games before the adapter's own list is cleared, so they can be put back.
        List<GameMoreBean> games = new ArrayList<>(adapter.getItemList());
        adapter.getItemList().clear();
        // Only a range-removed notice is sent, so the empty view must follow item-range changes
        // and not just full data changes.
        adapter.notifyItemRangeRemoved(0, 20);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        adapter.getItemList().addAll(games);
        // Putting the 20 games back with a range-inserted notice hides the empty view and shows
        // the list again.
        adapter.notifyItemRangeInserted(0, 20);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** A new main screen shows the cached home page again: its notice lines are not repeated. */
    @Test
    public void homeNoticesShowOnceOnANewMainScreen() {
        // Two rounds, each with its own MainActivity; the count below must be one on both.
        for (int round = 0; round < 2; round++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ((MeowBottomNavigation) main.get().findViewById(R.id.bottomNavigation)).getChildAt(0).performClick();
            settle(100);
            RecyclerView home = MyFragementManager.instance().getfragment(0).getView().findViewById(R.id.recyleview);
            assertTrue(waitFor(() -> texts(home).contains("活动消息"), 5000));
            // An extra 300 ms gives late notice rows time to arrive before they are counted.
            settle(300);
            assertEquals(texts(home).toString(), 1, Collections.frequency(texts(home), "系统消息"));
            // The first screen is destroyed before the second is built, as when the app reopens
            // its main screen.
            main.pause().stop().destroy();
        }
    }

    /** A zone that names no package is not taken as installed, even with other apps on the device. */
    @Test
    public void aZoneNamingNoPackageIsNotInstalled() {
        install("com.example.miragetales");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(host);
        // Asks to speed up zone 401 for the signed-in host. The started intent's appstate 4 is the
        // same not-installed state the routing test sees.
        GameSpeedManager.instance().speed("401", host);
        Intent[] next = {null};
        assertTrue(waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null, 5000));
        assertEquals("4", next[0].getStringExtra("appstate"));
    }

    @Test
    public void failedLoadMoreOrSearchKeepsTheListsUsable() {
        ActivityMore more = Robolectric.buildActivity(ActivityMore.class,
                new Intent().putExtra("type", "今日推荐")).setup().get();
        RecyclerView list = more.findViewById(R.id.recyleview);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView grid = search.findViewById(R.id.gridview);
        // Waits until the grid lists more than 20 games before the backend goes down.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() > 20, 5000));
        settle(100);

        // With the backend down, both the load-more and the search below fail.
        BackendServer.stop();
        try {
            ((SmartRefreshLayout) more.findViewById(R.id.refreshLayout)).autoLoadMore();
            // Searches with whatever the field already holds.
            search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // Each failure shows a toast, so two toasts mean both requests have failed.
            assertTrue(waitFor(() -> ShadowToast.shownToastCount() >= 2, 5000));
        } finally {
            // Restarted in finally, so the rest of this test and the following tests have a
            // backend even if the wait fails.
            BackendServer.start();
        }
        // the grid scrolls after the failed search
        grid.scrollListBy(2000);
        // The scroll runs for a full second of looper time, so the grid must still respond after
        // the failed search.
        settle(1000);
        // the next load-more brings page 2
        ((SmartRefreshLayout) more.findViewById(R.id.refreshLayout)).autoLoadMore();
        // 22 is the same count a first load-more gives, so the failed attempt neither skipped a
        // page nor left loading stuck.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 22, 5000));
    }
}
