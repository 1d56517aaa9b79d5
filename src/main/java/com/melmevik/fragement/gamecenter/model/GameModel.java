/*
 * Handles a request to accelerate a game, coming from either a home game item or a banner image.
 * Both speed overloads open the login screen when no token is cached and show a toast when
 * CacheBean holds a different game zone id. The item overload then looks for the game's name among
 * apps listed once in the constructor, records the matching package name, and calls getGame with
 * type 1 when found or 2 when not. The banner overload always passes type 2.
 */
package com.melmevik.fragement.gamecenter.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melmevik.activity.LoginMainActivity;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameListBean;
import com.melmevik.bean.HomeBean;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.fragement.gamecenter.presenter.GamePresenter;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.Utils;

import java.util.List;

public class GameModel implements GameModelImpl {
    private GamePresenter presenter;
    private String[] split;
    private String localPackageName;
    /**
     * Queried once at construction, so apps installed after this object is created are not found
     * by it.
     */
    private final List<PackageInfoBean> applicationInfos;

    public GameModel(GamePresenter presenter) {
        this.presenter = presenter;
        applicationInfos = Utils.queryFilterApp(true, "", "");
    }


    @Override
    public void speed(HomeGameItemBean homegame, Context context) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            Intent intent = new Intent(context, LoginMainActivity.class);
            context.startActivity(intent);
            return;
        }
        // Zone ids are compared as strings; for example a cached "12" lets item zone 12 through,
        // while item zone 15 gets the toast and stops. An empty cached id lets any game through.
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals("" + homegame.getGame_zone_id())) {
            ToastUtil.showTextToast(context, "其他游戏正在加速中,请先暂停其他游戏加速");
            return;
        }
        String name = homegame.getName();
        boolean installed = false;
        for (int i = 0; i < applicationInfos.size(); i++) {
            // Names must match exactly and the first match wins.
            if (name.equals(applicationInfos.get(i).getName())) {
                // Kept in a field; when no app matches, the value from an earlier call stays.
                localPackageName = applicationInfos.get(i).getPackName();
                installed = true;
                break;
            }
        }
        if (installed) {
            getGame("" + homegame.getGame_zone_id(), "1", context);
        } else {
            getGame("" + homegame.getGame_zone_id(), "2", context);
        }


    }

    @Override
    public void speed(HomeBean.BackgroundImgsBean backgroundImgsBean, Context context) {
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            Intent intent = new Intent(context, LoginMainActivity.class);
            context.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals("" + backgroundImgsBean.getGame_zone_id())) {
            ToastUtil.showTextToast(context, "其他游戏正在加速中,请先暂停其他游戏加速");
            return;
        }
        // Banner images skip the installed-app lookup and always use type 2.
        getGame("" + backgroundImgsBean.getGame_zone_id(), "2", context);
    }


    private void getGame(String id, final String type, final Context context) {
    }

    private void gotoDetial(Context context, int code, GameListBean gamedate) {
    }

    private void dowmLoadAppNo(Context context) {
        // Tells the user the game was not found on the device and to download it or get in touch.
        PopupDialog.create(context, "", "系统未检测到此游戏，请前往应用商店下载或联系我们", true, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void dowmLoadApp(final Context context, final GameListBean gameListBean) {
    }

    private void serviceDialog(final Context context, GameListBean gamedate) {
    }

}
