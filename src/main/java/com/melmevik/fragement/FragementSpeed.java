/*
 * Shows the user's game list for acceleration. It scans installed apps, sends each one's package
 * name, name and version code to the server as Base64-encoded JSON, and shows the returned games
 * in a swipeable RecyclerView under an ad banner. onResume drives each load through
 * checkAppPermission, which calls getData once the installed-apps permission is granted. getData
 * rebuilds finalList in the user's saved sort order, then filterData drops saved deleted names and
 * puts saved added games at the top. Tapping a zone records the choice in the "gameselect"
 * preference and passes the zone id to GameSpeedManager; changing a zone while a game id is cached
 * first offers to stop acceleration.
 */
package com.melmevik.fragement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melmevik.R;
import com.melmevik.activity.AppDataActivity;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.MainActivity;
import com.melmevik.activity.RechargeActivity;
import com.melmevik.activity.SearchActivity;
import com.melmevik.activity.SortGameActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.adapt.SpeedCenterAdapt;
import com.melmevik.adapt.ZoneChoiceAdapter;
import com.melmevik.bean.AdBean;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameListBean;
import com.melmevik.bean.GameSortBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.bean.PackageInfoPostBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.listener.OnGameItemClick;
import com.melmevik.singbox.bg.BoxService;
import com.melmevik.utils.Constant;
import com.melmevik.utils.DateUtil;
import com.melmevik.utils.GameSpeedManager;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.PermissionAppPackageInterceptor;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.Utils;
import com.melmevik.view.BannerHolder;
import com.melmevik.view.RecyclerViewDivider;
import com.github.shadowsocks.utils.SS_SDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;
import com.to.aboomy.banner.OnPageItemClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.blinkt.openvpn.core.OpenVPNThread;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragementSpeed extends FragmentBase implements OnGameItemClick {
    /**
     * Request code that openDocumentTree passes to startActivityForResult; onActivityResult
     * compares against it to recognise the directory picker's result.
     */
    private static final int REQUEST_CODE_OPEN_DOCUMENT_TREE = 42;
    /**
     * Shown only when isfree is not "4" and DateUtil.toShowAD() returns true; onHiddenChanged and
     * a successful load both apply this rule. A tap opens recharge, or login when there is no
     * token.
     */
    @BindView(R.id.iv_notime)
    ImageView ivNotime;

    /**
     * A pull calls checkAppPermission(false). getData stops the spinner on each of its exits: the
     * app-list dialog, an empty scan, and both network callbacks.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Hidden in initview when isfree is "4", and made visible after each successful load
     * otherwise.
     */
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    /**
     * Starts with the bundled image from initbanner and switches to ad images in loadBanner. It is
     * hidden and never fed ads when CacheBean.isHideBanner() is true.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_images)
    ImageView ivImages;
    //游戏列表
    @BindView(R.id.recyleview)
    SwipeRecyclerView recyleview;

    /**
     * Empty view. It is shown when the local scan finds nothing, when the server returns an empty
     * body, or when the parsed server list is empty.
     */
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    /**
     * Opens SearchActivity after the login check; tvAdd does the same.
     */
    @BindView(R.id.rl_add)
    TextView rlAdd;
    @BindView(R.id.tv_add)
    ImageView tvAdd;
    /**
     * Rows shown by speedAdapt, in this order: saved added games that the server did not return,
     * then games in the user's saved order, then the rest in server order. Example: server ids
     * [7,9,12], saved order "12|7", saved added game Y. The result is [Y,12,7,9].
     */
    private ArrayList<GameListBean> finalList = new ArrayList<>();
    /**
     * Created in initrecyleview. initlistener and setItemDeleteEnable call it, so initview must
     * run before them.
     */
    private SpeedCenterAdapt speedAdapt;
    //检测出来的游戏
    private List<PackageInfoBean> localdata = new ArrayList<>();
    private String localPackageName = "";
    /**
     * Copied from MainActivity in initview. When it equals "4", tvRecharge stays hidden and
     * ivNotime is left as it is.
     */
    private String isfree;
    //gameListStr 是用来传给添加游戏页面的
    private String gameListStr = "";
    /**
     * Read once in initview. When it is true and CacheBean.isSupportBackChina() is false, getData
     * drops games by zone name.
     */
    private boolean isOverseas;
    /**
     * Name, id and short image of each server game, in the same order as finalList. It does not
     * include the games that filterData adds or removes. It is passed to SortGameActivity.
     */
    private ArrayList<GameSortBean> gameSortList = new ArrayList<>();
    private MainActivity mainActivity;
    /**
     * Holds the single bundled image that the banner shows until ads arrive.
     */
    private List<Integer> defaultPages;
    /**
     * Ad image URLs, built by loadBanner in the same order as ads, so a banner position is also an
     * index into ads.
     */
    private List<String> bannerUrls;
    /**
     * getData resets it and stores it under Constant.MYGAME before the request. A successful
     * response then replaces that entry with the comma-joined server names.
     */
    private String gameName = "";
    /**
     * Stays true until getData first scans. It is passed to Utils.queryFilterApp, and onResume
     * passes it as needShowCheckDialog, so only loads before the first scan show the loading
     * dialog.
     */
    private boolean firstIn = true;
    /**
     * Working copy of the "gameselect" preference. choiceView reads it fresh on each call and
     * writes it back.
     */
    private String gameSelect;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        initlistener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-checks ivNotime each time the fragment becomes visible, using the same isfree and
        // DateUtil.toShowAD() rule as a successful load.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!((MainActivity) getContext()).isfree.equals("4")) {
                if (DateUtil.toShowAD()) {
                    ivNotime.setVisibility(View.VISIBLE);
                } else {
                    ivNotime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Asks for consent to read the installed-app list when the channel requires it and
     * APP_FIRST_PACKAGE is still true (its default). Agreeing clears the flag and loads.
     * Cancelling only shows a toast and leaves the flag set, so the prompt comes back on the next
     * call. Without the channel requirement, the flag is cleared and data loads at once.
     */
    public void checkPackageShowData(boolean needShowcheckDialog) {
        if ( CacheBean.isChannelGetPackageShow()&&PreferencesUtils.getBoolean(getContext(), Constant.APP_FIRST_PACKAGE, true)) {
            PopupDialog.create(getContext(), "提示", "根据平台隐私政策，赛博加速器需要获取您的本机游戏安装列表，是否同意？", false, "同意", view -> {
                PreferencesUtils.putBoolean(getContext(), Constant.APP_FIRST_PACKAGE, false);
                getData(needShowcheckDialog);
            }, "取消", view -> ToastUtil.showTextToast(getContext(), "用户禁止获取应用列表，可能会导致部分功能不可用！")).show();
        } else {
            PreferencesUtils.putBoolean(getContext(), Constant.APP_FIRST_PACKAGE, false);
            getData(needShowcheckDialog);
        }
    }

    /**
     * Requests the installed-apps permission through XXPermissions, with
     * PermissionAppPackageInterceptor handling the request. If it is granted in full, getData
     * runs. A partial grant triggers another request.
     */
    private void checkAppPermission(boolean needShowcheckDialog) {
        LogUtils.d("[查询]", "检查权限:");
        XXPermissions.with(this)
                .permission("com.android.permission.GET_INSTALLED_APPS")
                .interceptor(new PermissionAppPackageInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("[查询]", "检查权限:" + all);
                        if (all) {
                            getData(needShowcheckDialog);
                        } else {
                            checkAppPermission(needShowcheckDialog);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the user has chosen never to be asked again, the permission
                        // settings page opens. Any other denial leaves the screen as it is.
                        if (never) {
                            XXPermissions.startPermissionActivity(mainActivity, permissions);
                        }
                    }
                });
    }

    //获取数据
    public void getData(boolean needShowCheckDialog) {
        // When Utils.getNoSystemApp() is true, the scan is skipped. A dialog asks the user to
        // grant app-list access and restart, and the spinner stops.
        if (Utils.getNoSystemApp()) {
            PopupDialog.create(getContext(), "提示", "系统检测到您未授权斧牛加速器获取应用列表权限，为使功能正常使用，请授予斧牛读取应用列表权限后重启加速器！", true, "好的", view -> {
            }).show();
            refreshLayout.setRefreshing(false);
            return;
        }

        localdata.clear();
        gameName = "";
        // Passing firstIn makes only the first scan after creation use the first-load mode. The
        // flag is cleared right after.
        localdata = Utils.queryFilterApp(firstIn, "", "");
        firstIn = false;
        filterLocalData();
        // With no local apps, nothing is sent to the server; the list is emptied and the empty
        // view is shown.
        if (localdata.size() == 0) {
            refreshLayout.setRefreshing(false);
            rlNull.setVisibility(View.VISIBLE);
            finalList.clear();
            speedAdapt.setData(finalList);
            speedAdapt.notifyDataSetChanged();
            return;
        }
        PreferencesUtils.putString(getContext(), Constant.MYGAME, gameName);
        //转换成json
        Gson gson = new Gson();
        List<PackageInfoPostBean> data = new ArrayList<>();
        // Each entry carries package name, display name and version code, in scan order.
        for (int i = 0; i < localdata.size(); i++) {
            data.add(new PackageInfoPostBean(localdata.get(i).getPackName(), localdata.get(i).getName(), localdata.get(i).getCode()));
        }
        String appsJson = gson.toJson(data);
        // NO_WRAP keeps the Base64 text on one line. getBytes uses the platform default charset.
        String base64json = new String(Base64.encode(appsJson.getBytes(), Base64.NO_WRAP));
        // The dialog is optional, but both network callbacks dismiss it.
        if (needShowCheckDialog) {
            mainActivity.showDialog(getString(R.string.get_data));
        }

        HttpRequest.getMyGame(getContext(), base64json, new HttpListener() {
            @Override
            public void OnSuccess(String data, int id) {
                LogUtils.d("[查询]", "获取 myGame:");
                gameListStr = data;
                mainActivity.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (!((MainActivity) getContext()).isfree.equals("4")) {
                    tvRecharge.setVisibility(View.VISIBLE);
                    if (DateUtil.toShowAD()) {
                        ivNotime.setVisibility(View.VISIBLE);
                    } else {
                        ivNotime.setVisibility(View.GONE);
                    }
                }

                // Both lists are cleared so that each response rebuilds them from scratch instead
                // of appending to the last result.
                finalList.clear();
                gameSortList.clear();
                List<GameListBean> list = new ArrayList<>();
                if (TextUtils.isEmpty(data)) {
                    rlNull.setVisibility(View.VISIBLE);
                    speedAdapt.setData(finalList);
                    speedAdapt.notifyDataSetChanged();
                } else {
                    Gson gson = new Gson();
                    list = gson.fromJson(data, new TypeToken<ArrayList<GameListBean>>() {
                    }.getType());

                    // Walks backwards so that removing index i does not shift games not yet
                    // visited. A game is dropped as soon as any zone's server_name contains "国服",
                    // "客户端" or "影音"; the break stops it being removed twice. Example: with three
                    // games where only index 1 has a matching zone, indices 2 and 0 remain.
                    if (!CacheBean.isSupportBackChina() && isOverseas){
                        for (int i = list.size()-1; i >= 0; i--) {
                            LogUtils.d("[查询]", "getMyGame:  应用 = " + list.get(i).getGame_id() );
                            LogUtils.d("[查询]", "getMyGame:  应用 = " + list.get(i).getName());
                            List<GameListBean.GameZonesBean> gameZones = list.get(i).getGame_zones();
                            for (int j = 0; j < gameZones.size(); j++) {
                                LogUtils.d("[查询]", "getMyGame:  应用 = " + gameZones.get(j).getGame_zone_id() );
                              if (  gameZones.get(j).getServer_name().contains("国服")  || gameZones.get(j).getServer_name().contains("客户端") || gameZones.get(j).getServer_name().contains("影音")){
                                  list.remove(i);
                                  break;
                              }
                            }
                        }
                    }

                    // Joins the names with a trailing comma; games "A" and "B" give "A,B,".
                    String gamestr = "";
                    for (int i = 0; i < list.size(); i++) {
                        gamestr = gamestr + list.get(i).getName() + ",";
                    }
                    PreferencesUtils.putString(getContext(), Constant.MYGAME, gamestr);

                    // The empty view depends on the server list alone.
                    rlNull.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

                    //设置排序
                    String[] split = PreferencesUtils.getString(getContext(), "user_set_list", "").split("\\|");
                    // user_set_list is a "|"-separated list of game ids. Matching games are
                    // appended in saved order and tagged "2" so the next loop skips them. Ids the
                    // server did not return are ignored. Example: saved "12|7" puts game 12, then
                    // 7, first.
                    for (int i = 0; i < split.length; i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (split[i].equals(list.get(j).getGame_id())) {
                                list.get(j).setSortTag("2");
                                finalList.add(list.get(j));
                                gameSortList.add(new GameSortBean(list.get(j).getName(), list.get(j).getGame_id(), list.get(j).getShort_img()));
                                break;
                            }
                        }
                    }
                    //无排序的添加到列表
                    for (int i = 0; i < list.size(); i++) {
                        // Only games tagged exactly "1" are appended here, in server order.
                        if (list.get(i).getSortTag().equals("1")) {
                            finalList.add(list.get(i));
                            gameSortList.add(new GameSortBean(list.get(i).getName(), list.get(i).getGame_id(), list.get(i).getShort_img()));
                        }
                    }
                    // Deleted games leave the list and saved added games go to its top.
                    filterData();
                    // setData comes after filterData so the adapter receives the final order.
                    // setItemDeleteEnable runs before the notify so the swipe flags match the new
                    // rows.
                    speedAdapt.setData(finalList);
                    setItemDeleteEnable();
                    speedAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFail(String data, int id) {
                // On failure the previous list and empty view stay as they were; only the dialog
                // and spinner are cleared.
                mainActivity.dismissDialog();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    //本地数据过滤
    private void filterLocalData() {
        // filterDelete is the "|"-joined list of names that deleteData records. It is read,
        // checked by substring against each local app name, and stored back under the same key.
        String filterDelete = PreferencesUtils.getString(getContext(), Constant.GAMEFilteDelete);
        for (int i = localdata.size() - 1; i >= 0; i--) {
            if (filterDelete.contains(localdata.get(i).getName())) {
                filterDelete.replaceAll(localdata.get(i).getName() + "|", "");
            }
        }
        PreferencesUtils.putString(getContext(), Constant.GAMEFilteDelete, filterDelete);
    }

    //API数据过滤
    private void filterData() {
        // Split example: "|Foo|Bar" gives ["", "Foo", "Bar"]. A row is removed when its name
        // equals an entry exactly, so "Foo" does not remove "FooPlus".
        String filterDelete = PreferencesUtils.getString(getContext(), Constant.GAMEFilteDelete);
        String[] deletedNames = filterDelete.split("\\|");
        //删除过滤的
        for (int i = finalList.size() - 1; i >= 0; i--) {
            String name = finalList.get(i).getName();
            for (int j = 0; j < deletedNames.length; j++) {
                if (deletedNames[j].equals(name)) {
                    finalList.remove(i);
                }
            }

        }
        //添加过滤的
        String addedJson = PreferencesUtils.getString(getContext(), Constant.GAMEFilteADD);
        Gson gson = new Gson();

        List<GameListBean> list = gson.fromJson(addedJson, new TypeToken<List<GameListBean>>() {
        }.getType());
        if (list == null) {
            return;
        }
        List<GameListBean> toAddList = new ArrayList<>();
        // Compares by name, so a saved game that the server already returned is not shown twice.
        // toAddList keeps the stored order and goes in at index 0. Example: stored [X,Y] and
        // finalList [A,X] give [Y,A,X].
        for (int j = 0; j < list.size(); j++) {
            boolean listed = false;
            for (int i = finalList.size() - 1; i >= 0; i--) {
                if (list.get(j).getName().equals(finalList.get(i).getName())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                toAddList.add(list.get(j));
            }
        }
        finalList.addAll(0,toAddList);
    }

    /**
     * 删除游戏
     *
     * @param position
     */
    private void deleteData(int position) {
        // Deletion persists in two places: the name is added to the deleted-name string once, and
        // it is removed from the added-games JSON. Then the row is dropped.
        boolean isNew = true;

        String filterDelete = PreferencesUtils.getString(getContext(), Constant.GAMEFilteDelete, "");
        String[] deletedNames = filterDelete.split("\\|");
        for (int j = 0; j < deletedNames.length; j++) {
            if (deletedNames[j].equals(finalList.get(position).getName())) {
                isNew = false;
            }

        }
        if (isNew) {
            // Always prefixes "|". Starting from "", deleting Foo stores "|Foo", and then deleting
            // Bar stores "|Foo|Bar".
            PreferencesUtils.putString(getContext(), Constant.GAMEFilteDelete, filterDelete + "|" + finalList.get(position).getName());
        }
        String addedJson = PreferencesUtils.getString(getContext(), Constant.GAMEFilteADD);

        Gson gson = new Gson();

        List<GameListBean> list = gson.fromJson(addedJson, new TypeToken<List<GameListBean>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        // Only the first added entry with the same name is removed, and the JSON is rewritten only
        // when a match is found.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(finalList.get(position).getName())) {
                list.remove(i);
                PreferencesUtils.putString(getContext(), Constant.GAMEFilteADD, gson.toJson(list));

                break;
            }
        }
        // Indices after position shift down, so setItemDeleteEnable recomputes every flag before
        // notifyItemRemoved animates the change.
        finalList.remove(position);
        setItemDeleteEnable();
        speedAdapt.notifyItemRemoved(position);
    }

    /**
     * A row's swipe-delete menu is enabled only when the game's is_del is "1" and none of its
     * zones is the cached zone id. Example: is_del "1" with a zone matching
     * CacheBean.getGameZoneId() is not deletable. Index finalList.size(), one past the last game,
     * is always disabled.
     */
    private void setItemDeleteEnable() {
        for (int i = 0; i < finalList.size(); i++) {
            if ((finalList.get(i).getIs_del().equals("1")) && !checkGameSpeed(finalList.get(i))) {
                recyleview.setSwipeItemMenuEnabled(i, true);
            } else {
                recyleview.setSwipeItemMenuEnabled(i, false);
            }
        }
        recyleview.setSwipeItemMenuEnabled(finalList.size(), false);
    }

    /**
     * Returns true as soon as one zone id equals CacheBean.getGameZoneId(), and false when the
     * game has no zones.
     */
    boolean checkGameSpeed(GameListBean gameListBean) {
        List<GameListBean.GameZonesBean> game_zones = gameListBean.getGame_zones();
        for (int i = 0; i < game_zones.size(); i++) {
            if (CacheBean.getGameZoneId().equals(game_zones.get(i).getGame_zone_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads isfree and isOverseas before building the list. When the banner is hidden, neither
     * initbanner nor getAd runs, so bannerUrls stays null and ads stays empty.
     */
    void initview() {
        mainActivity = (MainActivity) getActivity();
        isfree = ((MainActivity) getContext()).isfree;
        if (isfree.equals("4")) {
            tvRecharge.setVisibility(View.GONE);
        }
        //是否是海外
        isOverseas = CacheBean.getIsOverSea();
        initrecyleview();
        if (CacheBean.isHideBanner()){
            banner.setVisibility(View.GONE);
        }else {
            initbanner();
            getAd();
        }
    }

    /**
     * The header's add-game callback sends tag "1" to AppDataActivity with the raw server JSON,
     * and tag "2" to SortGameActivity with gameSortList. Other tags are ignored. The four click
     * listeners below share one rule: with no token they open LoginMainActivity and stop.
     */
    void initlistener() {
        speedAdapt.setOnAddGameListener(tag -> {
            if (tag.equals("1")) {
                Intent intent = new Intent(getContext(), AppDataActivity.class);
                intent.putExtra("gameListData", gameListStr);
                startActivity(intent);
            } else if (tag.equals("2")) {
                Intent intent = new Intent(getContext(), SortGameActivity.class);
                intent.putParcelableArrayListExtra("gameListData", gameSortList);
                startActivity(intent);
            }
        });

        ivNotime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = CacheBean.getToken();
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent rechargeIntent = new Intent(getContext(), RechargeActivity.class);
                startActivity(rechargeIntent);
            }
        });

        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = CacheBean.getToken();
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent rechargeIntent = new Intent(getContext(), RechargeActivity.class);
                startActivity(rechargeIntent);
            }
        });
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = CacheBean.getToken();
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = CacheBean.getToken();
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 开始目录选择
     */
    public void openDocumentTree() {
        // Opens the system directory picker; its result comes back to onActivityResult under
        // REQUEST_CODE_OPEN_DOCUMENT_TREE.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_CODE_OPEN_DOCUMENT_TREE);
    }

    /**
     * * 选中目录后的回调
     * * @param requestCode
     * * @param resultCode
     * * @param resultData
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            if (resultData != null && resultData.getData() != null) {
                Uri uri = resultData.getData();
            }
        }
    }


    @Override
    public int getlaoutView() {
        return R.layout.fragement_speed;
    }


    /**
     * Builds a vertical list with a 10 dp divider and an adapter that has a header. Each row gets
     * one 70 dp right-side delete item. The menu creator and click listener are set before
     * setAdapter, the order SwipeRecyclerView expects.
     */
    private void initrecyleview() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());

        recyleview.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, Utils.dip2px(getContext(), 10), getResources().getColor(R.color.newcolcor2)));

        speedAdapt = new SpeedCenterAdapt(getContext(), finalList, this);
        speedAdapt.setHeadView(true);
        //创建SwipeMenuCreator
        recyleview.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.color.newcolcor6)
                    .setTextColor(Color.WHITE)
                    .setText(R.string.delete_game)
                    .setTextSize(15)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);//添加一个按钮到右侧侧菜单
        });
        recyleview.setOnItemMenuClickListener((menuBridge, position) -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // position from the menu bridge is used directly as the finalList index.
            deleteData(position);
        });
        recyleview.setAdapter(speedAdapt);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.newcolcor4, R.color.colcor232);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so a pull shows only the refresh spinner, not the loading dialog.
                checkAppPermission(false);
            }
        });

    }

    /**
     * The bundled image is one auto-turning page that changes every 3000 ms, with a
     * white-on-dark-grey indicator at the bottom center. loadBanner later replaces it with ad
     * images.
     */
    private void initbanner() {
        bannerUrls = new ArrayList<>();
        defaultPages = new ArrayList<>();
        defaultPages.clear();
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorParams.topMargin = 10;
        IndicatorView indicator = new IndicatorView(getContext())
                .setIndicatorColor(Color.DKGRAY)
                .setParams(indicatorParams)
                .setIndicatorSelectorColor(Color.WHITE);
        defaultPages.add(R.mipmap.active4);
        banner.setAutoPlay(true);
        banner.setAutoTurningTime(3000);
        banner.setIndicator(indicator)
                .setHolderCreator(new BannerHolder())
                .setPages(defaultPages);

        banner.setOnPageClickListener(new OnPageItemClickListener() {
            @Override
            public void onPageItemClick(View view, int position) {
                String token = CacheBean.getToken();
                if (TextUtils.isEmpty(token)){
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    startActivity(intent);
                    return;
                }
                // While only the bundled image is shown, ads is empty and taps do nothing. Once
                // ads load, position indexes ads, because bannerUrls is built from ads in the
                // same order.
                if (ads.size() > 0) {
                    // The click is reported with the ad id before anything opens.
                    HttpRequest.adOnclick(getContext(), ads.get(position).getId(), null);
                    String url = ads.get(position).getUrl();
                    // "0" opens the URL in WebViewActivity. Any other value first shows a
                    // third-party notice: confirming launches ACTION_VIEW on the URL in a new
                    // task, and cancelling does nothing.
                    if (ads.get(position).getSlide_url_external().equals("0")) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        PopupDialog.create(getContext(), "提示", "该服务由第三方提供，相关服务和责任由三方承担，售后问题请咨询三方平台客服", false, "确认", confirmView -> {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            Uri contentUrl = Uri.parse(url);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setData(contentUrl);
                            startActivity(i);
                        }, "取消", cancelView -> {
                        }).show();
                    }

                }

            }
        });

    }

    /**
     * Starts acceleration for the zone's id; needDownload is passed through to GameSpeedManager
     * unchanged.
     */
    private void speedGame(GameListBean.GameZonesBean gamezonesBean, Boolean needDownload) {
        GameSpeedManager.instance().speed(gamezonesBean.getGame_zone_id(), needDownload, getContext());

    }

    /**
     * Confirming stops the running tunnel according to CacheBean.getMode(): "3" stops
     * OpenVPNThread, "1" toggles SS_SDK's VPN, and "7" stops BoxService. It then resets the mode
     * to "1" and clears the game id, so the next zone change opens the picker. The other button
     * only closes the dialog.
     */
    private void stopspeed() {
        PopupDialog.create(getContext(), "", getString(R.string.stopspeed), true,
                getString(R.string.stopaccelerating), v -> {
                    //断开加速连接
                    if (CacheBean.getMode().equals("3")) {
                        OpenVPNThread openVPNThread = new OpenVPNThread();
                        openVPNThread.stop();
                    } else if (CacheBean.getMode().equals("1")) {
                        SS_SDK.getInstance().switchVpn(getActivity());
                    } else if (CacheBean.getMode().equals("7")) {
                        BoxService.Companion.stop();
                    }
                    CacheBean.setMode("1");
                    CacheBean.setGameid("");
                    speedAdapt.notifyDataSetChanged();
                }, getString(R.string.iknow), view -> {
        }).show();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here and unregistration in onDestroy.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe
    public void onEventMainThread(String event) {
        if (event.equals("resetdata")) {
            if (speedAdapt != null) {
                speedAdapt.notifyDataSetChanged();
                setItemDeleteEnable();
            }
        }
    }

    @Override
    public void onItemClick(int parentpos, int childpos, boolean needDownload) {
        String token = CacheBean.getToken();
        if (TextUtils.isEmpty(token)) {
            Intent loginIntent = new Intent(getContext(), LoginMainActivity.class);
            startActivity(loginIntent);
            return;
        }
        GameListBean gameListBean = finalList.get(parentpos);
        GameListBean.GameZonesBean gamezonesBean = gameListBean.getGame_zones().get(childpos);
        choiceView(gameListBean.getGame_id(), gamezonesBean);
        if (needDownload) {
            if (!CacheBean.isSupportDownload()) {
                speedGame(gamezonesBean, false);
            } else {
                speedGame(gamezonesBean, true);
            }
        } else {
            speedGame(gamezonesBean, false);
        }
    }

    @Override
    public void onZoneChange(int parentpos, int childpos, TextView updateView, TextView zoneView) {
        if (!TextUtils.isEmpty(CacheBean.getGameid())) {
            stopspeed();
            return;
        }
        final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.zone_popuwindow, null);//获取视图
        PopupWindow popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);//窗口大小
        popupWindowBotton.setContentView(popupView);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the window to half alpha; the dismiss listener restores it to 1.
        lp.alpha = 0.5f;//设置屏幕透明度
        getActivity().getWindow().setAttributes(lp);
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowBotton.setOutsideTouchable(true);//设置是否响应点击事件
        popupWindowBotton.setFocusable(true);//点击其他区域关闭窗口
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);//动画效果
        popupWindowBotton.setClippingEnabled(true);//是否延伸至状态栏
        popupWindowBotton.showAtLocation(recyleview, Gravity.BOTTOM, 0, 0);

        GridView gridView = popupView.findViewById(R.id.gridview);
        // Captured once so the grid click handler reads the same zone list the adapter shows.
        List<GameListBean.GameZonesBean> game_zones = finalList.get(parentpos).getGame_zones();
        gridView.setAdapter(new ZoneChoiceAdapter(getContext(), finalList.get(parentpos).getGame_zones()));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                boolean needUpdate = false;
                // The update check uses the tapped zone i, and runs only when its process has no
                // "|". Integer.parseInt throws if version is not numeric.
                GameListBean.GameZonesBean zonesBean = game_zones.get(i);
                if (!zonesBean.getProcess().contains("|")) {

                    //判断是否需要更新
                    List<PackageInfoBean> matchPack = Utils.queryFilterApp(true, "", zonesBean.getProcess());
                    // Looks up the installed app by the zone's process name and compares its
                    // version code with the zone's version. Example: installed code 100 and
                    // version "105" set needUpdate.
                    if (matchPack.size() > 0 && matchPack.get(0).getCode() < Integer.parseInt(zonesBean.getVersion())) {
                        needUpdate = true;
                    }
                }
                // The text and the update badge both follow the tapped zone i.
                zoneView.setText(game_zones.get(i).getServer_name());
                // The update badge needs both an older installed version and download support;
                // otherwise it is hidden.
                if (needUpdate && CacheBean.isSupportDownload()) {
                    updateView.setVisibility(View.VISIBLE);
                } else {
                    updateView.setVisibility(View.GONE);

                }
                // Dismissing also runs the dismiss listener, which undims the window.
                popupWindowBotton.dismiss();
            }
        });
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }

    //选择
    private void choiceView(String gameId, GameListBean.GameZonesBean gamezonesBean) {
        // "gameselect" holds entries of the form "gameId,zoneId|". Example: "3,10|5,22|" with game
        // 5 and zone 30 becomes "3,10|5,30|", while game 7 and zone 1 appends "7,1|".
        LogUtils.d("[游戏列表]", "选中:  应用 = " + gameId);
        LogUtils.d("[游戏列表]", "选中:  应用 = " + gamezonesBean.getGame_zone_id());
        LogUtils.d("[游戏列表]", "选中:  应用 = " + gamezonesBean.getProcess());
        LogUtils.d("[游戏列表]", "选中:  应用 = " + gamezonesBean.getServer_id());
        LogUtils.d("[游戏列表]", "选中:  应用 = " + gamezonesBean.getServer_name());

        gameSelect = PreferencesUtils.getString(getContext(), "gameselect");
        String entry = gameId + "," + gamezonesBean.getGame_zone_id() + "|";
        // An entry starts the string or follows a "|", so game 1 does not take game 11's entry.
        if (("|" + gameSelect).contains("|" + gameId + ",")) {
            // The lookbehind (?<![^|]) matches only at the start or after "|", and [0-9]* accepts
            // any numeric zone id. If the stored zone id is not numeric, nothing matches and the
            // string is left unchanged.
            String gamePattern = "(?<![^|])(" + gameId + ",)[0-9]*[|]";
            String satisfyStr = findFirstMatch(gameSelect, gamePattern);
            if (!TextUtils.isEmpty(satisfyStr)) {
                gameSelect = gameSelect.replaceFirst(gamePattern, entry);
            }
        } else {
            gameSelect = gameSelect + entry;
        }
        PreferencesUtils.putString(getContext(), "gameselect", gameSelect);
    }

    //正则
    private String findFirstMatch(String select, String gamePattern) {
        // Returns the first match of gamePattern in select, or "" when there is none.
        String satisfyStr = "";
        Pattern pattern = Pattern.compile(gamePattern);//利用Pattern.compile()方法对指定的正则表达式进行编译
        Matcher matcher = pattern.matcher(select);//通过编译好的Pattern对象创建Matcher对象
        //进行匹配
        if (matcher.find()) {
            satisfyStr = matcher.group();
        }
        return satisfyStr;
    }


    @Override
    public void onResume() {
        // Every resume reloads the list. firstIn makes the loading dialog appear only until the
        // first scan has run.
        super.onResume();
        checkAppPermission(firstIn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ads in server order, after any channel filter. getAd fills it, loadBanner turns it into
     * images, and the banner click listener indexes it by page position.
     */
    List<AdBean> ads = new ArrayList<>();

    private void getAd() {
        // On success both lists are cleared and refilled. For channels "48", "50", "72", "73" and
        // "74", only ads whose external flag is "0" are kept. A failure leaves the current pages
        // unchanged.
        HttpRequest.getAD(getContext(),"2",new HttpListener() {
            @Override
            public void OnSuccess(String data, int id) {
                Gson gson = new Gson();
                bannerUrls.clear();
                ads.clear();
                List<AdBean> adbeans = gson.fromJson(data, new TypeToken<List<AdBean>>() {
                }.getType());

                if (CacheBean.getChannle().equals("48") || CacheBean.getChannle().equals("50")|| CacheBean.getChannle().equals("72")|| CacheBean.getChannle().equals("73")|| CacheBean.getChannle().equals("74")) {
                    for (int i = 0; i < adbeans.size(); i++) {
                        if (adbeans.get(i).getSlide_url_external().equals("0")) {
                            ads.add(adbeans.get(i));
                        }
                    }
                } else {
                    ads.addAll(adbeans);
                }
                loadBanner();
            }

            @Override
            public void OnFail(String data, int id) {


            }
        });
    }

    private void loadBanner() {
        // The banner is made visible even with no ads, in which case the bundled page stays.
        // Otherwise the pages become the ad image URLs in ads order and auto-turning restarts.
        banner.setVisibility(View.VISIBLE);
        if (ads == null || ads.size() <= 0) return;
        bannerUrls.clear();
        if (ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                bannerUrls.add(ads.get(i).getImg_url());
            }
            banner.setPages(bannerUrls);
            banner.setAutoPlay(true);
            banner.startTurning();
        }
    }


}
