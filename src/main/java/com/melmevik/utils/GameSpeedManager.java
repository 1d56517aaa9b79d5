/*
 * Routes a request to accelerate one game zone through login, conflict and install checks before
 * any screen opens. Each public speed overload first sends users without a cached token to
 * LoginMainActivity. If CacheBean already holds a different zone id, it offers to stop the running
 * engine instead of continuing. Otherwise getGame fetches the zone's details over HTTP and Gson
 * parses them into a GameDetialBean. dillSpeed then decides from the cached zone and the installed
 * packages which screen to open. The singleton's hasGame flag carries the install result between
 * those steps and is reset at the start of each successful response.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.ActivityDetials;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.speed.SpeedActivity;
import com.melmevik.activity.speed.SpeedSingBoxActivity;
import com.melmevik.activity.speed.SpeedopenvpnActivity;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameBean;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.bean.GameMoreBean;
import com.melmevik.bean.HomeBean;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.singbox.bg.BoxService;
import com.github.shadowsocks.utils.SS_SDK;
import com.google.gson.Gson;

import de.blinkt.openvpn.core.OpenVPNThread;

import java.util.HashSet;
import java.util.List;

public class GameSpeedManager {

    /**
     * Result of the install check in dillSpeed. It lives on the singleton, so it is shared across
     * requests and must be cleared before each check, which OnSuccess in getGame does.
     */
    private boolean hasGame;
    /**
     * Package names that are never treated as the game when the process field is split on "|". The
     * prefix search and the direct "com.melmevik" check near the top of dillSpeed do not consult
     * this set.
     */
    private static HashSet<String> packageNameSet = new HashSet<>();

    static {
        packageNameSet.add("com.melmevik");
        packageNameSet.add("com.lanbo.saibo");
        packageNameSet.add("com.speed.dida");
        packageNameSet.add("com.google.android.gms");
        packageNameSet.add("com.google.android.gsf");
    }

    private GameSpeedManager(){

    }

    private static GameSpeedManager instance =null;

    /**
     * 获取实例
     * @return
     */
    public static GameSpeedManager instance(){
        // Created on the first call and reused afterwards, so every caller shares the same hasGame
        // field.
        if (instance==null)
            instance = new GameSpeedManager();
        return instance;
    }

    /**
     * 加速
     * @param data
     * @param context
     */
    public void speed(HomeGameItemBean data,Context context){
                // Without a token nothing is fetched: the login screen opens and this request goes
                // no further.
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(context,LoginMainActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // A non-empty cached zone id that differs from this item's means another game is
                // being accelerated. For example, cached "12" with item zone 34 shows the stop
                // dialog and returns. Cached "34", or an empty cache, falls through to getGame.
                if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals(""+data.getGame_zone_id())) {
                    stopspeed(context);
                    return;
                }
                // isupdata is false here, so an installed game opens the detail screen with
                // appstate "1" rather than "3".
                getGame(""+data.getGame_zone_id(),context,false);
    }

    /**
     * 加速
     * @param game_zone_id
     * @param context
     */
    public void speed(String game_zone_id,Context context){
        // Same gate as the HomeGameItemBean overload, with the zone id already given as a string.
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            Intent intent = new Intent(context,LoginMainActivity.class);
            context.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals(""+game_zone_id)) {
            stopspeed(context);
            return;
        }
        getGame(""+game_zone_id,context,false);
    }

    /**
     * 加速
     * @param data
     * @param context
     */
    public void speed(GameBean data,Context context){
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            Intent intent = new Intent(context,LoginMainActivity.class);
            context.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals(""+data.getGame_zone_id())) {
            stopspeed(context);
            return;
        }
        getGame(data.getGame_zone_id()+"",context,false);
    }

    /**
     * 加速
     * @param data
     * @param context
     */
    public void speed(GameMoreBean data,Context context){
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            Intent intent = new Intent(context,LoginMainActivity.class);
            context.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals(""+data.getGame_zone_id())) {
            stopspeed(context);
            return;
        }
        getGame(data.getGame_zone_id()+"",context,false);
    }

    /**
     * 加速
     * @param game_zone_id
     * @param isupdata
     * @param context
     */
    public void speed(String game_zone_id,Boolean isupdata,Context context){
        // The only overload that lets the caller pass isupdata; true makes an installed game open
        // the detail screen with appstate "3".
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            Intent intent = new Intent(context,LoginMainActivity.class);
            context.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals(game_zone_id)) {
            stopspeed(context);
            return;
        }
        getGame(game_zone_id+"",context,isupdata);
    }

    /**
     * 加速
     * @param data
     * @param context
     */
    public void speed(HomeBean.BackgroundImgsBean data, Context context){
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            Intent intent = new Intent(context,LoginMainActivity.class);
            context.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && !CacheBean.getGameZoneId().equals(data.getGame_zone_id()+"")) {
            stopspeed(context);
            return;
        }
        getGame(data.getGame_zone_id()+"",context,false);
    }

    /**
     * 停止加速
     * @param context
     */
    private void stopspeed(final Context context){
        // Only the first button stops the running engine (by mode, as FragementSpeed does); "忽略"
        // just closes the dialog.
        PopupDialog.create(context, "", "其他游戏正在加速中,是否暂停其他游戏加速", true, "取消加速",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop call is chosen by the cached mode. This dialog never calls getGame, so
                // the requested game is not started afterwards; the user must ask again.
                if (CacheBean.getMode().equals("3")) {
                    OpenVPNThread.stop();
                } else if (CacheBean.getMode().equals("7")) {
                    BoxService.Companion.stop();
                } else {
                    SS_SDK.getInstance().switchVpn(context);
                }
            }
        }, "忽略", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * ssr模式下是否提示
     * @param context
     * @param data
     */
    private void goSpeedActivity(Context context, GameDetialBean data){
        // Shows a confirmation only when the STOPSSR_RESB preference is true and the cached mode
        // is "7". Confirming calls jumpSpeedActivity with the mode unchanged; the second button
        // just closes the dialog.
        if (PreferencesUtils.getBoolean(MyApplication.getContext(),"STOPSSR_RESB",false) && CacheBean.getMode().equals("7")){
            PopupDialog.create(context, context.getString(R.string.tips), "该游戏不支持兼容加速模式,是否使用普通加速模式进行加速？", true, "继续加速", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpSpeedActivity(context,data);
                }
            }, context.getString(R.string.iknow), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }else {
            jumpSpeedActivity(context,data);
        }
    }

    /**
     * 跳转
     * @param context
     * @param data
     */
    public void jumpSpeedActivity(Context context, GameDetialBean data) {
        Intent intent;
        // Mode "3" opens SpeedopenvpnActivity, "7" opens SpeedSingBoxActivity, and any other value
        // opens SpeedActivity. The same mode values choose the stop call in stopspeed.
        if (CacheBean.getMode().equals("3")){
            intent = new Intent(context, SpeedopenvpnActivity.class);
        }else if (CacheBean.getMode().equals("7")){
            intent = new Intent(context, SpeedSingBoxActivity.class);
        }else {
            intent = new Intent(context, SpeedActivity.class);
        }
        Bundle bundle = new Bundle();
        // The whole GameDetialBean travels as a Serializable extra under "data".
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 获取游戏信息
     * @param game_zone_id
     * @param context
     */
    private void getGame(String game_zone_id, final Context context, boolean isupdata){
        LogUtils.d("[查询]","getGame: 获取游戏信息  game_zone_id = "+game_zone_id);
        // The response arrives later in the listener, so this method returns before any screen
        // opens.
        HttpRequest.getGameInfo(context, game_zone_id, true, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                // Cleared before dillSpeed runs because the singleton still holds the value from
                // the previous request.
                hasGame = false;
                if (TextUtils.isEmpty(data)){
                    ToastUtil.showTextToast(context, "未找到游戏信息");
                }else{
                    Gson gson = new Gson();
                    GameDetialBean gameBean = gson.fromJson(data, GameDetialBean.class);
                    // A response that parses but has no zone id is treated the same as an empty
                    // one.
                    if (gameBean.getGame_zone_id()==null){
                        ToastUtil.showTextToast(context, "未找到游戏信息");
                        return;
                    }
                    dillSpeed(context,gameBean,isupdata);
                }
            }

            @Override
            public void OnFail(String data, int errCode) {

            }
        });
    }

    private void dillSpeed(final Context context, GameDetialBean gameBean, boolean isupdata){
        // If the fetched zone is the one already cached, acceleration is running for it. The speed
        // screen then opens directly and no install check is made.
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId()) && CacheBean.getGameZoneId().equals(gameBean.getGame_zone_id()) ){
            goSpeedActivity(context,gameBean);
            return;
        }

        // A process of exactly "com.melmevik" counts as installed without any package query.
        if (gameBean.getProcess()!=null && gameBean.getProcess().equals("com.melmevik")){
            hasGame = true;
        }else if (!TextUtils.isEmpty(gameBean.getProcess_prefix())){
            // The prefix is matched with contains, not startsWith, against every returned package.
            // For example, prefix "abc" matches "com.abc.game".
            List<PackageInfoBean> appList = Utils.queryFilterApp(true,"" , "");
            String packName ;
            for (int i=0;i<appList.size();i++){
                packName = appList.get(i).getPackName();
                if (packName.contains(gameBean.getProcess_prefix())){
                    hasGame = true;
                    break;
                }
            }
        }
        if (!hasGame){
            String[] apkList;
            // process may list several packages separated by "|", e.g. "a.b|c.d" gives
            // ["a.b","c.d"]. The first one that is installed and not in packageNameSet ends the
            // search.
            // An empty name would match every installed app, so it is skipped.
            if (!TextUtils.isEmpty(gameBean.getProcess()) && gameBean.getProcess().contains("|")){
                apkList = gameBean.getProcess().split("\\|");
            }else {
                apkList = new String[]{gameBean.getProcess()};
            }
            for (int i=0;i<apkList.length;i++){
                if (TextUtils.isEmpty(apkList[i]) || packageNameSet.contains(apkList[i])){
                    continue;
                }
                // Each candidate name is passed as the third argument of queryFilterApp, and any
                // non-empty result counts as installed.
                List<PackageInfoBean> appList = Utils.queryFilterApp(true,"" , apkList[i]);
                if(appList.size()>0){
                    hasGame = true;
                    break;
                }
            }
        }
        // Maps the outcome to a case. Not installed with a download URL gives case 4 (appstate
        // "2"), and not installed without one gives case 5 (appstate "4"). Installed with isupdata
        // gives case 6 (appstate "3"), and otherwise case 1 (appstate "1").
        if (!hasGame){
            if (!TextUtils.isEmpty(gameBean.getDownload_url())){
                gotoDetial(context,4,gameBean);
            }else {
                gotoDetial(context,5,gameBean);
            }
        }else {
            if (isupdata){
                gotoDetial(context,6,gameBean);
                return;
            }
            gotoDetial(context,1,gameBean);
        }
    }

    private void gotoDetial(Context context, int res, GameDetialBean data){
        switch (res){
            case 1:
                // Compares the installed package's signature from Utils.getAppSign with the
                // server's check_outer_skin_sign. The check runs only when both process and that
                // field are non-empty.
                if (!TextUtils.isEmpty(data.getProcess()) && !TextUtils.isEmpty(data.getCheck_outer_skin_sign())){
                    String appSign = Utils.getAppSign(context,data.getProcess());
                    if (!data.getCheck_outer_skin_sign().equals(appSign)){
                        // A mismatch is reported with code 29000 only when a member id is cached;
                        // either way the detail screen is not opened.
                        if (!TextUtils.isEmpty(CacheBean.member_id)){
                            HttpRequest.error(context,"29000","非法访问：deviceid:"+ DevicesUtils.getDeviceIds(context)+"member_id:"+ CacheBean.member_id+"process:"+data.getProcess()+"gamezoneID:"+data.getGame_zone_id(),false);
                        }
                        ToastUtil.showTextToast(context,"非法访问,请联系在线客服");
                        return;
                    }
                }
                // intent and bundle, declared in case 1, stay in scope for the later cases, which
                // assign them afresh before use.
                Intent intent = new Intent(context, ActivityDetials.class);
                Bundle bundle = new Bundle();
                intent.putExtra("appstate", "1");
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            // Case 2 shows the unrecognised-game dialog instead of opening a screen.
            case 2:
                serviceDialog(context,data);
                break;
            case 4:
                intent = new Intent(context, ActivityDetials.class);
                bundle = new Bundle();
                intent.putExtra("appstate", "2");
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 5:
                intent = new Intent(context, ActivityDetials.class);
                bundle = new Bundle();
                intent.putExtra("appstate", "4");
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case 6:
                intent = new Intent(context, ActivityDetials.class);
                bundle = new Bundle();
                intent.putExtra("appstate", "3");
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    private void serviceDialog(final Context context,GameDetialBean game){
        // Reports code 23000 with the game id before the dialog opens, so the report is sent even
        // if the user dismisses the dialog.
        HttpRequest.error(context,"23000","游戏id:"+game.getGame_id()+"  包名:"+"localPackageName",false);

        PopupDialog.create(context, context.getString(R.string.notrecognized),game.getName()+context.getString(R.string.serviceerror) , true, context.getString(R.string.onlineservice), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact value is read from preferences when the button is pressed, not when
                // the dialog is built.
                String contact = PreferencesUtils.getString(context, Constant.CONTACT);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(contact);
                // Needed because context may be a non-Activity Context, and starting an
                // activity from one requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        }, context.getString(R.string.iknow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

}
