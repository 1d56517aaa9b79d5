/*
 * Runs one game's acceleration session through the SS_SDK VPN, from choosing a line to connecting
 * and tearing down, with the game taken from the launching intent. The start button leads to
 * getLine, which fetches the line list from the server and may first fetch an ACL file. openSpeed
 * then builds the proxy profile and opens the VPN, and callback reacts to each state SS_SDK
 * reports. The disconnect state either ends the session or reopens it on clickPos, depending on
 * isReOpen and autoFinish, which line dialogs and EventBus string messages set beforehand. The
 * line list, line index, heartbeat bean and start time go into CacheBean, so onResume can rebuild
 * the connected screen when the VPN is already up.
 */
package com.melmevik.activity.speed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melmevik.service.PopWindowService;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.EncryptUtils;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.NotificationHelper;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.RomUtils;
import com.melmevik.utils.SettingUtils;
import com.melmevik.utils.ThreadUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.TrafficUtil;
import com.melmevik.utils.Utils;
import com.melmevik.view.CircleImageView;
import com.melmevik.view.CircleMoreView;
import com.melmevik.view.LineChartView;
import com.melmevik.view.LoadingLineView;
import com.melmevik.view.WaveHelper;
import com.melmevik.view.WaveViews;
import com.melmevik.weather.weather_widget;
import com.github.shadowsocks.utils.SS_SDK;
import com.github.shadowsocks.utils.VpnCallback;
import com.github.shadowsocks.utils.VpnSocket;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As VpnCallback it gets connection states through callback and traffic text through trafficinfo.
 * As OnLineItemClick it gets the index picked in the LineDialog opened from tvLine.
 */
public class SpeedActivity extends BaseActivity implements
        VpnCallback, SpeedImpl, OnLineItemClick {
    @BindView(R.id.tv_pin1)
    TextView tvPin1;
    @BindView(R.id.tv_pin2)
    TextView tvPin2;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.line_chart_view)
    LineChartView lineChartView;
    /**
     * The two chart series get one point each per fresh connection in initOpenView(true).
     * Disconnect and onDestroy clear them, and no other code here reads them.
     */
    public List<LineChartView.Data> pingAry = new ArrayList<>();
    public List<LineChartView.Data> pingAddAry = new ArrayList<>();
    @BindView(R.id.button)
    LoadingLineView button;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    private SpeedPresenter present;
    private GameDetialBean data;
    /**
     * Read from preferences in initView. When true, and the game has no register URL, openSpeed
     * starts the notification service instead of the floating window.
     */
    private Boolean notificationControl;
    /**
     * Preference "ISFIXED". When true, the upload and download labels are hidden, the flag goes
     * into the SS_SDK profile, and openSpeed shows the floating window and a notification.
     */
    private Boolean pop;
    @BindView(R.id.circleimage)
    CircleImageView circleimage;
    @BindView(R.id.circleimagebg)
    CircleMoreView circleimagebg;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    private ValueAnimator progressAnimator;
    private ValueAnimator seekbarAnimator;
    @BindView(R.id.tv_time)
    Chronometer tvTime;
    private SimpleDateFormat sdf;
    private LineDialog dialog;
    private NotificationManager notificationManager;
    @BindView(R.id.background)
    ImageView background;
    private boolean isOverseas;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text2)
    TextView text2;
    /**
     * Picks which quota dialog getLine shows when the line request fails with errorTag 4. Only
     * "1", "2" and "3" lead to a dialog.
     */
    private String isfree;
    /**
     * Sent with the line request. When it is empty, getLine refuses to ask for lines and sends the
     * user to settings.
     */
    private String ipping;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private LineListBean lineBean;
    /**
     * Holds the lines from the last server response, or from CacheBean when onResume restores a
     * session. clickPos and CacheBean's line index both point into it.
     */
    private List<LineListBean> line_list = new ArrayList<>();
    /**
     * When true, the next disconnect (state 4) reopens the VPN on clickPos rather than ending the
     * session. The handler resets it to false.
     */
    private boolean isReOpen = false;
    @BindView(R.id.water)
    WaveViews water;
    private WaveHelper mWaveHelper;
    private int mBorderColor = Color.parseColor("#44FFFFFF");
    /**
     * Holds "|"-joined names of installed packages that match the game's process prefix, each with
     * a leading "|", so it can be added straight onto data.getProcess().
     */
    private String process_prefix_game = "";
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.v_phone)
    TextView vPhone;
    private PopWindowService.IMyBinder iMyBinder;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * When true, a normal disconnect closes this screen. The "switchSpeed" messages clear it so
     * the screen stays open, and state 4 always sets it back to true afterwards.
     */
    private boolean autoFinish = true;
    private ServiceConnection serviceConnection;
    private int mBorderWidth = 4;
    /**
     * Written by the probe thread that openSpeed starts and read on the main thread in pingLine,
     * hence volatile. Until the first probe finishes it shows "0ms".
     */
    private volatile String cachepin1 = "0ms";
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_line)
    TextView tvLine;
    /**
     * Index of the selected line in line_list. It is restored from a saved line id, cycled by
     * "switchSpeed_next", and set by onItemClick before a reopen.
     */
    private int clickPos = 0;
    /**
     * Comes from Constant.FIRSTSPEED and defaults to true, so only the first successful connection
     * on the device shows the whitelist prompt.
     */
    private boolean isFirst;
    private Intent intentSPopService;
    @BindView(R.id.guide)
    ImageView guide;
    private NotificationService.IMyBinder iNotificationMyBinder;
    private Intent intentSNotificationService;
    private ServiceConnection notificationServiceConnection;

    @Override
    protected void initlistener() {
        // The guide image asks first, then either opens the game's register URL in WebViewActivity
        // or launches the first installed package from the process list.
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupDialog.create(
                        SpeedActivity.this,
                        "提示",
                        "是否允许斧牛加速器直接启动本地游戏应用？",
                        true,
                        "允许",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                guide.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(data.getRegister_url())) {
                                    Intent intent = new Intent(SpeedActivity.this, WebViewActivity.class);
                                    intent.putExtra("url", data.getRegister_url());
                                    startActivity(intent);
                                } else {
                                    // Splitting on the pipe mixes the configured processes with
                                    // the prefix matches. For example, "a.b|c.d" plus "|c.e" gives
                                    // [a.b, c.d, c.e], and the first one that has a launch intent
                                    // is started. The toast shows only when none of them does.
                                    String[] processs = (data.getProcess()+process_prefix_game).split("\\|");
                                    for (int i = 0; i < processs.length; i++) {
                                        Intent intent = getPackageManager().getLaunchIntentForPackage(
                                                processs[i]);
                                        if (intent != null) {
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    Toast.makeText(SpeedActivity.this,
                                            getString(R.string.cannot_findapp), Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }, getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                return;
                            }
                        }).show();
            }
        });
        // Tapping the game icon runs the same confirm-and-launch flow as the guide image, with a
        // different prompt text.
        circleimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.create(
                        SpeedActivity.this,
                        "提示",
                        "是否允许斧牛加速器打开游戏？",
                        true,
                        "允许",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                guide.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(data.getRegister_url())) {
                                    Intent intent = new Intent(SpeedActivity.this, WebViewActivity.class);
                                    intent.putExtra("url", data.getRegister_url());
                                    startActivity(intent);
                                } else {
                                    String[] processs = (data.getProcess()+process_prefix_game).split("\\|");
                                    for (int i = 0; i < processs.length; i++) {
                                        Intent intent = getPackageManager().getLaunchIntentForPackage(
                                                processs[i]);
                                        if (intent != null) {
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    Toast.makeText(SpeedActivity.this,
                                            getString(R.string.cannot_findapp), Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }, getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                return;
                            }
                        }).show();
            }
        });
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The time since the chronometer base is formatted as a UTC wall-clock time so
                // that it reads as a duration. For example, 3,725,000 ms becomes "01:02:05". The
                // HH field starts again at 00 after 24 hours.
                long time = SystemClock.elapsedRealtime()
                        - tvTime.getBase();
                Date date = new Date(time);
                if (sdf == null) {
                    sdf = new SimpleDateFormat("HH:mm:ss");
                    // 时区要设置正确
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                tvTime.setText(sdf.format(date));
            }
        });

        // The dialog gets the current list and clickPos for highlighting. A choice comes back
        // through onItemClick, because this activity is passed in as the listener.
        tvLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog = null;
                }
                dialog = new LineDialog(SpeedActivity.this,
                        line_list, clickPos, SpeedActivity.this);
                dialog.showAnim(new BounceBottomEnter());
                dialog.dismissAnim(new SlideBottomExit());
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            }
        });

        // Returning true takes every touch, so the seek bar can't be dragged. It only moves
        // through the animation started in initOpenView.
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // While no session runs, this starts the progress and wave animations and the line
        // request. While one runs, it asks for confirmation and then stops. The real UI change
        // waits for callback state 4.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!vpnStart) {
                    button.setText(getString(R.string.findline));
                    progressAnimator = Utils.startAnima(tvProgress, water);
                    mWaveHelper.start();
                    getLine();
                } else {
                    PopupDialog.create(
                            SpeedActivity.this,
                            "",
                            SpeedActivity.this.getString(R.string.stoptext),
                            true,
                            getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    stopSpeed();
                                }
                            }, getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    return;
                                }
                            }).show();
                }
            }
        });

        // 2: VPN已连接
        if (2 != SS_SDK.getInstance().getVPNstate()) {
            // When the screen opens without a connected VPN, the wave is reset and the button is
            // clicked by code after 500 ms, which starts the session. The button then stays
            // disabled until callback state 2 or faileData enables it again.
            water.stop();
            water.setProgress(0.9f);
            mWaveHelper.cancel();
            MyApplication.appHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.performClick();
                    button.setEnabled(false);
                }
            }, 500);
        }
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife binds views. Every later step here uses the
        // bound fields.
        setContentView(R.layout.activity_speed);
        ButterKnife.bind(this);
        pop = PreferencesUtils.getBoolean(this, "ISFIXED", false);
        notificationControl = PreferencesUtils.getBoolean(this, "notification_control", false);
        // With the floating-window mode on, all four traffic labels are hidden. trafficinfo still
        // writes to them.
        if (pop) {
            tvUp.setVisibility(View.GONE);
            tvDown.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        }
        // The ping chart shows values from 200 down to 0, with a Y ruler every 100 and 16 between
        // points.
        lineChartView.setShowTable(true);
        lineChartView.setBezierLine(true);
        lineChartView.setRulerYSpace(100);
        lineChartView.setStepSpace(16);
        lineChartView.setMaxMinValue(200, 0);
        // Registering this activity here is what sends every later connection state to callback
        // and traffic to trafficinfo.
        SS_SDK.getInstance().setStateCallback(this);
        isFirst = PreferencesUtils.getBoolean(this, Constant.FIRSTSPEED, true);
        isOverseas = CacheBean.getIsOverSea();
        // sdf is set up here too, so the chronometer tick normally finds it ready. The tick
        // listener only creates it when it is null.
        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        present = new SpeedPresenter(this);
        // This single vpnSocket is passed to openVpn and closeVpn and is resumed or cancelled in
        // onActivityResult. It must exist before any start.
        vpnSocket = VpnSocket.instance(this);
        titletextview.setText(getString(R.string.myspeed));
        leftimageview.setVisibility(View.VISIBLE);
        rightimageview.setVisibility(View.GONE);
        water.setBorder(mBorderWidth, mBorderColor);
        water.setWaveColor(0xFF91B0FF, 0xFF084CF9);
        // WaveHelper drives the water view's animation. start, cancel and the progress values
        // across this class all go through this one instance.
        mWaveHelper = new WaveHelper(water);
        GlideUtils.LoadImage(this, R.mipmap.touxiang_2, circleimage);
        HttpRequest.onclick(SpeedActivity.this,
                "26000", "加速页面", null);
    }

    private TimerTask timerTask;
    private Timer timer;

    /**
     * Starts from clearTimer, so at most one Timer stays alive. It creates a new Timer and
     * TimerTask each time because a cancelled one can't be scheduled again. The caller has to
     * schedule timerTask, as callback does.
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
     * Cancels both the Timer and its task and sets them to null. It is safe to call when neither
     * exists.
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

    @Override
    protected void onResume() {
        super.onResume();
        // State 2 means the VPN is already up, for example after this screen was closed and opened
        // again while connected. The cached list and index rebuild the connected view without
        // starting a new connection.
        if (2 == SS_SDK.getInstance().getVPNstate()) {
            line_list = CacheBean.getLineList();
            if (line_list != null && line_list.size() > 0) {
                clickPos = CacheBean.getLineIndex();
                lineBean = line_list.get(clickPos);
                // vpnStart is set before any state-2 callback can arrive, so callback skips its
                // setup, and initOpenView(false) adds no extra chart points.
                vpnStart = true;
                initOpenView(false);
                tvProgress.setText("100%");
                // The cached start time becomes the chronometer base, so the shown duration goes
                // on from when the session began rather than from zero.
                tvTime.setBase(CacheBean.getStartTime());
                tvTime.start();
            } else {
                water.stop();
                water.setProgress(0.9f);
                mWaveHelper.cancel();
                // The VPN is connected but no cached lines exist, so the lines are fetched again
                // after 500 ms. isReOpen makes a disconnect during this restart reopen on clickPos
                // instead of closing the screen.
                MyApplication.appHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReOpen = true;
                        button.setText(getString(R.string.findline));
                        progressAnimator = Utils.startAnima(tvProgress, water);
                        mWaveHelper.start();
                        getLine();
                    }
                }, 500);
            }

        } else {
            // Clearing the flag lets the next state-2 callback run the full connect setup.
            vpnStart = false;
        }
    }

    /**
     * The launching intent must carry a serializable GameDetialBean under "data". Most other
     * methods read fields from it.
     */
    @Override
    protected void initData() {
        isfree = PreferencesUtils
                .getString(MyApplication.getContext(), Constant.ISFREE);
        ipping = PreferencesUtils.getString(this, "ipping");
        data = (GameDetialBean) getIntent().getExtras().getSerializable("data");
        // The mode is set before the bean is saved as JSON under "current_game", so the saved copy
        // has it.
        data.setRealSpeedMode(1);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        PreferencesUtils.putString(MyApplication.getContext(), "current_game", json);
        tvService.setText(data.getServer_name());
        process_prefix_game = "";
        // Each installed app whose package name contains the prefix is added with a leading pipe.
        // For example, prefix "com.x" with "com.x.a" and "com.x.b" installed gives
        // "|com.x.a|com.x.b".
        if (!TextUtils.isEmpty(data.getProcess_prefix())) {
            List<PackageInfoBean> packageInfoBeanList = Utils.queryFilterApp(true, "", "");
            for (int i = 0; i < packageInfoBeanList.size(); i++) {
                if (packageInfoBeanList.get(i).getPackName().contains(data.getProcess_prefix())) {
                    process_prefix_game += "|" + packageInfoBeanList.get(i).getPackName();
                }
            }
        }
        if (TextUtils.isEmpty(data.getShort_img())) {
            GlideUtils.LoadImage(this, R.mipmap.touxiang_2, circleimage);
        } else {
            GlideUtils.LoadImage(this, data.getShort_img(), circleimage);
        }
        // The title is the alias name when the language is "zh-cn" and the alias is set. Otherwise
        // it is the English name for any other language when that is set. In all other cases it is
        // the plain name.
        if (!TextUtils.isEmpty(data.getAlias_name()) && CacheBean.getLang().equals("zh-cn")) {
            titletextview.setText(data.getAlias_name());
        } else {
            if (!TextUtils.isEmpty(data.getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
                if (!TextUtils.isEmpty(data.getEn_server_name())) {
                    titletextview.setText(data.getEn_name());
                }
                titletextview.setText(data.getEn_name());
            } else {
                titletextview.setText(data.getName());
            }
        }
        // An overseas user on either of the two literal server names gets the default ACL
        // downloaded here. openSpeed then names it "default_in" in the profile.
        if ((data.getServer_name().equals("国服") || data.getServer_name().equals("客户端")) && isOverseas) {
            downDefaultInAcl();
        }
    }

    /**
     * Runs on the Timer thread every 4 s after a connection. It clears other work in the
     * ThreadUtils pool, probes the entrance IP on another thread, and posts the result to the main
     * handler.
     */
    public void pingLine() {
        ThreadUtils.getInstance().shutDownAll();
        ThreadUtils.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String pin1 = Utils.getNetState(lineBean.getEntrance_ip());
                    // An empty probe result leaves the label as it is.
                    if (TextUtils.isEmpty(pin1)) {
                        return;
                    }
                    // A "500ms" result shows the last cached probe value with a trailing dot
                    // instead. The dot marks that the new probe gave that value.
                    if (pin1.equals("500ms")) {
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
                                tvPin1.setText(pin1);
                            }
                        }, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }
        }, 10);
    }

    /**
     * The up and down strings go to the labels as they are. Only the download string is turned
     * into the heartbeat's traffic figure, and a null becomes 0.
     */
    @Override
    public void trafficinfo(String up, String down) {
        text2.setText(up);
        text3.setText(down);
        HeartBean heartBean = CacheBean.getHeartBean();
        // No heartbeat bean exists before state 2 or after state 4, so traffic outside a session
        // only updates the labels.
        if (heartBean == null) return;
        if (null != down) {
            heartBean.setNetflow(TrafficUtil.INSTANCE.getTrafficFormat(down));
        } else {
            heartBean.setNetflow(0);
        }
        CacheBean.setHeartBean(heartBean);
    }

    /**
     * True from a successful connect, or a restore in onResume, until the disconnect handler runs.
     * callback uses it to ignore repeated or stray states 2 and 4.
     */
    private boolean vpnStart;


    @Override
    protected void onPause() {
        super.onPause();
        if (seekbarAnimator != null) {
            seekbarAnimator.cancel();
        }
        // Any HTTP work started through HttpManager with this activity, such as the line request
        // or ACL download, is cancelled when the screen pauses.
        HttpManager.cancle(this);
        // onResume restarts the chronometer from the cached base if the VPN is still connected.
        if (tvTime != null) tvTime.stop();
    }

    /**
     * onDestroy does not close the VPN, so the session keeps running after the screen closes. Each
     * service is unbound and stopped only if its connection was created in showPopWindow or
     * showNotification.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        water.setProgress(0.9f);
        mWaveHelper.cancel();
        clearTimer();
        pingAry.clear();
        pingAddAry.clear();
        // This matches the register call in onCreate. Without it, this destroyed activity would
        // keep getting string events.
        EventBus.getDefault().unregister(this);
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            stopService(intentSPopService);
        }
        if (notificationServiceConnection != null) {
            unbindService(notificationServiceConnection);
            stopService(intentSNotificationService);
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String messages) {
        // "switchSpeed" toggles the session. Stopping with autoFinish false keeps this screen open
        // after the disconnect.
        if (messages.equals("switchSpeed")) {
            if (vpnStart) {
                autoFinish = false;
                stopSpeed();
            } else {
                openSpeed(clickPos);
            }
        } else if (messages.equals("switchSpeed_next")) {
            // This moves to the next line with wrap-around. With 3 lines, index 2 becomes 3, which
            // equals the size and so resets to 0. isReOpen makes state 4 reopen the VPN on that
            // index.
            if (vpnStart) {
                autoFinish = false;
                clickPos += 1;
                if (clickPos == line_list.size()) {
                    clickPos = 0;
                }
                isReOpen = true;
                autoFinish = false;
                stopSpeed();
            } else {
                openSpeed(clickPos);
            }
        } else if (messages.equals("STOPSSR_RESB")) {
            // This builds a device summary of the app version code, OS release, manufacturer,
            // model and ABI and reports it with code "33000". If the package lookup fails, the
            // report is skipped.
            PackageManager packageManager = this.getPackageManager();
            String message = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
                //PackageInfo可以检索有关包中的所有应用程序组件的信息
                message += "斧牛版本:" + packageInfo.versionCode + " ";
                message += "安卓版本:" + Build.VERSION.RELEASE + " ";  //android系统版本号
                message += "手机厂商:" + Build.MANUFACTURER + " ";
                message += "手机型号:" + Build.MODEL + " ";
                message += "CPU ABI:" + Build.CPU_ABI;
                HttpRequest.error(this, "33000", message, false);
            } catch (PackageManager.NameNotFoundException e) {

            }

            // The "shown" flag is saved before the user answers. The STOPSSR_RESB flag is saved
            // only on confirm, which also stops the VPN and closes the screen.
            PreferencesUtils.putBoolean(MyApplication.getContext(), "STOPSSR_RESB_SHOW", true);
            PopupDialog.create(
                    SpeedActivity.this,
                    getString(R.string.tips),
                    getString(R.string.speedtoswitch),
                    false,
                    getString(R.string.ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PreferencesUtils.putBoolean(MyApplication.getContext(), "STOPSSR_RESB", true);
                            stopSpeed();
                            finish();
                        }
                    }, getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            return;
                        }
                    }).show();
        }
    }

    /**
     * addData is true only on a fresh connection, which adds the first chart points. A restore
     * from onResume passes false. Any running seek-bar animation is cancelled before a new one
     * starts.
     */
    private void initOpenView(Boolean addData) {
        if (addData){
            pingAry.add(new LineChartView.Data(0));
            pingAddAry.add(new LineChartView.Data(5));
        }
        button.setText(getString(R.string.stopaccelerating));
        button.setBackgroundColor(getResources().getColor(R.color.colcor7));
        if (seekbarAnimator != null && seekbarAnimator.isRunning()) {
            seekbarAnimator.cancel();
            seekbarAnimator = null;
        }
        seekbarAnimator = Utils.moveAnima(this, seekbar);
        tvLine.setText(lineBean.getName() + "  ▽");
        // The line's ping is cut to an int before the unit is added, so 37.8 shows as "37ms".
        tvPin2.setText((int) lineBean.getLine_ping() + "ms");
        water.setVisibility(View.GONE);
        circleimagebg.setVisibility(View.VISIBLE);
        circleimage.setVisibility(View.VISIBLE);
        guide.setVisibility(View.VISIBLE);
        // This can run from a 1.5 s delayed post, so the image load is skipped once the activity
        // is finishing or destroyed.
        if(!isDestroy(this)){
            GlideUtils.LoadCircleImage(this, R.mipmap.xiaoshou, guide);
        }
    }

    /**
     * Returns true for a null activity or one that is finishing or destroyed. The delayed runnable
     * in callback uses it the same way.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, whatever the requestCode, cancels the pending start on
        // vpnSocket. An OK result continues it through serviceLoad.
        if (resultCode != RESULT_OK) {
            vpnSocket.cancelStart();
        } else {
            vpnSocket.serviceLoad();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getLine() {
        // Without the saved ping value no request is made. Both buttons close this screen, and one
        // first opens the settings screen.
        if (TextUtils.isEmpty(ipping)) {
            PopupDialog.create(SpeedActivity.this, "提示", getString(R.string.wait_ping), false, "前往重置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SpeedActivity.this, ActivitySetting.class);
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
            return;
        }
        // Inside this listener, data is the response string and hides the game field, so the game
        // bean is reached as SpeedActivity.this.data.
        HttpRequest.getList(this, data.getGame_zone_id(), data.getServer_id(), data.getPerson_mode(),
                ipping, new HttpListener() {
                    @Override
                    public void OnSuccess(String data, int datatag) {
                        // An empty body counts as a failure, and the tag is added to the error
                        // message.
                        if (TextUtils.isEmpty(data)) {
                            faileData(true, getString(R.string.line_error) + datatag);
                            return;
                        }
                        Gson gson = new Gson();
                        final LineBean bean = gson.fromJson(data, LineBean.class);
                        // When the game has an ACL URL, downAcl does the line choice after making
                        // sure the ACL file exists. Otherwise the line is chosen here right away.
                        if (!TextUtils.isEmpty(SpeedActivity.this.data.getAcl_url())) {
                            CacheBean.setHasAcl(true);
                            downAcl(bean);
                        } else {
                            line_list = bean.getLine_list();
                            CacheBean.setLineList(line_list);
                            button.startLoading();
                            button.setText(getString(R.string.getline));
                            if (line_list.size() > 0) {
                                CacheBean.setHasAcl(false);
                                String lineId = PreferencesUtils.getString(SpeedActivity.this,
                                        SpeedActivity.this.data.getGame_zone_id(), "");
                                int defposotion = 0;
                                // The line id saved for this game zone by openSpeed picks the
                                // start index. For example, saved "L7" with ids [L3, L7] gives
                                // index 1. No saved id, or one not in the list, gives index 0.
                                if (!TextUtils.isEmpty(lineId)) {
                                    for (int i = 0; i < line_list.size(); i++) {
                                        if (line_list.get(i).getLine_id().equals(lineId)) {
                                            defposotion = i;
                                            break;
                                        }
                                    }
                                }
                                clickPos = defposotion;
                                openSpeed(defposotion);
                            } else {
                                faileData(true, getString(R.string.line_zero));
                            }
                        }
                    }

                    @Override
                    public void OnFail(String error, int errorTag) {
                        // Tag 4 first resets the UI through faileData(false, ""), which shows no
                        // dialog. Without ad support, the support/recharge dialog always appears.
                        // Otherwise isfree picks the dialog, and values other than "1", "2" and
                        // "3" show nothing.
                        if (errorTag == 4) {
                            faileData(false, "");
                            if (!CacheBean.isSupportAd()) {
                                PopupDialog.create(SpeedActivity.this, "温馨提示", error, false, "在线客服", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url = PreferencesUtils.getString(SpeedActivity.this, Constant.CONTACT);
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(url);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }, "前往充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SpeedActivity.this, RechargeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).show();
                                return;
                            }
                            if (isfree.equals("1")) {
                                PopupDialog.create(SpeedActivity.this, "温馨提示", error, false,
                                        SpeedActivity.this.getString(R.string.iknow), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                return;
                                            }
                                        }, SpeedActivity.this.getString(R.string.get_free), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(SpeedActivity.this, RechargeActivity.class);
                                                intent.putExtra("getway", "free");
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 0, R.color.btn_confirm, 19, 19).show();
                            } else if (isfree.equals("2")) {
                                PopupDialog.create(SpeedActivity.this, "温馨提示", error, false, "在线客服", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url = PreferencesUtils.getString(SpeedActivity.this, Constant.CONTACT);
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(url);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }, "前往充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(SpeedActivity.this, RechargeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).show();
                            } else if (isfree.equals("3")) {
                                PopupDialog.create(SpeedActivity.this, "温馨提示", error, false,
                                        getString(R.string.buy_now), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(SpeedActivity.this, RechargeActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, getString(R.string.get_free), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(SpeedActivity.this, RechargeActivity.class);
                                                intent.putExtra("getway", "free");
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 0, R.color.btn_confirm, 19, 19).show();
                            }
                            return;
                        }
                        // Tags 2 and 3 show the server message with a support link. Any other tag
                        // shows a toast plus the general failure dialog.
                        if (errorTag == 3 || errorTag == 2) {
                            faileData(false, "");
                            PopupDialog.create(SpeedActivity.this, "温馨提示", error, false, "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    return;
                                }
                            }, "在线客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String url = PreferencesUtils.getString(SpeedActivity.this, Constant.CONTACT);
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(url);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }).show();
                        } else {
                            Toast.makeText(SpeedActivity.this, error, Toast.LENGTH_LONG).show();
                            faileData(true, error);
                        }
                    }
                }
        );

    }


    /**
     * The local ACL file is named after the MD5 of its URL plus ".acl" and lives in the app data
     * directory. openSpeed passes the same MD5 without the extension to the profile.
     */
    private void downAcl(final LineBean bean) {
        String md5Name = EncryptUtils.md5(data.getAcl_url())+".acl";
        File aclFile = new File(getApplicationInfo().dataDir, md5Name);
        // A file already on disk is reused, so a given ACL URL is downloaded only once. The line
        // choice then runs as in getLine.
        if (aclFile.exists()) {
            line_list = bean.getLine_list();
            CacheBean.setLineList(line_list);
            button.startLoading();
            button.setText(getString(R.string.getline));
            if (line_list.size() > 0) {
                String lineId = PreferencesUtils.getString(SpeedActivity.this,
                        data.getGame_zone_id(), "");
                int defposotion = 0;
                if (!TextUtils.isEmpty(lineId)) {
                    for (int i = 0; i < line_list.size(); i++) {
                        if (line_list.get(i).getLine_id().equals(lineId)) {
                            defposotion = i;
                            break;
                        }
                    }
                }
                clickPos = defposotion;
                openSpeed(defposotion);
            } else {
                faileData(true, getString(R.string.line_zero));
            }
        } else {
            // In these callbacks, data is the callback string, and the game bean is reached as
            // SpeedActivity.this.data. A failed download ends the start attempt and adds that
            // string to the error.
            HttpManager.downAcl(this, md5Name, data.getAcl_url(), new HttpListener() {
                @Override
                public void OnFail(String data, int type) {
                    faileData(true, getString(R.string.acl_error) + data);
                }

                @Override
                public void OnSuccess(String data, int type) {
                    line_list = bean.getLine_list();
                    CacheBean.setLineList(line_list);
                    button.startLoading();
                    button.setText(getString(R.string.getline));
                    if (line_list.size() > 0) {
                        String lineId = PreferencesUtils.getString(SpeedActivity.this,
                                SpeedActivity.this.data.getGame_zone_id(), "");
                        int defposotion = 0;
                        if (!TextUtils.isEmpty(lineId)) {
                            for (int i = 0; i < line_list.size(); i++) {
                                if (line_list.get(i).getLine_id().equals(lineId)) {
                                    defposotion = i;
                                    break;
                                }
                            }
                        }
                        clickPos = defposotion;
                        openSpeed(defposotion);
                    } else {
                        faileData(true, getString(R.string.line_zero));
                    }
                }
            });
        }
    }

    /**
     * The URL gets the current time in milliseconds added to it, so every request URL is
     * different. Both callbacks are empty, so the result is never checked. openSpeed still names
     * the file "default_in".
     */
    private void downDefaultInAcl() {
        HttpManager.downAcl(this,"default_in.acl",Constant.DEFAULT_INACL+System.currentTimeMillis(),new HttpListener(){
            @Override
            public void OnFail(String data, int type) {

            }

            @Override
            public void OnSuccess(String data, int type) {

            }
        });
    }

    /**
     * Must be called only after line_list is filled, because position indexes it directly. The
     * index and the zone's line id are saved first, so getLine and onResume can find the same line
     * later.
     */
    private void openSpeed(final int position) {
        CacheBean.setLineIndex(position);
        lineBean = line_list.get(position);
        PreferencesUtils.putString(this, data.getGame_zone_id(), lineBean.getLine_id());
        // The probe blocks for up to its timeout, so it runs on a worker thread.
        final String entranceIp = lineBean.getEntrance_ip();
        new Thread(new Runnable() {
            @Override
            public void run() {
                cachepin1 = Utils.getNetState(entranceIp);
            }
        }).start();
        // Up to here this method only records the choice. From here on it builds the
        // pipe-separated package list and the ACL name that setProfile gets.
        CacheBean.setLine_id(lineBean.getLine_id());
        String browerPackage = "";
        String aclFileName = "";
        boolean isaddDefaultaacl = false;
        // A web-login game adds the default browser to the proxied packages and turns on the extra
        // default ACL flag.
        if (data.getIs_web_login().equals("1")) {
            browerPackage = Utils.getDefaultBrowserPackageName(this);
            isaddDefaultaacl = true;
        }
        if (!TextUtils.isEmpty(data.getAcl_url())) {
            aclFileName = EncryptUtils.md5(data.getAcl_url());
        }
        String proxy_package=data.getProcess();
        if (!TextUtils.isEmpty(process_prefix_game)){
            proxy_package = proxy_package+process_prefix_game;
        }
        // A register URL replaces all game packages with the app's own package name. The register
        // page opens in this app's WebViewActivity, so that is the traffic to route.
        if (!TextUtils.isEmpty(data.getRegister_url())) {
            proxy_package = "com.melmevik";
        }
        // The browser is joined with exactly one separator. For example, "a.b|" becomes "a.b|x.y",
        // and "a.b" also becomes "a.b|x.y".
        if (!TextUtils.isEmpty(browerPackage)) {
            if (proxy_package.endsWith("|")) {
                proxy_package += browerPackage;
            } else {
                proxy_package += "|" + browerPackage;
            }
        }
        // This overrides any MD5 ACL name with the default file that initData started downloading
        // for overseas users on the two literal server names.
        if ((data.getServer_name().equals("国服") || data.getServer_name().equals("客户端")) && isOverseas) {
            aclFileName = "default_in";
        }
        // On the ROM type that RomUtils.isXiaomi() detects, the system security-center package is
        // also proxied, joined the same way as the browser.
        if(RomUtils.isXiaomi()){
            if(proxy_package.endsWith("|")){
                proxy_package = proxy_package+"com.miui.securitycenter";
            }else{
                proxy_package = proxy_package+"|com.miui.securitycenter";
            }
        }
        LogUtils.d("SpeedActivity", "startSpeed: 加速模式一 ");
        LogUtils.d("SpeedActivity", "startSpeed: 文件名称 -- "+aclFileName);
        LogUtils.d("SpeedActivity", "startSpeed: 游戏ID -- "+data.getGame_id()+"  GameZoneId  "+data.getGame_zone_id());
        // The flag is true only for the exact string "1". Results come back asynchronously through
        // callback.
        SS_SDK.getInstance().setProfile(
                lineBean.getEntrance_ip(),
                lineBean.getPort(),
                lineBean.getUsername(),
                "origin",
                proxy_package,
                "1".equals(data.getSupport_google()),
                aclFileName,
                isaddDefaultaacl,
                data.getLimit_speed(),
                pop
        );
        SS_SDK.getInstance().openVpn(vpnSocket);
        // The notification service is used only when that preference is on and the game has no
        // register URL. Otherwise the floating window runs only in pop mode.
        if(notificationControl&& TextUtils.isEmpty(data.getRegister_url())){
            showNotification();
        }else{
            if(pop){
                showPopWindow();
                notificationManager = NotificationHelper.showNotification(this,"斧牛加速器","游戏守护中...");
            }
        }
    }

    /**
     * If already bound, the binder is updated directly. Otherwise the service is started and
     * bound, and the update happens on connection. The stored connection is what onDestroy later
     * unbinds.
     */
    private void showPopWindow() {
        if(iMyBinder!=null){
            iMyBinder.updateHost("","ExportID :",0.0f);
        }else{
            intentSPopService = new Intent(SpeedActivity.this, PopWindowService.class);
            startService(intentSPopService);
            serviceConnection =   new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    iMyBinder = (PopWindowService.IMyBinder) iBinder;
                    iMyBinder.updateHost("","ExportID :",0.0f);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
            bindService(intentSPopService,serviceConnection, BIND_AUTO_CREATE);
        }
    }
    /**
     * This starts and binds only once per activity. The binder gets the game bean and the prefix
     * matches on connection, and state 2 and state 4 later update its view.
     */
    private void showNotification() {
        if(iNotificationMyBinder==null){
            intentSNotificationService = new Intent(SpeedActivity.this, NotificationService.class);
            startService(intentSNotificationService);
            notificationServiceConnection =   new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    iNotificationMyBinder = (NotificationService.IMyBinder) iBinder;
                    iNotificationMyBinder.updateGameData(data,process_prefix_game);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            };
            bindService(intentSNotificationService,notificationServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * This only asks the VPN to close. Clearing timers, showing the disconnected UI, reopening or
     * finishing all happen when callback gets state 4.
     */
    private void stopSpeed() {
        button.setText(getString(R.string.stopnow));
        button.startLoading();
        SS_SDK.getInstance().closeVpn(vpnSocket);
    }

    /**
     * Every failure path ends the progress animation and enables the button again. othererror
     * additionally shows a dialog with support or close, and reports code "22000" only when a
     * login token exists.
     */
    private void faileData(boolean othererror, String datastr) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        tvProgress.setText("0%");
        water.setProgress(0f);
        mWaveHelper.cancel();
        button.stopLoading();
        button.setEnabled(true);
        if (othererror) {
            if (!TextUtils.isEmpty(CacheBean.getToken())) {
                HttpRequest.error(this,"22000","游戏id:" + data.getGame_zone_id() + "暂无线路:" + ipping, false);
            }
            PopupDialog.create(SpeedActivity.this, "", getString(R.string.speederror) + "," + datastr, false,
                    getString(R.string.onlineservice), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = PreferencesUtils.getString(SpeedActivity.this, Constant.CONTACT);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }, getString(R.string.iknow), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .show();
        }
    }


    private VpnSocket vpnSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // This pairs with the unregister call in onDestroy. The @Subscribe method handles the
        // string events on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Picking the current line does nothing. Another line sets isReOpen and stops the VPN, so
     * state 4 reopens on the new position after 500 ms.
     */
    @Override
    public void onItemClick(int position) {
        if (clickPos != position) {
            button.setBackgroundResource(R.drawable.bg_open);
            isReOpen = true;
            clickPos = position;
            stopSpeed();
        }
    }

    @Override
    public void callback(int state) {
        switch (state) {
            case 1:
                // States 1 and 3 only change the button text. State 2 handles connect and state 4
                // handles disconnect.
                button.setText(getString(R.string.connect));
                break;
            //连接成功
            case 2:
                // The whitelist prompt is shown only on the first successful connection. After
                // that the preference and the field are cleared.
                if (isFirst) {
                    addWeiteList();
                    PreferencesUtils.putBoolean(this, Constant.FIRSTSPEED, false);
                    isFirst = false;
                }
                // The setup below runs once per connection. A restored session from onResume, or a
                // repeated state 2, already has vpnStart set.
                if (vpnStart) return;
                CacheBean.setMode("1");
                // The heartbeat bean gets the line's account, ids and port, with traffic 0 and the
                // start time. trafficinfo later updates its traffic, and the "open_heart" event is
                // posted after it is cached.
                HeartBean bean = new HeartBean();
                bean.setLine_id(lineBean.getLine_id());
                bean.setAccount(lineBean.getUsername());
                bean.setMode("1");
                bean.setDedicated_id(lineBean.getDedicated_id());
                bean.setEntrance_id(lineBean.getEntrance_id());
                bean.setExport_id(lineBean.getExport_id());
                bean.setGame_zone_id(data.getGame_zone_id());
                bean.setLine_port(""+lineBean.getPort());
                CacheBean.setGameid(data.getGame_zone_id());
                bean.setNetflow(0);
                bean.setSpeedstarttime(System.currentTimeMillis());
                CacheBean.setHeartBean(bean);
                vpnStart = true;
                if(iNotificationMyBinder!=null){
                    iNotificationMyBinder.updateNotificationView(true,lineBean.getName());
                }
                PreferencesUtils.putString(MyApplication.getContext(), "current_line",  lineBean.getName());
                Intent intent = new Intent();
                intent.setAction("WIDGET_UPDATAE_OPEN");
                intent.setComponent(new ComponentName(SpeedActivity.this, weather_widget.class));
                sendBroadcast(intent);
                button.setEnabled(true);
                CacheBean.setGameZoneId(data.getGame_zone_id());
                CacheBean.setGameid(data.getGame_id());
                EventBus.getDefault().post("open_heart");
                // The progress animation is finished from its current value, not restarted. This
                // assumes the animator returns a Float.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    Utils.startAnimaOK(this, water, tvProgress, (Float) progressAnimator.getAnimatedValue());
                }
                // The app signature is reported only when the flag is "1" and no prefix matching
                // is in use, because only then is getProcess() a single package to read.
                if(data.getIs_report_sign_md5().equals("1")&& TextUtils.isEmpty(data.getProcess_prefix())){
                    String md5info = Utils.getAppSign(SpeedActivity.this,data.getProcess());
                    HttpRequest.getmd5(this,data.getGame_zone_id(),md5info,null);
                }
                MyApplication.appHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A stop or a closed screen within the 1.5 s starts no timer.
                        if (!vpnStart || isDestroy(SpeedActivity.this)) return;
                        mWaveHelper.cancel();
                        CacheBean.setStartTime(SystemClock.elapsedRealtime());
                        initOpenView(true);
                        tvTime.setBase(SystemClock.elapsedRealtime());
                        tvTime.start();
                        initTimer();
                        // The first ping runs 1 s after scheduling and then every 4 s, about 2.5 s
                        // after the connection.
                        timer.schedule(timerTask, 1000, 4000);
                    }
                }, 1500);
                present.openSpeed(data, lineBean, this);
                button.stopLoading();
                EventBus.getDefault().post("userInfo");
                break;
            case 3:
                button.setText(getString(R.string.stopnow));
                break;
            //已断开
            case 4:
                // A disconnect without an active session is ignored. That covers failed starts and
                // duplicate state-4 reports.
                if (!vpnStart) return;
                CacheBean.setHeartBean(null);
                LogUtils.d("hello", "STOPPED" + isReOpen);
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
                // When reopening, the VPN restarts on clickPos after 500 ms and keeps the screen
                // and service bindings. The full teardown below is skipped.
                if (isReOpen) {
                    vpnStart = false;
                    isReOpen = false;
                    MyApplication.appHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openSpeed(clickPos);
                        }
                    }, 500);
                    button.setText(getString(R.string.changeline));
                    if (seekbarAnimator != null) {
                        seekbarAnimator.cancel();
                    }
                } else {
                    // A normal stop clears the session from the heartbeat, cache ids, widget,
                    // notification view and presenter. It finishes the screen only when no switch
                    // message cleared autoFinish.
                    vpnStart = false;
                    if(iNotificationMyBinder!=null){
                        iNotificationMyBinder.updateNotificationView(false,lineBean.getName());
                    }
                    Intent stopIntent = new Intent();
                    stopIntent.setAction("WIDGET_UPDATAE_STOP");
                    stopIntent.setComponent(new ComponentName(SpeedActivity.this, weather_widget.class));
                    sendBroadcast(stopIntent);
                    button.setEnabled(true);
                    ToastUtil.showTextToast(this, getString(R.string.speedno));
                    EventBus.getDefault().post("resetdata");
                    present.stopSpeed(data, this);
                    button.setText(getString(R.string.startaccelerate));
                    button.setBackgroundResource(R.drawable.bg_open);
                    tvProgress.setText("0%");
                    CacheBean.setGameZoneId("");
                    CacheBean.setGameid("");
                    if (tvTime != null) tvTime.stop();
                    button.stopLoading();
                    water.stop();
                    if (seekbarAnimator != null) {
                        seekbarAnimator.cancel();
                    }
                    if (autoFinish) {
                        finish();
                    }
                    autoFinish = true;
                }
                break;
        }
    }

    /**
     * The first button opens the system whitelist settings. The second button's listener is empty.
     */
    private void addWeiteList() {
        PopupAnimaDialog dialog = PopupAnimaDialog.create(this,
                getString(R.string.whitelistsettings),
                getString(R.string.whitetext),
                getString(R.string.gosettings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingUtils.enterWhiteListSetting(SpeedActivity.this);
                    }
                }, getString(R.string.iknow), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        dialog.showAnim(new FadeEnter());
        dialog.dismissAnim(new FadeExit());
        dialog.show();

    }
}
