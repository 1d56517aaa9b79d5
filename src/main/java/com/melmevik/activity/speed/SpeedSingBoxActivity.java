/*
 * Runs the accelerate screen for one game: it fetches candidate lines, picks one, builds a
 * sing-box configuration with per-app routing and starts the VPN service, then shows traffic, ping
 * and elapsed time until the user stops it. Service progress arrives as Status events through
 * EventBus. onEventMainThread(Status) handles Starting, Started, Stopping and Stopped, and Stopped
 * either reopens on clickPos when isReOpen is set or tears the session down. getLine, downAcl and
 * openSpeed form the start path. stopSpeed, onItemClick and the EventBus string commands all lead
 * back through Stopped. vpnStart, lineBean, clickPos, line_list and the ping timer are shared
 * across these callbacks.
 */
package com.melmevik.activity.speed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.ActivitySetting;
import com.melmevik.activity.BaseActivity;
import com.melmevik.activity.RechargeActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.activity.speed.presenter.SpeedPresenter;
import com.melmevik.animation.BounceEnter.BounceBottomEnter;
import com.melmevik.animation.FadeEnter.FadeEnter;
import com.melmevik.animation.FadeExit.FadeExit;
import com.melmevik.animation.SlideExit.SlideBottomExit;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.bean.HeartBean;
import com.melmevik.bean.LineBean;
import com.melmevik.bean.LineListBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.dialog.LineDialog;
import com.melmevik.dialog.PopupAnimaDialog;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.listener.OnLineItemClick;
import com.melmevik.service.NotificationService;
import com.melmevik.singbox.CommandClient;
import com.melmevik.singbox.bg.BoxService;
import com.melmevik.singbox.bg.ServiceConnection;
import com.melmevik.singbox.constant.Alert;
import com.melmevik.singbox.constant.Status;
import com.melmevik.singbox.database.Profile;
import com.melmevik.singbox.database.ProfileManager;
import com.melmevik.singbox.database.Settings;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.EncryptUtils;
import com.melmevik.utils.FileUtis;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.KotlinUtils;
import com.melmevik.utils.PermissionLocationInterceptor;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.RomUtils;
import com.melmevik.utils.SettingUtils;
import com.melmevik.utils.ThreadUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.Utils;
import com.melmevik.view.CircleImageView;
import com.melmevik.view.CircleMoreView;
import com.melmevik.view.LineChartView;
import com.melmevik.view.LoadingLineView;
import com.melmevik.view.WaveHelper;
import com.melmevik.view.WaveViews;
import com.melmevik.weather.weather_widget;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.nekohasekai.libbox.Libbox;
import io.nekohasekai.libbox.OutboundGroup;
import io.nekohasekai.libbox.StatusMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ServiceConnection callback created in initView, as the OnLineItemClick target handed
 * to LineDialog, and as the SpeedImpl given to SpeedPresenter.
 */
public class SpeedSingBoxActivity extends BaseActivity implements ServiceConnection.Callback, SpeedImpl, OnLineItemClick {

    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.guide)
    ImageView guide;
    @BindView(R.id.button)
    LoadingLineView button;
    @BindView(R.id.titletextview)
    TextView titletextview;

    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.circleimagebg)
    CircleMoreView circleimagebg;
    @BindView(R.id.circleimage)
    CircleImageView circleimage;
    @BindView(R.id.line_chart_view)
    LineChartView lineChartView;
    @BindView(R.id.water)
    WaveViews water;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_time)
    Chronometer tvTime;

    @BindView(R.id.tv_timeshow)
    TextView tvTimeshow;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.ll_data)
    LinearLayout llData;

    @BindView(R.id.ll_state)
    LinearLayout llState;

    @BindView(R.id.tv_pin2)
    TextView tvPin2;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_pin1)
    TextView tvPin1;
    @BindView(R.id.v_phone)
    TextView vPhone;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    /**
     * Runs the water animation during line lookup. The button starts it, and it is cancelled by
     * faileData, by the delayed step after Started and by onDestroy.
     */
    private WaveHelper mWaveHelper;

    /**
     * Chart series seeded by initOpenView(true) with 0 and 5. They are emptied by a Stopped that
     * follows a Started, and by onDestroy.
     */
    public List<LineChartView.Data> pingAry = new ArrayList<>();
    public List<LineChartView.Data> pingAddAry = new ArrayList<>();

    /**
     * Semi-transparent white border (alpha 0x44) for the water view, applied in initView together
     * with the width of 4 below.
     */
    private int mBorderColor = Color.parseColor("#44FFFFFF");

    private int mBorderWidth = 4;

    /**
     * Candidate lines from the last successful list response. clickPos indexes into it and
     * openSpeed reads from it, so it must be filled before any open.
     */
    private List<LineListBean> line_list = new ArrayList<>();

    private GameDetialBean data;

    /**
     * The line currently opened. It is set at the top of openSpeed and read by the Started and
     * Stopped handlers, the ping probe and initOpenView.
     */
    private LineListBean lineBean;

    /**
     * isFirst comes from Constant.FIRSTSPEED (default true) and is cleared after the first Started
     * shows the whitelist dialog. isOverseas makes openSpeed use the bundled default_in.acl for
     * the server names "国服" and "客户端".
     */
    private boolean isFirst;
    private boolean isOverseas;


    /**
     * Read in initData. The code 4 failure branch of getLine compares it with "1", "2" and "3" to
     * choose which dialog to show.
     */
    private String isfree;

    /**
     * Formatter in UTC, so the chronometer's elapsed milliseconds print as a duration rather than
     * a local clock time.
     */
    private SimpleDateFormat sdf;
    /**
     * Run the ping probe once Started. initTimer recreates them, and clearTimer, the Stopped
     * handler and onDestroy cancel them.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * When set, the next Stopped opens clickPos again instead of ending the session. A line pick
     * and the "switchSpeed_next" command set it.
     */
    private boolean isReOpen = false;
    private boolean finishActivity = false;

    /**
     * Receives openSpeed and stopSpeed reports carrying the game and line.
     */
    private SpeedPresenter present;

    /**
     * Binder and connection for the notification service. Both stay null until showNotification
     * binds, so every use checks for null first.
     */
    private NotificationService.IMyBinder iNotificationMyBinder;
    private android.content.ServiceConnection notificationServiceConnection;
    private Intent intentSNotificationService;

    /**
     * ipping is the value saved under "ipping" and sent with the line list request. getLine will
     * not fetch while it is empty.
     */
    private String ipping;
    /**
     * The LineDialog from the last tap on tvLine.
     */
    private LineDialog dialog;
    /**
     * Preference "notification_control" (default false). When it is true, openSpeed also starts
     * the notification service.
     */
    private Boolean notificationControl;
    /**
     * Installed packages matching the game's process prefix, each preceded by "|", so the text can
     * be appended straight onto data.getProcess().
     */
    private String process_prefix_game = "";

    /**
     * Progress animation started by the button tap. Its current value seeds startAnimaOK on
     * Started, and faileData cancels it.
     */
    private ValueAnimator progressAnimator;

    /**
     * Seekbar animation created in initOpenView. It is cancelled in onPause and before reopening a
     * line.
     */
    private ValueAnimator seekbarAnimator;

    /**
     * Mirrors whether a connection is up. A Stopped status that arrives while this is false only
     * resets the progress and the button.
     */
    private boolean vpnStart;

    LinkedList<String> logList = new LinkedList<>();

    /**
     * Command client of the Status type. It is connected on Started, feeds
     * StatusClient.updateStatus, and is disconnected in onDestroy.
     */
    CommandClient statusClient;

    /**
     * Last status posted by the EventBus handler. postValue applies the value later on the main
     * thread, so reads inside the same handler still see the previous status. The initial Stopped
     * value is what makes initlistener auto-start.
     */
    MutableLiveData<Status> serviceStatus = new MutableLiveData<>(Status.Stopped);

    /**
     * When true, a full teardown finishes the screen. The "switchSpeed" commands clear it for one
     * stop, and the Stopped handler resets it to true afterwards.
     */
    private boolean autoFinish = true;
    /**
     * Written by openSpeed's worker thread and read on the main thread by the fallback in
     * pingLine, hence volatile. It holds "0ms" until the first probe returns.
     */
    private volatile String cachepin1 = "0ms";

    @Override
    protected void initlistener() {

        // With a register URL, opens it in WebViewActivity. Otherwise it launches the first
        // installed package from the game's list. For example, "com.a|com.b" plus "|com.c" splits
        // into three names, and the loop stops at the first one with a launch intent. If none has
        // one, a toast is shown.
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guide.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getRegister_url())) {
                    Intent intent = new Intent(SpeedSingBoxActivity.this, WebViewActivity.class);
                    intent.putExtra("url", data.getRegister_url());
                    startActivity(intent);
                } else {
                    String[] packs = (data.getProcess() + process_prefix_game).split("\\|");
                    for (int i = 0; i < packs.length; i++) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packs[i]);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                            return;
                        }
                    }
                    Toast.makeText(SpeedSingBoxActivity.this, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same behaviour as the guide image, so tapping the game icon also hides the guide and
        // launches the game.
        circleimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guide.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getRegister_url())) {
                    Intent intent = new Intent(SpeedSingBoxActivity.this, WebViewActivity.class);
                    intent.putExtra("url", data.getRegister_url());
                    startActivity(intent);
                } else {
                    String[] packs = (data.getProcess() + process_prefix_game).split("\\|");
                    for (int i = 0; i < packs.length; i++) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packs[i]);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                            return;
                        }
                    }
                    Toast.makeText(SpeedSingBoxActivity.this, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show();
                }

            }
        });
        tvNotice.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {


            }

        });
        // While Started, asks for confirmation and then stops; with autoFinish true, the Stopped
        // handler later finishes the screen. In any other state it finishes at once.
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(serviceStatus.getValue() == Status.Started){
                    PopupDialog.create(SpeedSingBoxActivity.this, getString(R.string.tips), getString(R.string.speeding), false, getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopSpeed();
                        }
                    }, getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }else {
                    finish();
                }
            }
        });
        // Replaces the chronometer text with HH:mm:ss elapsed time. For example, 3,725,000 ms
        // since the base formats in UTC as 01:02:05.
        tvTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long cost = SystemClock.elapsedRealtime() - tvTime.getBase();
                Date date = new Date(cost);
                if (sdf == null) {
                    sdf = new SimpleDateFormat("HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                tvTime.setText(sdf.format(date));


            }
        });
        // Opens the line picker with the current clickPos; a pick comes back through onItemClick.
        tvLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog = null;
                }

                dialog = new LineDialog(SpeedSingBoxActivity.this, line_list, clickPos, SpeedSingBoxActivity.this);
                dialog.showAnim(new BounceBottomEnter());
                dialog.dismissAnim(new SlideBottomExit());
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        });
        // Consumes every touch so the seekbar cannot be dragged; it is moved by the animation from
        // Utils.moveAnima.
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // When not running, shows the lookup text, starts the progress and wave animations and
        // fetches lines. When running, asks for confirmation and then calls stopSpeed; the Stopped
        // event performs the teardown.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!vpnStart) {
                    button.setText(getString(R.string.findline));
                    progressAnimator = Utils.startAnima(tvProgress, water);
                    mWaveHelper.start();
                    getLine();
                } else {
                    PopupDialog.create(SpeedSingBoxActivity.this, "", getString(R.string.stoptext), true, getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopSpeed();
                        }
                    }, getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();


                }
            }
        });
        // Auto-start when the service is stopped. The click runs first and the button is disabled
        // afterwards, which blocks a second tap while lines load. Started, Stopped or a failed
        // line fetch enables it again.
        if(serviceStatus.getValue() == Status.Stopped){
            // Stops the water view and parks it at 0.9 before the delayed click starts the wave
            // again through mWaveHelper.start().
            water.stop();
            water.setProgress(0.9f);
            mWaveHelper.cancel();
            MyApplication.appHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.performClick() ;
                    button.setEnabled(false);
                }
            }, 500);
        }
    }

    /**
     * Mirrors the title's back button. Returning true consumes the key, so the default back
     * handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (serviceStatus.getValue() == Status.Started) {
                PopupDialog.create(SpeedSingBoxActivity.this, getString(R.string.tips), getString(R.string.speeding), false, getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopSpeed();
                    }
                }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_speed);
        ButterKnife.bind(this);
        lineChartView.setShowTable(true);//是否显示表格
        lineChartView.setBezierLine(true);//是否是贝塞尔曲线
        // Fixes the chart's value range at 200 down to 0, with a ruler spacing of 100 and a step
        // spacing of 16.
        lineChartView.setRulerYSpace(100);
        lineChartView.setStepSpace(16);
        lineChartView.setMaxMinValue(200, 0);
        notificationControl = PreferencesUtils.getBoolean(this, "notification_control", false);
        isFirst = PreferencesUtils.getBoolean(this, Constant.FIRSTSPEED, true);
        isOverseas = CacheBean.getIsOverSea();
        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The presenter gets this activity as its SpeedImpl.
        present = new SpeedPresenter(this);
        titletextview.setText(getString(R.string.myspeed));
        leftimageview.setVisibility(View.VISIBLE);
        rightimageview.setVisibility(View.GONE);
        water.setBorder(mBorderWidth, mBorderColor);
        water.setWaveColor(0xFF91B0FF, 0xFF084CF9);
        mWaveHelper = new WaveHelper(water);

        GlideUtils.LoadImage(this, R.mipmap.touxiang_2, circleimage);
        // Reports a page-open event with code "26000".
        HttpRequest.onclick(this, "26000", "加速页面", null);
        // The status client runs on a main coroutine scope and hands messages to StatusClient. It
        // is connected only when Started arrives.
        statusClient = new CommandClient(CoroutineScopeKt.MainScope(), CommandClient.ConnectionType.Status, new StatusClient());
        // Connection to the box service with this activity as callback; reconnect() below asks it
        // to bind.
        connection = new ServiceConnection(this, this, true);
        reconnect();
        // Registered here and unregistered in onDestroy, so profile changes rerun updateProfiles
        // while the screen exists.
        ProfileManager.INSTANCE.registerCallback(updateProfiles);
    }

    /**
     * Builds a fresh timer and task after clearing the old ones, because a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private void initTimer() {
        clearTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                pingLine();
            }
        };
    }


    /**
     * Cancels and drops both objects, so no probe keeps running after the session or the screen
     * ends.
     */
    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Asks for coarse location. A partial grant shows a hint and asks again. On denial, lines are
     * fetched anyway if CacheBean.isAllownopermission() allows it. A permanent denial without that
     * allowance opens the system permission page.
     */
    public void checkPermission() {
        XXPermissions.with(this)
                .permission(
                        "android.permission.ACCESS_COARSE_LOCATION")
                .interceptor(new PermissionLocationInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            ToastUtil.showTextToast(MyApplication.getContext(), getString(R.string.common_permission_fail_hint));
                            checkPermission();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            if (CacheBean.isAllownopermission()) {
                                getLine();
                            } else {
                                ToastUtil.showTextToast(MyApplication.getContext(), getString(R.string.common_permission_manual_fail_hint));
                                XXPermissions.startPermissionActivity(MyApplication.getContext(), permissions);
                            }
                        } else {
                            if (CacheBean.isAllownopermission()) {
                                getLine();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the connected view when returning to a live session, and keeps vpnStart in step
     * with the last status. The chronometer continues from the base stored after Started, and
     * initOpenView(false) adds no chart points.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(serviceStatus.getValue() == Status.Started){
            vpnStart = true;
            initOpenView(false);
            tvProgress.setText("100%");
            tvTime.setBase(CacheBean.getStartTime());
            tvTime.start();
        }else {
            vpnStart = false;
        }
    }

    @Override
    protected void initData() {

        isfree = PreferencesUtils.getString(MyApplication.getContext(), Constant.ISFREE);
        ipping = PreferencesUtils.getString(this, "ipping");
        // 取出Bundle中的数据
        Bundle bundle = getIntent().getExtras();
        // The game details come from the "data" extra of the launching intent.
        data = (GameDetialBean) bundle.getSerializable("data");
        // Mode 7 is stored on the game, which is then saved as JSON under "current_game".
        data.setRealSpeedMode(7);
        String gameJson = new Gson().toJson(data);
        PreferencesUtils.putString(MyApplication.getContext(), "current_game", gameJson);
        tvService.setText(data.getServer_name());
        tvTimeshow.setText("总时长");
        // Collects installed packages whose name contains the prefix. With prefix "com.x" and
        // packages "com.x.a" and "com.x.b", the result is "|com.x.a|com.x.b".
        process_prefix_game = "";
        if (!TextUtils.isEmpty(data.getProcess_prefix())) {
            List<PackageInfoBean> packInfos = Utils.queryFilterApp(true, "", "");
            for (int k = 0; k < packInfos.size(); k++) {
                if (packInfos.get(k).getPackName().contains(data.getProcess_prefix())) {
                    process_prefix_game += "|" + packInfos.get(k).getPackName();
                }
            }
        }
        if (TextUtils.isEmpty(data.getShort_img())) {
            GlideUtils.LoadImage(this, R.mipmap.touxiang_2, circleimage);

        } else {
            GlideUtils.LoadImage(this, data.getShort_img(), circleimage);
        }
        // Title choice: the alias name for "zh-cn", the English name for other languages when
        // present, and the plain name otherwise.
        if (!TextUtils.isEmpty(data.getAlias_name()) && CacheBean.getLang().equals("zh-cn")) {
            titletextview.setText(data.getAlias_name());
        } else if (!TextUtils.isEmpty(data.getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
            if (!TextUtils.isEmpty(data.getEn_server_name())) {
                titletextview.setText(data.getEn_name());
            }
            titletextview.setText(data.getEn_name());

        } else {
            titletextview.setText(data.getName());

        }
        // For these two server names while overseas, default_in.acl is fetched in the background.
        // openSpeed reads the bundled asset of that name.
        if ((data.getServer_name().equals("国服") || data.getServer_name().equals("客户端")) && isOverseas) {
            downDefaultInAcl();
        }
    }


    /**
     * Called from the timer thread. It clears other queued ThreadUtils work, probes the entrance
     * IP on a worker, and posts the text to the main thread. An empty result leaves the label
     * unchanged.
     */
    public void pingLine() {
        ThreadUtils.getInstance().shutDownAll();
        ThreadUtils.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ping = Utils.getNetState(lineBean.getEntrance_ip());
                    if (TextUtils.isEmpty(ping)) return;
                    // A result of exactly "500ms" shows the cached figure from openSpeed with a
                    // dot appended (for example "42ms."), so the label keeps a real value.
                    if (ping.equals("500ms")) {
                        MyApplication.appHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvPin1.setText(cachepin1 + ".");
                            }
                        }, 0);
                    } else {
                        MyApplication.appHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvPin1.setText(ping);

                            }

                        }, 0);
                    }
                } catch (Exception e) {
                    // Failures are printed and passed to CatchExceptionHandler, and the label
                    // keeps its last text.
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }
        }, 10);


    }


    /**
     * Stops visual work while hidden and cancels HTTP requests tagged with this activity. Nothing
     * here stops the service, and onResume restarts the chronometer if the session is still
     * Started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (seekbarAnimator != null) {
            seekbarAnimator.cancel();
        }
        HttpManager.cancle(this);
        if (tvTime != null) {
            tvTime.stop();
        }
    }

    /**
     * Releases what onCreate, initView and showNotification acquired: the status client, the
     * service connection, the timer, the EventBus registration, the profile callback and the
     * notification service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusClient.disconnect();
        serviceStatus.removeObservers(this);
        connection.disconnect();
        water.setProgress(0.9f);
        mWaveHelper.cancel();
        clearTimer();
        pingAry.clear();
        pingAddAry.clear();
        EventBus.getDefault().unregister(this);
        ProfileManager.INSTANCE.unregisterCallback(updateProfiles);
        // Set only by showNotification, so the null check skips unbinding a service that was never
        // bound.
        if (null != notificationServiceConnection) {
            unbindService(notificationServiceConnection);
            stopService(intentSNotificationService);
        }
    }

    /**
     * Has no threadMode, so EventBus calls it on the posting thread. "switchSpeed" toggles the
     * session without finishing the screen. "switchSpeed_next" moves to the next line and reopens
     * through the Stopped handler.
     */
    @Subscribe
    public void onEventMainThread(String code) {
        if (code.equals("switchSpeed")) {
            if (vpnStart) {
                autoFinish = false;
                stopSpeed();
            } else {
                openSpeed(clickPos, CacheBean.isHasAcl());
            }
        } else if (code.equals("switchSpeed_next")) {
            if (vpnStart) {
                autoFinish = false;
                // Wraps around: with three lines, clickPos 2 becomes 3 and is then reset to 0.
                clickPos++;
                if (clickPos == line_list.size()) {
                    clickPos = 0;
                }
                isReOpen = true;
                autoFinish = false;
                stopSpeed();
            } else {
                openSpeed(clickPos, CacheBean.isHasAcl());
            }
        }
    }



    /**
     * Main thread handler for service status; every case also posts the status into serviceStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Status code) {
        serviceStatus.postValue(code);
        switch (code){
            // Starting and Stopping only change the button label.
            case Starting:
                button.setText(getString(R.string.connect));
                break;
            case Started:
                // From here on, traffic totals flow to StatusClient.
                statusClient.connect();
                // The whitelist hint appears once, because FIRSTSPEED is stored as false right
                // after it is shown.
                if (isFirst) {
                    addWeiteList();
                    PreferencesUtils.putBoolean(this, Constant.FIRSTSPEED, false);
                    isFirst = false;
                }
                CacheBean.setMode("7");
                // Heartbeat record for this session, with mode "7" and the line ids. StatusClient
                // later updates its netflow, the Stopped handler clears it, and "open_heart" is
                // posted after it is cached.
                HeartBean heartBean = new HeartBean();
                heartBean.setLine_id(lineBean.getLine_id());
                heartBean.setAccount(lineBean.getUsername());
                heartBean.setMode("7");
                heartBean.setDedicated_id(lineBean.getDedicated_id());
                heartBean.setEntrance_id(lineBean.getEntrance_id());
                heartBean.setExport_id(lineBean.getExport_id());
                heartBean.setGame_zone_id(data.getGame_zone_id());
                heartBean.setLine_port(lineBean.getPort() + "");
                CacheBean.setGameid(data.getGame_zone_id());
                heartBean.setNetflow(0);
                heartBean.setSpeedstarttime(System.currentTimeMillis());
                CacheBean.setHeartBean(heartBean);
                vpnStart = true;
                CacheBean.setGameZoneId(data.getGame_zone_id());
                CacheBean.setGameid(data.getGame_id());
                EventBus.getDefault().post("open_heart");
                if (iNotificationMyBinder != null) {
                    iNotificationMyBinder.updateNotificationView(vpnStart, lineBean.getName());
                }
                PreferencesUtils.putString(
                        MyApplication.getContext(),
                        "current_line",
                        lineBean.getName()
                );
                Intent openIntent = new Intent();
                openIntent.setAction("WIDGET_UPDATAE_OPEN");
                openIntent.setComponent(new ComponentName(SpeedSingBoxActivity.this, weather_widget.class));         // 核心代码：只指定action不行，还需要指定具体的广播接收器
                sendBroadcast(openIntent);

                // Sign reporting runs when the flag is "1" and there is no process prefix. The
                // signature of the package in data.getProcess() is sent.
                if (data.getIs_report_sign_md5().equals("1") && TextUtils.isEmpty(data.getProcess_prefix())) {
                    String sign = Utils.getAppSign(this, data.getProcess());
                    HttpRequest.getmd5(this, data.getGame_zone_id(), sign, null);
                }

                // After 1.5 s, records the start time that onResume reuses, switches to the
                // connected view, and starts the chronometer and the ping timer. Probes run at 1 s
                // and then every 4 s (1 s, 5 s, 9 s, and so on).
                MyApplication.appHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A stop or a closed screen within the 1.5 s starts no timer.
                        if (!vpnStart || isDestroy(SpeedSingBoxActivity.this)) return;
                        mWaveHelper.cancel();
                        CacheBean.setStartTime(SystemClock.elapsedRealtime());
                        initOpenView(true);
                        tvTime.setBase(SystemClock.elapsedRealtime());
                        tvTime.start();
                        initTimer();
                        timer.schedule(timerTask, 1000, 4000);
                    }
                }, 1500);
                present.openSpeed(data, lineBean, this);
                // Re-enables the button that the auto-start in initlistener disabled.
                button.setEnabled(true);
                button.stopLoading();

                // Finishes the progress from wherever the lookup animation had reached.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    Utils.startAnimaOK(this, water, tvProgress, (float) progressAnimator.getAnimatedValue());
                }
                EventBus.getDefault().post("userInfo");
                break;
            case Stopping:
                // Only the label changes; the teardown waits for Stopped.
                button.setText(getString(R.string.stopnow));

                break;
            case Stopped:
                // A Stopped that arrives before any Started (a start that failed or was stopped
                // while starting) must not run teardown or finish the screen. It resets the
                // progress, frees the button for another try and drops a pending reopen.
                if(!vpnStart){
                    isReOpen = false;
                    faileData(false, "");
                    button.setText(getString(R.string.startaccelerate));
                    return;
                }
                // A Stopped after a session clears the cached profile and heartbeat, the ping
                // timer and the chart, whether or not a reopen follows.
                CacheBean.setSingboxProfile(null);
                CacheBean.setHeartBean(null);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                pingAry.clear();
                pingAddAry.clear();
                // Reopen path: vpnStart stays true and the screen stays open. openSpeed starts the
                // service on clickPos, and the next Started rebuilds the session.
                if (isReOpen) {
                    isReOpen = false;
                    openSpeed(clickPos, CacheBean.hasAcl);
                    button.setText(getString(R.string.changeline));
                    if (seekbarAnimator != null) {
                        seekbarAnimator.cancel();
                    }
                } else {
                    // Full teardown: the notification, the widget and the presenter are told,
                    // cached ids are cleared, and the UI returns to its idle state.
                    vpnStart = false;
                    if (iNotificationMyBinder != null) {
                        iNotificationMyBinder.updateNotificationView(false, lineBean.getName());
                    }
                    Intent stopIntent = new Intent();
                    stopIntent.setAction("WIDGET_UPDATAE_STOP");
                    stopIntent.setComponent(new ComponentName(SpeedSingBoxActivity.this, weather_widget.class));         // 核心代码：只指定action不行，还需要指定具体的广播接收器
                    sendBroadcast(stopIntent);

                    EventBus.getDefault().post("resetdata");
                    present.stopSpeed(data,this);
                    CacheBean.setGameZoneId("");
                    CacheBean.setGameid("");
                    if (null != tvTime) {
                        tvTime.stop();

                    }
                    button.setEnabled(true);
                    ToastUtil.showTextToast(MyApplication.getContext(), getString(R.string.speedno));
                    button.setText(getString(R.string.startaccelerate));
                    button.setBackgroundResource(R.drawable.bg_open);
                    tvProgress.setText("0%");
                    button.stopLoading();
                    water.stop();
                    // autoFinish false, set by the switch commands, keeps the screen open this one
                    // time before it is restored.
                    if (autoFinish) {
                        finish();
                    }
                    autoFinish = true;
                }

                break;
            default:
                break;
        }

    }


    /**
     * Switches to the connected layout. addData true seeds the chart with points 0 and 5 for a new
     * session; onResume passes false, so a resumed session adds none.
     */
    private void initOpenView(Boolean addData) {
        if (addData) {
            pingAry.add(new LineChartView.Data(0));
            pingAddAry.add(new LineChartView.Data(5));
        }
        button.setText(getString(R.string.stopaccelerating));
        button.setBackgroundColor(getResources().getColor(R.color.colcor7));
        // Cancels a running seekbar animation so it does not overlap the new one.
        if (seekbarAnimator != null && seekbarAnimator.isRunning()) {
            seekbarAnimator.cancel();
            seekbarAnimator = null;
        }

        seekbarAnimator = Utils.moveAnima(this, seekbar);
        tvLine.setText(lineBean.getName() + "  ▽");
        // The line's ping is cast to int before "ms" is appended.
        tvPin2.setText((int) lineBean.getLine_ping() + "ms");
        water.setVisibility(View.GONE);
        circleimagebg.setVisibility(View.VISIBLE);
        circleimage.setVisibility(View.VISIBLE);
        guide.setVisibility(View.VISIBLE);
        // The Glide load is skipped once the activity is finishing or destroyed.
        if (!isDestroy(this)) {
            GlideUtils.LoadCircleImage(this, R.mipmap.xiaoshou, guide);

        }


    }

    /**
     * Treats a null, finishing or destroyed activity as gone. It guards UI work that may run after
     * the screen closes.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Without a stored ipping, offers the settings screen or closes; both buttons finish this
     * screen. Otherwise it requests the line list for the game's zone, server and person mode.
     */
    private void getLine() {
        if (TextUtils.isEmpty(ipping)) {
            PopupDialog.create(this, "提示", getString(R.string.wait_ping), false, "前往重置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SpeedSingBoxActivity.this, ActivitySetting.class);
                    intent.putExtra("showLog", false);
                    startActivity(intent);
                    finish();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
        } else {
            HttpRequest.getList(this, data.getGame_zone_id(), data.getServer_id(), data.getPerson_mode(), ipping, new HttpListener() {
                // Inside these callbacks, the parameter data is the response text and shadows the
                // game field, which is reached as SpeedSingBoxActivity.this.data.
                @Override
                public void OnFail(String data, int code) {
                    // Code 4 picks a dialog based on ad support and the isfree value. Codes 3 and
                    // 2 show an info dialog. Any other code shows a toast and the error dialog.
                    // Every branch first resets the progress through faileData.
                    if (code == 4) {
                        faileData(false, "");
                        // Without ad support, the dialog offers customer service or recharge, and
                        // recharge finishes this screen.
                        if (!CacheBean.isSupportAd()) {
                            PopupDialog.create(SpeedSingBoxActivity.this, "温馨提示", data, false, "在线客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String urlonline = PreferencesUtils.getString(SpeedSingBoxActivity.this, Constant.CONTACT);
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(urlonline);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }, "前往充值", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(SpeedSingBoxActivity.this, RechargeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                        } else {
                            if (isfree.equals("1")) {
                                PopupDialog.create(SpeedSingBoxActivity.this, "温馨提示", data, false, getString(R.string.iknow), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, getString(R.string.get_free), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(SpeedSingBoxActivity.this, RechargeActivity.class);
                                        intent.putExtra("getway", "free");
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 0, R.color.btn_confirm, 19, 19).show();
                            } else if (isfree.equals("2")) {
                                PopupDialog.create(SpeedSingBoxActivity.this, "温馨提示", data, false, "在线客服", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String urlonline = PreferencesUtils.getString(SpeedSingBoxActivity.this, Constant.CONTACT);
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(urlonline);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }, "前往充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SpeedSingBoxActivity.this, RechargeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).show();
                            } else if (isfree.equals("3")) {
                                PopupDialog.create(SpeedSingBoxActivity.this, "温馨提示", data, false, getString(R.string.buy_now), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(SpeedSingBoxActivity.this, RechargeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, getString(R.string.get_free), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SpeedSingBoxActivity.this, RechargeActivity.class);
                                        intent.putExtra("getway", "free");
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 0, R.color.btn_confirm, 19, 19).show();

                            }
                        }


                    } else if (code == 3 || code == 2) {
                        faileData(false, "");
                        PopupDialog.create(SpeedSingBoxActivity.this, "温馨提示", data, false, "我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, "在线客服", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String urlonline = PreferencesUtils.getString(SpeedSingBoxActivity.this, Constant.CONTACT);
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(urlonline);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }).show();
                    } else {
                        Toast.makeText(SpeedSingBoxActivity.this, data, Toast.LENGTH_LONG).show();
                        faileData(true, data);
                    }
                }

                @Override
                public void OnSuccess(String data, int code) {
                    // An empty body counts as a line error, and the response code is appended to
                    // the message.
                    if (TextUtils.isEmpty(data)) {
                        faileData(true, getString(R.string.line_error) + code);
                    } else {
                        LineBean bean = new Gson().fromJson(data, LineBean.class);
                        // A game with an ACL URL goes through downAcl, which makes sure the rule
                        // file is on disk before opening.
                        if (!TextUtils.isEmpty(SpeedSingBoxActivity.this.data.getAcl_url())) {
                            CacheBean.setHasAcl(true);
                            downAcl(bean);

                        } else {
                            line_list = bean.getLine_list();
                            button.startLoading();
                            button.setText(getString(R.string.getline));
                            if (line_list.size() > 0) {
                                CacheBean.setHasAcl(false);
                                // Prefers the line last used for this zone: its id is read from
                                // preferences under the zone id, and no match or no saved id keeps
                                // index 0. For example, with lines A, B and C and saved id B,
                                // index 1 opens.
                                String oldline = PreferencesUtils.getString(SpeedSingBoxActivity.this, SpeedSingBoxActivity.this.data.getGame_zone_id(), "");
                                int pos = 0;
                                if (!TextUtils.isEmpty(oldline)) {
                                    for (int i = 0; i < line_list.size(); i++) {
                                        LineListBean lineBean = line_list.get(i);
                                        if (lineBean.getLine_id().equals(oldline)) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                                clickPos = pos;
                                openSpeed(pos, false);
                            } else {
                                faileData(true, getString(R.string.line_zero));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The rule file is named after the MD5 of its URL plus ".acl" in the app data directory, the
     * same path openSpeed reads. An existing file is reused; otherwise it is downloaded first, and
     * a failed download ends in the error dialog.
     */
    private void downAcl(LineBean bean) {
        String md5 = EncryptUtils.md5(data.getAcl_url()) + ".acl";
        if (new File(getApplicationInfo().dataDir, md5).exists()) {
            line_list = bean.getLine_list();
            button.startLoading();
            button.setText(getString(R.string.getline));

            if (line_list.size() > 0) {

                String oldline = PreferencesUtils.getString(SpeedSingBoxActivity.this, data.getGame_zone_id(), "");
                int pos = 0;
                if (!TextUtils.isEmpty(oldline)) {
                    for (int i = 0; i < line_list.size(); i++) {
                        LineListBean lineBean = line_list.get(i);
                        if (lineBean.getLine_id().equals(oldline)) {
                            pos = i;
                            break;
                        }
                    }
                }
                clickPos = pos;
                openSpeed(pos, true);

            } else {
                faileData(true, getString(R.string.line_zero));
            }
        } else {
            // bean is captured from the outer call, so after the download the line list is the one
            // fetched before it.
            HttpManager.downAcl(this, EncryptUtils.md5(data.getAcl_url()) + ".acl", data.getAcl_url(), new HttpListener() {
                @Override
                public void OnSuccess(String data, int code) {
                    line_list = bean.getLine_list();
                    button.startLoading();
                    button.setText(getString(R.string.getline));

                    if (line_list.size() > 0) {

                        String oldline = PreferencesUtils.getString(SpeedSingBoxActivity.this, SpeedSingBoxActivity.this.data.getGame_zone_id(), "");
                        int pos = 0;
                        if (!TextUtils.isEmpty(oldline)) {
                            for (int i = 0; i < line_list.size(); i++) {
                                LineListBean lineBean = line_list.get(i);
                                if (lineBean.getLine_id().equals(oldline)) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                        clickPos = pos;
                        openSpeed(pos, true);

                    } else {
                        faileData(true, getString(R.string.line_zero));
                    }

                }

                @Override
                public void OnFail(String data, int code) {
                    faileData(true, getString(R.string.acl_error) + data);
                }
            });
        }

    }

    private void downDefaultInAcl() {
        // Appending the current time to Constant.DEFAULT_INACL makes each request URL differ. Both
        // callbacks ignore the result.
        HttpManager.downAcl(this, "default_in.acl", Constant.DEFAULT_INACL + System.currentTimeMillis(), new HttpListener() {
            @Override
            public void OnSuccess(String data, int code) {
            }

            @Override
            public void OnFail(String data, int code) {

            }
        });
    }

    /**
     * pos must be a valid index into line_list. Rule source: the downloaded file when hasAcl is
     * true. That is overridden by the asset default_in.acl for "国服" or "客户端" while overseas.
     * Otherwise, with no ACL, the asset default_outs.acl is used.
     */
    private void openSpeed(int pos, boolean hasAcl) {
        lineBean = line_list.get(pos);
        String proxyPackages = "";
        String md5 = "default_outs";
        String localaclContent = "";
        // With hasAcl, the rules are read from the downloaded file named after the MD5 of the ACL
        // URL.
        if (hasAcl) {
            if (TextUtils.isEmpty(data.getAcl_url())) {
                md5 = "";
            } else {
                md5 = EncryptUtils.md5(data.getAcl_url());
            }
            localaclContent = FileUtis.readACLSDFile(getApplicationInfo().dataDir + "/" + md5 + ".acl");
        }
        // This check runs after the hasAcl read, so for these server names while overseas the
        // bundled asset replaces any downloaded rules.
        if ((data.getServer_name().equals("国服") || data.getServer_name().equals("客户端")) && isOverseas) {
            localaclContent = KotlinUtils.INSTANCE.readTextFromAssets(this, "default_in.acl");
        } else {
            // md5 keeps "default_outs" only when hasAcl is false, which is how the no-ACL case is
            // detected.
            if (md5.equals("default_outs")) {
                localaclContent = KotlinUtils.INSTANCE.readTextFromAssets(this, "default_outs.acl");
            }
        }
        // import acl rules
        String noCommentContent = localaclContent.replace("(^|\\.)", "").replace("\\", "").replace("$", "");
        List<String> domainList = new ArrayList<>();
        List<String> ipList = new ArrayList<>();
        for (String line : noCommentContent.split("\\r?\\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            if (trimmed.matches("\\d{1,3}(\\.\\d{1,3}){3}(\\/\\d{1,2})?")) {
                ipList.add(trimmed);
            } else if (trimmed.matches("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$")) {
                domainList.add(trimmed);
            }
        }
        // Entries are joined with "," so that, for example, a.com and b.com become a.com","b.com,
        // the form createProfile substitutes into the template.
        String domainString = String.join("\",\"", domainList);
        String ipString = String.join("\",\"", ipList);
        // The config is built and cached before the service is started below.
        createProfile(lineBean.getEntrance_ip(), lineBean.getPort(), lineBean.getUsername(), domainString, ipString);
        // Kept as the fallback text that pingLine shows when a probe returns "500ms". The probe
        // blocks for up to its timeout, so it runs on a worker thread.
        final String entranceIp = lineBean.getEntrance_ip();
        new Thread(new Runnable() {
            @Override
            public void run() {
                cachepin1 = Utils.getNetState(entranceIp);
            }
        }).start();
        CacheBean.setLine_id(lineBean.getLine_id());
        // With web login enabled, the default browser package is proxied too.
        String webbrowser = data.getIs_web_login().equals("1") ? Utils.getDefaultBrowserPackageName(this) : "";
        // Builds a "|"-separated package list. A register URL replaces it with this app's own
        // package.
        proxyPackages = data.getProcess() + process_prefix_game + "|" + webbrowser;
        if (!TextUtils.isEmpty(data.getRegister_url())) {
            proxyPackages = "com.melmevik";
        }
        if (RomUtils.isXiaomi()) {
            proxyPackages = proxyPackages + "|jp.co.cyberagent.stf";
        }
        Set<String> apps = new HashSet<>();
        String[] array = null;
        // Splits only when a separator is present. For example, process "com.a" with no prefix and
        // no browser gives "com.a|". That splits into one element, because trailing empty strings
        // are dropped, so the else branch strips the "|" and adds "com.a".
        if (proxyPackages.contains("|")) {
            array = proxyPackages.split("\\|");
        }
        if (array != null && array.length > 1) {
            for (int i = 0; i < array.length; i++) {
                if (!TextUtils.isEmpty(array[i])) {
                    String app = array[i].replace("|", "");
                    apps.add(app);
                }
            }
        } else {
            String app = proxyPackages.replace("|", "");
            apps.add(app);
        }

        // The game's support_google flag "1" adds two platform service packages.
        if ("1".equals(data.getSupport_google())) {
            apps.add("com.google.android.gms");
            apps.add("com.google.android.gsf");
        }
        if (RomUtils.isXiaomi()) {
            apps.add("com.miui.securitycenter");
        }
        // Turns on per-app proxying with the built set and mode 2. One game and server-name
        // combination under the RomUtils check switches to mode 1 with a single browser package
        // instead.
        Settings.INSTANCE.setPerAppProxyEnabled(true);
        Settings.INSTANCE.setPerAppProxyList(apps);
        Settings.INSTANCE.setPerAppProxyMode(2);
        if (RomUtils.isXiaomi() && data.getName().equals("王者荣耀") && data.getServer_name().equals("国服(备用)")) {
            Settings.INSTANCE.setPerAppProxyMode(1);
            apps.clear();
            apps.add("com.android.browser");
            Settings.INSTANCE.setPerAppProxyList(apps);
        }
        // The service start itself runs on a worker thread; see startService.
        startService(true);
        if (notificationControl && TextUtils.isEmpty(data.getRegister_url())) {
            showNotification();
        }
    }


    /**
     * Shows loading and asks the box service to stop. The UI reset happens when the Stopped status
     * arrives, not here.
     */
    private void stopSpeed() {
        button.startLoading();
        BoxService.Companion.stop();
    }


    /**
     * Starts and binds the notification service when no binder exists yet. On connection, the
     * service receives the game and the prefix package list.
     */
    private void showNotification() {
        if (iNotificationMyBinder == null) {
            intentSNotificationService = new Intent(this, NotificationService.class);
            startService(intentSNotificationService);
            notificationServiceConnection = new android.content.ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    iNotificationMyBinder = (NotificationService.IMyBinder) iBinder;
                    iNotificationMyBinder.updateGameData(data, process_prefix_game);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            };
            bindService(intentSNotificationService, notificationServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * othererror true logs the missing-line error when a token exists and shows a dialog whose
     * second button finishes the screen. With false only the progress UI and the button are
     * reset, because the caller shows its own dialog.
     */
    private void faileData(boolean othererror, String data) {
        // Resets the lookup progress so another attempt starts from 0%.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        tvProgress.setText("0%");
        water.setProgress(0.0f);
        mWaveHelper.cancel();
        button.stopLoading();
        button.setEnabled(true);
        if (othererror) {
            if (!TextUtils.isEmpty(CacheBean.getToken())) {
                // The report carries code "22000", the zone id and ipping.
                HttpRequest.error(this, "22000", "游戏id:" + SpeedSingBoxActivity.this.data.getGame_zone_id() + "暂无线路:" + ipping, false);

            }
            PopupDialog.create(this, "", getString(R.string.speederror) + "," + data, false, getString(R.string.onlineservice), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlonline = PreferencesUtils.getString(SpeedSingBoxActivity.this, Constant.CONTACT);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(urlonline);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }, getString(R.string.iknow), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Registers with EventBus here, paired with the unregister call in onDestroy, and clears any
     * cached profile from an earlier session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        CacheBean.setSingboxProfile(null);
    }

    /**
     * Index into line_list of the chosen line. It is kept across a reopen so the Stopped handler
     * knows which line to start.
     */
    private int clickPos = 0;

    /**
     * Picking a different line stops the session with isReOpen set, so the Stopped handler opens
     * the new clickPos. Picking the current line does nothing.
     */
    @Override
    public void onItemClick(int pos) {
        if (clickPos != pos) {
            button.setBackgroundResource(R.drawable.bg_open);
            isReOpen = true;
            clickPos = pos;
            stopSpeed();
        }
    }


    /**
     * Shown after the first Started. The settings button opens the whitelist settings page through
     * SettingUtils.
     */
    private void addWeiteList() {
        PopupAnimaDialog dialog = PopupAnimaDialog.create(this, getString(R.string.whitelistsettings), getString(R.string.whitetext), getString(R.string.gosettings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUtils.enterWhiteListSetting(SpeedSingBoxActivity.this);
            }
        }, getString(R.string.iknow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.showAnim(new FadeEnter());
        dialog.dismissAnim(new FadeExit());
        dialog.show();
    }

    /**
     * Binding to the box service; it is created in initView and disconnected in onDestroy.
     */
    private ServiceConnection connection;


    @Override
    public void onServiceStatusChanged(@NonNull Status status) {
    }

    /**
     * Maps each alert type to a message or a title. A type not listed shows a dialog with just the
     * OK button.
     */
    @Override
    public void onServiceAlert(Alert type, @Nullable String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.ok, null);
        switch (type) {
            case RequestVPNPermission:
                builder.setMessage(getString(R.string.service_error_missing_permission));
                break;
            case RequestNotificationPermission:
                builder.setMessage(getString(R.string.service_error_missing_notification_permission));
                break;
            case EmptyConfiguration:
                builder.setMessage("配置错误，请重启加速器加速！");
                break;
            case StartCommandServer:
                builder.setTitle(getString(R.string.service_error_title_start_command_server));
                builder.setMessage(message);
                break;
            case CreateService:
                builder.setTitle(getString(R.string.service_error_title_create_service));
                builder.setMessage(message);
                break;
            case StartService:
                builder.setTitle(getString(R.string.service_error_title_start_service));
                builder.setMessage(message);
                break;
            default:
                break;
        }
        builder.show();
    }

    /**
     * Service log lines are only written to logcat.
     */
    @Override
    public void onServiceWriteLog(String message) {
        Log.d("TAG", "onServiceWriteLog: " + message);
    }

    @Override
    public void onServiceResetLogs(List<String> messages) {
        Log.d("TAG", "onServiceResetLogs: " + messages);
    }


    /**
     * Fills the bundled config.json: the server, password and port replace the tokens
     * "singboxserver", "singboxpassword" and "9999999" (so port 8443 replaces the last one). The
     * finished text is stored through CacheBean.setSingboxConfig.
     */
    private void createProfile(String server, int port, String pwd, String domain, String ip) {
        // empty rule lists fall back to placeholder entries so the config stays valid
        String domainReList;
        if (TextUtils.isEmpty(domain)) {
            domainReList = "aaaa.com";
        } else {
            domainReList = domain;
        }
        String template = KotlinUtils.INSTANCE.readTextFromAssets(this, "config.json");
        String forwarderText = template.replace("singboxserver", server).replace("singboxpassword", pwd).replace("9999999", String.valueOf(port));
        if (TextUtils.isEmpty(ip)) {
            ip = "203.0.113.13";
        }
        String config = forwarderText.replace("ip_bypass", ip).replace("domain_bypass", domainReList);
        CacheBean.setSingboxConfig(config);
    }

    /**
     * Reads a stream to the end in 8 KB chunks, and a null stream yields null. try-with-resources
     * closes the output buffer; the input stream is left open for the caller.
     */
    private byte[] readBytesFromInputStream(InputStream inputStream) throws IOException {
        if (inputStream == null) return null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            return baos.toByteArray();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Asks the service connection to bind again. startService also calls it when the service mode
     * rebuild reports that a reboot is needed.
     */
    public void reconnect() {
        connection.reconnect();
    }

    /**
     * Result contract for the VPN consent screen: the intent from VpnService.prepare is launched
     * unchanged, and RESULT_OK maps to true.
     */
    private static class PrepareService extends ActivityResultContract<Intent, Boolean> {

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == RESULT_OK;
        }

        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }
    }

    /**
     * The launchers are field initializers because registerForActivityResult must be called before
     * the activity is started. A location result, granted or not, calls startService(true).
     */
    private final ActivityResultLauncher<String> fineLocationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> startService(true));

    /**
     * A grant retries startService(false); a refusal shows the notification permission alert.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
        if (granted) {
            startService(false);
        } else {
            onServiceAlert(Alert.RequestNotificationPermission, null);
        }
    });

    /**
     * After VPN consent the service start is retried; a refusal shows the VPN permission alert.
     */
    private final ActivityResultLauncher<Intent> prepareLauncher = registerForActivityResult(new PrepareService(), granted -> {
        if (granted) {
            startService(false);
        } else {
            onServiceAlert(Alert.RequestVPNPermission, null);
        }
    });


    /**
     * Runs on a new thread because it waits on the Settings futures with get(). It rebuilds the
     * service mode, reconnecting if told to, and sets the mode to "vpn". On the main thread it
     * then asks VpnService.prepare for consent. A non-null intent means consent is still needed,
     * so prepareLauncher takes over and retries once granted; otherwise the foreground service is
     * started. A failed or interrupted wait is rethrown as RuntimeException on the worker thread.
     */
    public void startService(boolean notification) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean needReboot = Settings.INSTANCE.rebuildServiceModeAsync().get();
                    if (needReboot) {
                        reconnect();
                    }
                    Settings.INSTANCE.setServiceMode("vpn");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Settings.INSTANCE.getServiceMode().equals("vpn")) {
                                try {
                                    Intent intent = VpnService.prepare(SpeedSingBoxActivity.this);
                                    if (intent != null) {
                                        prepareLauncher.launch(intent);
                                        return;
                                    }
                                } catch (Exception e) {
                                    onServiceAlert(Alert.RequestVPNPermission, e.getMessage());
                                }
                            }
                            Intent serviceIntent = new Intent(MyApplication.application, Settings.INSTANCE.serviceClass());
                            ContextCompat.startForegroundService(MyApplication.application, serviceIntent);
                        }
                    });
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
    }

    /**
     * Profile-change callback. It lists profiles on a worker thread and looks for the selected id;
     * if none matches, it selects the first profile and saves that choice. It returns null as the
     * Unit result.
     */
    private Function0<Unit> updateProfiles = () -> {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Profile> profileList = ProfileManager.INSTANCE.listAsync().get();
                    if (profileList.size() > 0) {
                        selectedProfileID = Settings.INSTANCE.getSelectedProfile();
                        for (int i = 0; i < profileList.size(); i++) {
                            if (profileList.get(i).getId() == selectedProfileID) {
                                lastSelectedIndex = i;
                                break;
                            }
                        }
                        if (lastSelectedIndex == -1) {
                            lastSelectedIndex = 0;
                            selectedProfileID = profileList.get(0).getId();
                            Settings.INSTANCE.setSelectedProfile(selectedProfileID);
                        }
                    }
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
        return null;
    };

    /**
     * -1 means no selection yet; updateProfiles writes both values.
     */
    Long selectedProfileID = -1L;

    int lastSelectedIndex = -1;


    /**
     * Receives Status messages from statusClient. Totals are shown on the UI thread, and the
     * download total is written into the cached heartbeat.
     */
    public class StatusClient implements CommandClient.Handler {     @Override
    public void updateStatus(@NonNull StatusMessage status) {
        // A message without traffic data changes nothing.
        boolean trafficAvailable = status.getTrafficAvailable();
        HeartBean heartBean = CacheBean.getHeartBean();
        if (trafficAvailable) {
            SpeedSingBoxActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    text2.setText(Libbox.formatBytes(status.getUplinkTotal()));
                    text3.setText(Libbox.formatBytes(status.getDownlinkTotal()));
                }
            });
            if (heartBean == null) {
                return;
            }
            // Nothing is recorded until Started has created the heartbeat. Totals above 2^31−1
            // bytes are capped there, as TrafficUtil caps the other engines' figures.
            heartBean.setNetflow((int) Math.min(status.getDownlinkTotal(), Integer.MAX_VALUE));
            CacheBean.setHeartBean(heartBean);
        }
    }

        /**
         * The remaining handler callbacks are empty; within this class, only updateStatus acts.
         */
        @Override
        public void clearLog() {
        }

        @Override
        public void appendLog(@Nullable String message) {

        }

        @Override
        public void initializeClashMode(@NonNull List<String> modeList, @Nullable String currentMode) {
        }

        @Override
        public void updateClashMode(@NonNull String newMode) {
        }
        @Override
        public void updateGroups(@NonNull List<OutboundGroup> newGroups) {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }
    }

}
