/*
 * Sets up process-wide state when the app starts and then picks a server and measures latency to
 * its area addresses. Every process gets the Go binding context, a static Context and cached
 * system services. Only the main process goes on to read the install channel into CacheBean flags,
 * set up crash handlers, SS_SDK and the HTTP client, and start a thread that chooses a base URL.
 * That choice triggers initConfig, which stores the server's settings, filters the area list by
 * the overseas flag and starts checkPing. checkPing pings each area on the ThreadUtils pool and,
 * through the shared counter and list, saves the results once as Base64 JSON.
 */
package com.melmevik;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.melmevik.activity.ActivitySetting;
import com.melmevik.bean.AreaIpBean;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.NetStateBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.http.NetUtils;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.CrashExceptionHandler;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ThreadUtils;
import com.melmevik.utils.Utils;
import com.github.shadowsocks.utils.SS_SDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.umeng.commonsdk.UMConfigure;

import go.Seq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
    /**
     * Raw "ip_is_overseas" value from the config reply; it stays "" until a reply carries the key.
     * "0" selects type-"0" areas and any other value selects type "1".
     */
    private String isOverseas = "";
    /**
     * Replaced by the channel reader's result in initChannel before analytics is pre-initialised,
     * so this default is only seen if initChannel is never reached.
     */
    private String myChannel = "fngf";
    /**
     * A Handler built without a Looper binds to the looper of the thread that initialises this
     * class, so the final ping save is posted to that thread.
     */
    public static Handler appHandler = new Handler();


    /**
     * Assigned before the main-process check, so getContext() works in every process once onCreate
     * has run.
     */
    private static Context context;


    public static Activity currentActivity;
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {

        super.onCreate();
        // Must precede initForSingBoxManager, which reads services through application; reversing
        // the two would dereference a null field.
        application = this;
        initForSingBoxManager();
        context = this;
        // getCurProcessName returns "" when no running process matches this pid, and then all of
        // the initialisation below is skipped.
        if (!TextUtils.isEmpty(getCurProcessName(this))) {
            // Only the main process, whose name equals the package name, runs this block; other
            // processes keep just the services and context set above.
            if (getCurProcessName(context).equals(context.getPackageName())) {
                int curLanguage = PreferencesUtils.getInt(this, "language");
                // Has to run before preInit, which is given the channel string this call fills in.
                initChannel();

                UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", myChannel);



                //获取用户member_id


                String member_id = PreferencesUtils.getString(this, Constant.MEMBER_ID);

                // A stored id is restored only when non-empty, so CacheBean keeps its default
                // otherwise.
                if (!TextUtils.isEmpty(member_id)) {
                    CacheBean.setMember_id(member_id);
                }
                //全局捕获异常
                CrashExceptionHandler.getInstance().init(this);
                CatchExceptionHandler.getInstance().init(this);
                SS_SDK.getInstance().init(this);
                initOkGo();
                // Emulator detection runs once here and the result is cached for later reads.
                CacheBean.setIsEmulator(EmulatorDetectUtil.isEmulatorFromAll(context));
                //获取ip地址


                initIp();
            }
        }


    }
    /**
     * Caches system services in static fields for code that has no Context at hand, and hands this
     * Application to the Go binding layer through Seq.
     */
    private void initForSingBoxManager(){
        Seq.setContext(this);
        packageManager = application.getPackageManager();
        notification = application.getSystemService(NotificationManager.class);
        connectivity = application.getSystemService(ConnectivityManager.class);
        powerManager = application.getSystemService(PowerManager.class);
        // Same service as the notification field fetched again, so both static fields end up set.
        notificationManager = application.getSystemService(NotificationManager.class);
        wifiManager = application.getSystemService(WifiManager.class);
    }

    private void initBaiduActionSDK() {
        //百度初始化 start
        System.loadLibrary("msaoaidsec");
        //百度初始化 end
    }

    /**
     * 获取当前进程名
     */
    private String getCurProcessName(Context context) {
        // The current process is found by matching its pid against the running-process list; the
        // first match wins.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // An empty name rather than null lets onCreate test it with TextUtils.isEmpty and skip
        // main-process setup.
        return "";
    }

    /**
     * Maps the install channel string to CacheBean flags and a numeric channel id. Each branch
     * sets a channel id, but flags a branch does not touch keep whatever CacheBean already holds.
     * For example "wdj" allows no permission, enables download and sets id "75".
     */
    private void initChannel() {
        //初始化渠道

        myChannel = ChannelReaderUtil.getChannel(getApplicationContext());
        // A missing channel becomes "", so the equals tests below cannot throw and the value falls
        // through to the default branch.
        if (myChannel == null) myChannel = "";
        if (myChannel.equals("bd_mobile")) {
            CacheBean.setSupportBackChina(false);
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);

            CacheBean.setChannle("77");
        }
        else if (myChannel.equals("bd_tg")) {
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);

            CacheBean.setChannle("6");
        }
        else if (myChannel.equals("sougou_mobile")) {
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);

            CacheBean.setChannle("7");
        }
        else if (myChannel.equals("sj360_tg")) {
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);

            CacheBean.setChannle("8");
        }
        else if (myChannel.equals("sj360")) {
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("35");
        }
        else if (myChannel.equals("yingyongbao")) {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(true);
            CacheBean.setChannle("22");
        }
        else if (myChannel.equals("xiaomi")) {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(false);
            CacheBean.setChannle("48");
        }
        else if (myChannel.equals("meizu")) {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(false);
            CacheBean.setChannle("50");
        }
        else if (myChannel.equals("vivo")) {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(false);
            // This branch and the "rongyao" one are the only ones that hide the banner.
            CacheBean.setHideBanner(true);
            CacheBean.setChannle("72");
        }
        else if (myChannel.equals("oppo")) {
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("73");
            CacheBean.setSupportDownload(false);
        }
        else if (myChannel.equals("huawei")) {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("74");
        }else if (myChannel.equals("rongyao")) {
            CacheBean.setSupportDownload(false);
            CacheBean.setAllownopermission(true);
            CacheBean.setHideBanner(true);
            // Only this channel turns on the package-show flag.
            CacheBean.setChannelGetPackageShow(true);

            CacheBean.setChannle("130");
        }
        else if (myChannel.equals("wdj")) {
            CacheBean.setAllownopermission(true);
            CacheBean.setSupportDownload(true);
            CacheBean.setChannle("75");
        }else if (myChannel.equals("sgbrowser")) {
            CacheBean.setSupportDownload(true);
            CacheBean.setChannle("93");
        }else if (myChannel.equals("googlechrome")) {
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("110");
        }else if (myChannel.equals("douyintg_yd")) {
            // Only this channel enables the ByteDance flag.
            CacheBean.setSupportByteDance(true);
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("111");
        }else if (myChannel.equals("buka_ydn")) {
            CacheBean.setSupportDownload(true);
            CacheBean.setAllownopermission(true);
            CacheBean.setChannle("116");
        }else {
            CacheBean.setSupportDownload(true);

            CacheBean.setChannle("81");

        }

    }

    /**
     * Tries BASEURL1, then BASEURL2, with Utils.checkIP. The first that passes is saved to the
     * "netIP" preference and CacheBean, tagged with its ip type, and initConfig runs before the
     * loop breaks. The ip type is written before each check, so a failed first check is
     * overwritten by "2". If neither passes, the third pass always picks BASEURL4 or BASEURL3 and
     * calls initConfig, so exactly one initConfig call is made.
     */
    private void initIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentIp;
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        currentIp = NetUtils.BASEURL1;
                        CacheBean.setIpType("1");
                        if (Utils.checkIP(currentIp)) {
                            PreferencesUtils.putString(context, "netIP", currentIp);
                            CacheBean.setNetIp(currentIp);
                            initConfig();
                            break;
                        }
                    } else if (i == 1) {
                        currentIp = NetUtils.BASEURL2;
                        CacheBean.setIpType("2");
                        if (Utils.checkIP(currentIp)) {
                            PreferencesUtils.putString(context, "netIP", currentIp);
                            CacheBean.setNetIp(currentIp);
                            initConfig();
                            break;
                        }

                    } else if (i == 2) {
                        String netState = Utils.getNetState("www.google.com");

                        // A non-empty ping result other than "500ms" selects BASEURL4; an empty
                        // result or exactly "500ms" selects BASEURL3. "500ms" is the same string
                        // every area entry starts with in initConfig.
                        if (!TextUtils.isEmpty(netState) && !netState.equals("500ms")) {
                            currentIp = NetUtils.BASEURL4;
                            CacheBean.setIpType("4");
                            PreferencesUtils.putString(context, "netIP", currentIp);
                            CacheBean.setNetIp(currentIp);
                            initConfig();


                        } else {
                            currentIp = NetUtils.BASEURL3;
                            CacheBean.setIpType("3");
                            PreferencesUtils.putString(context, "netIP", currentIp);
                            CacheBean.setNetIp(currentIp);
                            initConfig();

                        }
                    }
                }
            }
        }).start();

    }

    private void initWebView() {
        // From API 28 each process using WebView needs its own data directory, so a non-default
        // process gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.melmevik".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
            WebView webView = new WebView(this);
            webView.destroy();
        }


    }

    public static boolean vpnStart() {
        // True only when the SDK reports state 2; any other state counts as not started.
        return 2 == SS_SDK.getInstance().getVPNstate();
    }

    /**
     * 友盟初始化
     */
    public void initUmeng(){
        // The download client is set up first, then the analytics SDK is initialised with logging
        // off and the channel read in initChannel.
        initOkGoDown();
        //禁止log日志
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", myChannel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");



    }




    /**
     * 初始化okgo框架
     */
    private void initOkGo() {
        HttpRequest.initOkGo(this);

    }

    /**
     * 初始化下载okgo框架
     */
    private void initOkGoDown() {
        HttpRequest.initOkGoDown();

    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so secondary dex files are installed before any
        // of their classes are loaded.
        super.attachBaseContext(base);
        //激活multidex
        MultiDex.install(this);
    }

    /**
     * Returns null for a null context, for no pid match, or after any exception, which is printed
     * and passed to CatchExceptionHandler. getCurProcessName returns "" in the no-match case
     * instead.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return null;
    }

    public static void initWebViewDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);

            // 如果当前进程名称不匹配，则设置独立名称
            if (!context.getPackageName().equals(processName)) {
                // A null name also differs from the package name, so null is then passed as the
                // suffix.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * The service fields below are filled by initForSingBoxManager and stay null until onCreate
     * has run.
     */
    public static NotificationManager notificationManager;
    public static ConnectivityManager connectivity;
    public static MyApplication application;
    public static PackageManager packageManager;
    public static NotificationManager notification;
    public static PowerManager powerManager;
    public static WifiManager wifiManager;


    public static Context getContext() {
        return context;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Default header for every SmartRefreshLayout; it is registered in a static
                // initializer, so it applies before any layout is inflated.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new MaterialHeader(context).setColorSchemeResources(R.color.colorPrimary, R.color.white);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Default footer with 20 as its drawable size, used by every SmartRefreshLayout
                // that sets none.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Ping entries for the current round; initConfig rebuilds it and the ping tasks fill in and
     * save it.
     */
    private ArrayList<NetStateBean> netStateBeanArrayList = new ArrayList<>();

    //初始化网络数据，存储在本地
    public void initConfig() {
        // Starts the server-time request alongside the config request; both are asynchronous and
        // neither waits for the other.
        initServerTime();
        HttpRequest.getConfig(this, new HttpListener() {
            // A field of the listener, so each initConfig call starts with an empty list.
            private List<AreaIpBean> listdata = new ArrayList<>();

            @Override
            public void OnSuccess(String data, int request_num) {

                Gson gson = new Gson();


                //pintime
                String pintime = "";
                //区域ip列表
                String areaIpJson = "";
                String contact = "";
                String feedqq = "";
                String androidFree = "";
                String vivoAuthStatus = "";
                String showMode7 = "";
                try {
                    // Every key is optional; a missing key leaves its local at "".
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("pingtime")) {
                        pintime = jsonObject.getString("pingtime");
                    }
                    if (jsonObject.has("area_ip")) {
                        areaIpJson = jsonObject.getString("area_ip");
                    }
                    if (jsonObject.has("customer_mobile")) {
                        contact = jsonObject.getString("customer_mobile");
                    }
                    if (jsonObject.has("feedqq_for_android")) {
                        feedqq = jsonObject.getString("feedqq_for_android");
                    }
                    if (jsonObject.has("is_android_free")) {
                        androidFree = jsonObject.getString("is_android_free");
                    }
                    if (jsonObject.has("ip_is_overseas")) {
                        // Writes the outer field, so a reply without the key keeps the value of an
                        // earlier reply.
                        isOverseas = jsonObject.getString("ip_is_overseas");
                    }
                    // Anything other than "0" counts as overseas, including "" when the key never
                    // arrived.
                    CacheBean.setIsOverSea(!isOverseas.equals("0"));
                    if (jsonObject.has("is_vivo_check")) {
                        vivoAuthStatus = jsonObject.getString("is_vivo_check");
                    }
                    if (jsonObject.has("alawy_showMode7")) {
                        showMode7 = jsonObject.getString("alawy_showMode7");
                    } else {
                        showMode7 = "";
                    }
                    // Reset to "0" before the optional overwrite, so a reply without the key
                    // clears an earlier stored value.
                    PreferencesUtils.putString(getContext(), "check_auth_tag","0");
                    if (jsonObject.has("android_is_check_auth")) {
                     String check_auth_tag=jsonObject.getString("android_is_check_auth");
                        PreferencesUtils.putString(getContext(), "check_auth_tag",check_auth_tag);
                    }
                    // The ad flag changes only when the key is present; "0" disables it and any
                    // other value enables it.
                    if (jsonObject.has("setSupportAd")) {
                        String supportAd = jsonObject.getString("setSupportAd");
                        CacheBean.setSupportAd(!supportAd.equals("0"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                    // A reply that is not JSON keeps the settings stored earlier.
                    return;
                }
                // Stored as true only for exactly "1"; a missing key stores false.
                PreferencesUtils.putBoolean(getContext(), Constant.ALWAY_SHOWMODE7, showMode7.equals("1"));


                //需要过滤的字符
                String filterSymbol = "";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when the key is absent, so the catch stores "" and clears
                    // any earlier filter.
                    filterSymbol = jsonObject.getString("filter_symbol");

                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);

                    filterSymbol = "";
                }
                PreferencesUtils.putString(getContext(), Constant.FILTER_SYMBOL, filterSymbol);

                //vivo审核开关
                PreferencesUtils.putString(getContext(), Constant.VIDEOCHECK, vivoAuthStatus);
                //是否全免费的开关
                PreferencesUtils.putString(getContext(), Constant.ISFREE, androidFree);
                //反馈qq
                PreferencesUtils.putString(MyApplication.this, Constant.QQ, feedqq);
                //ping的时间
                CacheBean.setPintime(pintime);
                //联系客服的方式
                PreferencesUtils.putString(MyApplication.this, Constant.CONTACT, contact);


                // Gson yields null for empty or "null" input, which the check below guards before
                // adding to listdata.
                List<AreaIpBean> area = gson.fromJson(areaIpJson, new TypeToken<List<AreaIpBean>>() {
                }.getType());
                if (area != null) {
                    listdata.addAll(area);
                }

                //ping任务


                netStateBeanArrayList.clear();

                // Keeps only entries whose type matches the overseas flag and turns each into a
                // NetStateBean starting at "500ms"; others are removed from listdata. Example:
                // flag "1" with types "0", "1", "1" leaves two beans.
                for (Iterator<AreaIpBean> iterator = listdata.iterator(); iterator.hasNext(); ) {
                    AreaIpBean item = iterator.next();
                    if (isOverseas.equals("0")) {
                        if (item.getType().equals("0")) {
                            NetStateBean netStateBean = new NetStateBean(item.getArea_id(), item.getArea_ip(), "500ms");

                            netStateBeanArrayList.add(netStateBean);
                        } else {
                            // 删除元素
                            iterator.remove();
                        }
                    } else {
                        if (item.getType().equals("1")) {
                            NetStateBean netStateBean = new NetStateBean(item.getArea_id(), item.getArea_ip(), "500ms");

                            netStateBeanArrayList.add(netStateBean);
                        } else {
                            // 删除元素
                            iterator.remove();
                        }

                    }


                }

                // Called with no settings screen, so the round only saves results and updates no
                // dialog.
                checkPing(null);


            }

            @Override
            public void OnFail(String data, int request_num) {


            }
        });
    }


    //手机服务器时间差入公共变量
    public void initServerTime() {
        HttpRequest.getServerTime(this, new HttpListener() {

            @Override
            public void OnSuccess(String data, int request_num) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Offset in seconds, server minus local. Example: server timestamp 1000 with
                    // local time 940500 ms gives 1000 - 940 = 60.
                    long offServerTime = jsonObject.getLong("timestamp") - (System.currentTimeMillis() / 1000);
                    CacheBean.setOffServerTime(offServerTime);

                } catch (Exception e) {
                    // A reply that cannot be parsed resets the offset to 0; a failed request
                    // leaves the earlier offset.
                    CacheBean.setOffServerTime(0);
                }
            }

            @Override
            public void OnFail(String data, int request_num) {
            }
        });
    }

    /**
     * Counts finished ping tasks in a round; checkPing replaces it with a fresh counter each time.
     */
    private static AtomicInteger pingCount = new AtomicInteger(0);

    //检测ping值
    public void checkPing(ActivitySetting activitySetting) {
        // An empty list returns at once, so nothing is saved and no dialog is dismissed.
        if (netStateBeanArrayList.size() == 0) return;
        pingCount = new AtomicInteger(0);
        for (int i = 0; i < netStateBeanArrayList.size(); i++) {
            // One task per entry; each task writes its result into its own bean.
            getPing(netStateBeanArrayList.get(i), activitySetting, i);
        }


    }

    //执行ping任务
    private void getPing(NetStateBean bean, ActivitySetting activitySetting, int position) {
        ThreadUtils.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ping string replaces the "500ms" start value; if the call throws, the
                    // bean keeps its earlier value.
                    String ping = Utils.getNetState(bean.getIp());
                    bean.setPing(ping);

                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                } finally {
                    int done = pingCount.incrementAndGet();
                    // Every ping task increments the counter in its finally block, even when the
                    // ping throws. Once the count reaches the list size, all results are in and
                    // the list is saved, by the one task whose increment reached it. The counter
                    // and the list are shared by every task of the current round.
                    if (done == netStateBeanArrayList.size()) {
                        // Posted with no delay so the save and any screen updates run on the
                        // handler's thread, not on the pool thread.
                        appHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Called only once every task of the round has reported.
                                ThreadUtils.getInstance().shutDownAll();

                                String netStateJSON = new Gson().toJson(netStateBeanArrayList);
                                // Removes each literal "null," from the text, e.g. [null,{...}]
                                // becomes [{...}].
                                if (netStateJSON.contains("null")) {
                                    netStateJSON = netStateJSON.replaceAll("null,", "");
                                }
                                // 转换为字节数组
                                byte[] originalBytes = netStateJSON.getBytes();

                                // 使用 Base64 进行编码
                                byte[] encodedBytes = Base64.encode(originalBytes, Base64.NO_WRAP);

                                // 将编码后的字节数组转换为字符串
                                String encodedString = new String(encodedBytes);


                                // Stored under "ipping"; each completed round overwrites the
                                // previous value.
                                PreferencesUtils.putString(getContext(), "ipping", encodedString);

                                // Only a call from the settings screen passes an activity, so only
                                // then is its dialog dismissed and its log view shown.
                                if (activitySetting != null) {
                                    activitySetting.dismissDialog();

                                    activitySetting.showLogView();
                                }


                            }
                        }, 0);
                    }

                }
            }
        }, 10);
    }



}
