/*
 * Runs the acceleration screen for one game. It takes a GameDetialBean from the intent, asks the
 * server for lines, picks the line last saved for the game zone (or the first one), gets VPN
 * consent, and starts OpenVPN with a bundled config whose placeholder address is replaced by that
 * line's entrance IP. Connection progress arrives as local "connectionState" broadcasts. setStatus
 * turns CONNECTED into the running view, a heartbeat in CacheBean and presenter calls;
 * DISCONNECTED either restarts on a newly picked line (when reOpen is set) or resets and closes
 * the screen. The fields vpnStart, lineBean, line_list and clickPos are shared by the click
 * handlers, the HTTP callbacks and the receiver. CacheBean keeps the list, index and start time so
 * onResume can rebuild the running view.
 */
package com.melmevik.activity.speed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.RemoteException;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.melmevik.animation.SlideExit.SlideBottomExit;
import com.melmevik.bean.BlackBean;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.bean.HeartBean;
import com.melmevik.bean.LineBean;
import com.melmevik.bean.LineListBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.dialog.LineDialog;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.listener.OnLineItemClick;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.PermissionLocationInterceptor;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ThreadUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.TrafficUtil;
import com.melmevik.utils.Utils;
import com.melmevik.view.CircleImageView;
import com.melmevik.view.CircleMoreView;
import com.melmevik.view.LoadingLineView;
import com.melmevik.view.WaveHelper;
import com.melmevik.view.WaveViews;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 加速页面
 */

public class SpeedopenvpnActivity extends BaseActivity implements SpeedImpl, OnLineItemClick {
    @BindView(R.id.background)
    ImageView background;


    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.circleimage)
    CircleImageView circleimage;
    @BindView(R.id.circleimagebg)
    CircleMoreView circleimagebg;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.tv_pin1)
    TextView tvPin1;
    @BindView(R.id.tv_pin2)
    TextView tvPin2;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.tv_time)
    Chronometer tvTime;
    @BindView(R.id.tv_timeshow)
    TextView tvTimeshow;
    @BindView(R.id.button)
    LoadingLineView button;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Receives openSpeed on each CONNECTED state and stopSpeed on a final DISCONNECTED, each time
     * with the game bean and this screen.
     */
    private SpeedPresenter present;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.guide)
    ImageView guide;
    @BindView(R.id.water)
    WaveViews water;
    @BindView(R.id.tv_progress)
        TextView tvProgress;
    /**
     * Progress animation of tvProgress and the wave, started by the start button. faileData
     * cancels it. On CONNECTED it is cancelled and its current animated value, read as a Float, is
     * handed to Utils.startAnimaOK so the finishing animation picks up from there.
     */
    private ValueAnimator progressAnimator;
    /**
     * Seekbar movement created by Utils.moveAnima each time the running view is shown. It is
     * cancelled on pause and before a line change restarts the tunnel.
     */
    private ValueAnimator seekbarAnimator;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.v_phone)
    TextView vPhone;

    /**
     * ARGB colour and width passed to water.setBorder in initView.
     */
    private int mBorderColor = Color.parseColor("#44FFFFFF");
    private int mBorderWidth = 4;
    /**
     * Drives the wave animation of water. It is created in initView, so every listener that calls
     * start or cancel on it needs initView to have run first.
     */
    private WaveHelper mWaveHelper;
    /**
     * Line picker opened from tvLine. A new one is built on every click with the current line_list
     * and clickPos, and it reports the choice back through onItemClick.
     */
    private LineDialog dialog;
    /**
     * Set by onItemClick when a different line is chosen. The DISCONNECTED branch of setStatus
     * reads and clears it to reconnect on clickPos instead of closing the screen.
     */
    private boolean reOpen = false;
    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();
    /**
     * True while the tunnel counts as up. It is seeded from OpenVPNService.getStatus in initView,
     * set on CONNECTED, and cleared on DISCONNECTED and in stopVpn. It decides what the start
     * button and back key do, whether onResume rebuilds the running view, and whether prepareVpn
     * acts.
     */
    private boolean vpnStart;
    /**
     * Formats the chronometer's elapsed milliseconds as a clock reading. With the zone set to UTC,
     * 3,725,000 ms prints as 01:02:05 instead of being shifted by the device's offset.
     */
    private SimpleDateFormat sdf;
    /**
     * Game and server details from the intent extra "data". Most handlers read it without a null
     * check, so the screen depends on that extra.
     */
    private GameDetialBean data;
    /**
     * 当前的线路
     */
    private LineListBean lineBean;
    /**
     * 请求的线路的列表
     */
    private List<LineListBean> line_list = new ArrayList<>();
    /**
     * Value saved under the "ipping" preference. getLine refuses to request lines while it is
     * empty and otherwise sends it with the request; faileData puts it in the error report.
     */
    private String ipping;
    /**
     * Extra installed package names that contain the game's process prefix, each written with a
     * leading "|". Appended to data.getProcess() it gives a "|"-separated list, e.g. "p" plus
     * "|p.one|p.two" becomes "p|p.one|p.two". That list is used to launch the game and is passed
     * to OpenVpnApi.startVpn.
     */
    private String process_prefix_game = "";
    /**
     * Space-separated addresses from the downloaded route file, each followed by a space, so two
     * entries a and b build "a b ". It is passed to OpenVpnApi.startVpn except in the branch that
     * sends an empty route.
     */
    private String route = "";
    /**
     * True when the route file's isBlack field is 1; handed to OpenVpnApi.startVpn unchanged.
     */
    private boolean isBlack;

    @Override
    protected void initlistener() {
        // Opens the game's register page in a WebView when a URL is set. Otherwise it tries each
        // name of the "|"-separated process list in order and starts the first one with a launch
        // intent, so "a|b" launches b only when a has none. A toast is shown when no name can be
        // launched.
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getRegister_url())) {
                    startActivity(new Intent(SpeedopenvpnActivity.this, WebViewActivity.class)
                            .putExtra("url", data.getRegister_url()));
                } else {
                    String[] split = (data.getProcess() + process_prefix_game).split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(split[i]);
                        if (intent != null) {
                            startActivity(intent);
                            return;
                        }
                    }
                    Toast.makeText(SpeedopenvpnActivity.this, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same action as the guide image: the register page if one is set, else the first
        // launchable package of the process list.
        circleimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getRegister_url())) {
                    startActivity(new Intent(SpeedopenvpnActivity.this, WebViewActivity.class)
                            .putExtra("url", data.getRegister_url()));
                } else {
                    String[] split = (data.getProcess() + process_prefix_game).split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(split[i]);
                        if (intent != null) {
                            startActivity(intent);
                            return;
                        }
                    }
                    Toast.makeText(SpeedopenvpnActivity.this, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show();
                }
            }
        });
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The title's back image closes the screen without stopping the tunnel, unlike the back
        // key, which asks first while vpnStart is true.
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Computes the time since the chronometer base and replaces the chronometer's own text
        // with the HH:mm:ss form. The lazy creation of sdf only matters if a tick arrives before
        // initView has set it.
        tvTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = SystemClock.elapsedRealtime() - tvTime.getBase();
                Date date = new Date(time);
                if (sdf == null) {
                    sdf = new SimpleDateFormat("HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                tvTime.setText(sdf.format(date));
            }
        });
        tvLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog = null;
                }
                // clickPos is passed as the selected index, so the dialog opens on the current
                // line, and this activity receives the choice as the OnLineItemClick listener.
                dialog = new LineDialog(SpeedopenvpnActivity.this, line_list, clickPos, SpeedopenvpnActivity.this);
                dialog.showAnim(new BounceBottomEnter());
                dialog.dismissAnim(new SlideBottomExit());
                dialog.show();
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        });
        // Returning true consumes every touch, so the user cannot drag the seekbar; it only moves
        // through seekbarAnimator.
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // With no tunnel running, the button starts the progress and wave animations and begins
        // the line request. With one running, it asks for confirmation, and only the OK button
        // calls stopSpeed.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vpnStart) {
                    button.setText(getString(R.string.findline));

                    progressAnimator = Utils.startAnima(tvProgress, water);
                    mWaveHelper.start();
                    getLine();
                } else {
                    PopupDialog dialog = PopupDialog.create(SpeedopenvpnActivity.this, "", getString(R.string.stoptext), true, getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    stopSpeed();
                                }
                            },
                            getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    dialog.show();
                }

            }
        });
        if (!vpnStart) {
            // When the screen opens with no VPN connected, the wave is reset and the start button
            // is clicked by code after 500 ms. The button then stays disabled until a CONNECTED
            // broadcast re-enables it, or a final DISCONNECTED or a failed line fetch does.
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

    /**
     * Handles only the back key's ACTION_DOWN and always consumes it. While the tunnel runs, the
     * user must confirm stopping; the screen then closes through the DISCONNECTED broadcast rather
     * than here, because reOpen is false. Otherwise the screen just finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (vpnStart) {
                PopupDialog dialog = PopupDialog.create(SpeedopenvpnActivity.this, getString(R.string.tips), getString(R.string.speeding), false,
                        getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stopSpeed();
                            }
                        },
                        getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.show();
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
        // The receiver is registered for the "connectionState" action here and unregistered in
        // onDestroy; setStatus and updateConnectionStatus are reached only through it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        // Seeds vpnStart from the service's status string. Opening the screen on a running tunnel
        // therefore skips the automatic start and lets onResume show the running view.
        if (OpenVPNService.getStatus().equals("CONNECTED")) {
            vpnStart = true;
        } else {
            vpnStart = false;
        }

        // Both getExtras() and the "data" extra must be present; without them this line or the
        // first use of data throws.
        data = (GameDetialBean) getIntent().getExtras().getSerializable("data");
        process_prefix_game = "";
        // Only when a prefix is set, every listed package whose name contains it, not just starts
        // with it, is appended. With prefix "x.y" and packages "x.y.hd" and "a.x.y", both are
        // added as "|x.y.hd|a.x.y".
        if (!TextUtils.isEmpty(data.getProcess_prefix())) {
            List<PackageInfoBean> packInfo = Utils.queryFilterApp(true, "", "");
            for (int i = 0; i < packInfo.size(); i++) {
                if (packInfo.get(i).getPackName().contains(data.getProcess_prefix())) {
                    process_prefix_game += "|" + packInfo.get(i).getPackName();
                }
            }
        }

        // Created here as well as lazily in the tick listener; both use the same pattern and the
        // UTC zone.
        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        present = new SpeedPresenter(this);
        titletextview.setText(getString(R.string.myspeed));
        tvService.setText("" + data.getServer_name());
        leftimageview.setVisibility(View.VISIBLE);
        rightimageview.setVisibility(View.GONE);


        water.setBorder(mBorderWidth, mBorderColor);
        water.setWaveColor(0xFF91B0FF, 0xFF084CF9);
        // WaveHelper wraps water only after its border and colours are set.
        mWaveHelper = new WaveHelper(water);
        GlideUtils.LoadImage(this, R.mipmap.touxiang_2, circleimage);

        HttpRequest.onclick(this, "26000", "加速页面", null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (vpnStart) {
            vpnStart = true;
            // A screen opened again on a running tunnel has no line of its own yet: it takes back
            // the list and the line that openSpeed kept in CacheBean.
            if (lineBean == null) {
                line_list = CacheBean.getLineList();
                clickPos = CacheBean.getLineIndex();
                lineBean = line_list.get(clickPos);
            }
            initOpenView();
            tvProgress.setText("100%");
            // The base comes from CacheBean's start time, recorded on CONNECTED. The shown
            // duration therefore counts from the original connection and survives both the stop in
            // onPause and a new instance of the screen.
            tvTime.setBase(CacheBean.getStartTime());
            tvTime.start();
        }
    }

    @Override
    protected void initData() {
        // Read once here, so getLine sees the value as it was when the screen started.
        ipping = PreferencesUtils.getString(this, "ipping");
        tvTimeshow.setText("加速总时长");
        if (TextUtils.isEmpty(data.getMid_img())) {
            GlideUtils.LoadImage(this, R.mipmap.touxiang_2, circleimage);
        } else {
            GlideUtils.LoadImage(this, data.getMid_img(), circleimage);
        }

        // Title choice: with language "zh-cn" and an alias set, the alias; with another language
        // and an English name set, the English name; in every other case the plain name. For
        // example, "zh-cn" without an alias falls back to getName().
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
    }


    /**
     * Stops all tasks in ThreadUtils, then on another thread asks Utils.getNetState about the
     * line's entrance IP. The result is posted into tvPin1 through MyApplication.appHandler one
     * second later. lineBean must be set, and any exception is only reported to
     * CatchExceptionHandler.
     */
    public void pingLine() {
        ThreadUtils.getInstance().shutDownAll();
        ThreadUtils.getInstance().executorOtherThread(new Runnable() {
            @Override
            public void run() {

                try {

                    String netState = Utils.getNetState(lineBean.getEntrance_ip());
                    MyApplication.appHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvPin1.setText(netState);
                        }
                    }, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }

            }
        }, 10);
    }


    @Override
    protected void onPause() {
        // Pausing stops the chronometer and the seekbar animation and hands this activity to
        // HttpManager.cancle. onResume restarts the running view and the chronometer only when
        // vpnStart is true.
        super.onPause();
        if (seekbarAnimator != null) {
            seekbarAnimator.cancel();
        }
        HttpManager.cancle(this);
        if (tvTime != null) {
            tvTime.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the receiver is unregistered, later state broadcasts no longer reach setStatus.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        water.setProgress(0.9f);
        EventBus.getDefault().unregister(this);
        mWaveHelper.cancel();
    }

    /**
     * Switches the screen to its running look: the stop label and colour, a fresh seekbar
     * animation, the line name and ping, and the circle images in place of the wave. It reads
     * lineBean, so callers set that first.
     */
    private void initOpenView() {
        button.setText(getString(R.string.stopaccelerating));
        button.setBackgroundColor(getResources().getColor(R.color.colcor7));
        if (seekbarAnimator != null && seekbarAnimator.isRunning()) {
            seekbarAnimator.cancel();
            seekbarAnimator = null;
        }

        seekbarAnimator = Utils.moveAnima(this, seekbar);
        tvLine.setText(lineBean.getName() + "  ▽");
        // The (int) cast drops any fraction, so a ping of 35.7 shows as "35ms".
        tvPin2.setText((int) lineBean.getLine_ping() + "ms");
        water.setVisibility(View.GONE);
        circleimagebg.setVisibility(View.VISIBLE);
        circleimage.setVisibility(View.VISIBLE);
    }

    /**
     * Index in line_list of the current or requested line. It is set from the saved line id in
     * getLine and downAcl, from CacheBean in onResume, and from onItemClick. openSpeed and the
     * line dialog read it.
     */
    private int clickPos = 0;

    //VPN授权返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after the consent screen that prepareVpn opens with request code 1. Any
        // RESULT_OK starts the tunnel on lineBean without checking the request code; any other
        // result leaves the screen as it is.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startVpn(lineBean);
        }
    }

    //开启VPN
    private void startVpn(LineListBean bean) {
        // Builds the config text from the bundled funiu.ovpn asset and calls OpenVpnApi.startVpn
        // in one of three ways. One fixed package name gets an empty process list. When
        // support_google is empty or "0", the list, route and a false last flag are sent;
        // otherwise the list, an empty route and a true last flag. Read or start failures are only
        // reported to CatchExceptionHandler.
        try {
            InputStream conf = getAssets().open("funiu.ovpn");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String config = "";
            String line;
            // Each line is re-joined with "\n", so the text ends with a newline even when the
            // asset does not.
            while (true) {
                line = br.readLine();
                if (line == null) break;
                config = config + line + "\n";
            }
            line = br.readLine();
            br.close();
            // the bundled config holds a placeholder address that is swapped for the line's entrance
            if (config.contains("203.0.113.4")) {
                config = config.replace("203.0.113.4", bean.getEntrance_ip());
            }
            if (data.getProcess().equals("com.wanmei.zhuxian.app")) {
                OpenVpnApi.startVpn(this, "", bean.getEntrance_ip(), bean.getPort() + "", config, route, bean.getUsername(), bean.getPassword(), isBlack, false);
            } else if (TextUtils.isEmpty(data.getSupport_google()) || data.getSupport_google().equals("0")) {
                OpenVpnApi.startVpn(this, data.getProcess() + process_prefix_game, bean.getEntrance_ip(), bean.getPort() + "", config, route, bean.getUsername(), bean.getPassword(), isBlack, false);
            } else {
                OpenVpnApi.startVpn(this, data.getProcess() + process_prefix_game, bean.getEntrance_ip(), bean.getPort() + "", config, "", bean.getUsername(), bean.getPassword(), isBlack, true);
            }
        } catch (IOException | RemoteException e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    //获取线路
    private void getLine() {
        // Without an ipping value no request is made, and either dialog button closes the screen.
        // Otherwise lines are requested for the game zone, server and person mode. A route_url in
        // the reply first routes the flow through downAcl, which ends in the same line selection.
        if (TextUtils.isEmpty(ipping)) {
            PopupDialog.create(SpeedopenvpnActivity.this, "提示", getString(R.string.wait_ping), false,
                    "前往重置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SpeedopenvpnActivity.this, ActivitySetting.class);
                            intent.putExtra("showLog", false);
                            startActivity(intent);
                            finish();
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        } else {
            HttpRequest.getList(this, data.getGame_zone_id(), data.getServer_id(), data.getPerson_mode(), ipping, new HttpListener() {
                @Override
                public void OnSuccess(String str, int code) {
                    // An empty body counts as a failure, and the code is appended to the error
                    // text.
                    if (TextUtils.isEmpty(str)) {
                        faileData(true, getString(R.string.line_error) + code);
                    } else {
                        LineBean bean = new Gson().fromJson(str, LineBean.class);
                        if (!TextUtils.isEmpty(bean.getRoute_url())) {
                            CacheBean.setHasAcl(true);
                            downAcl(bean);
                        } else {
                            line_list = bean.getLine_list();
                            button.startLoading();
                            button.setText(getString(R.string.getline));

                            if (line_list.size() > 0) {
                                CacheBean.setHasAcl(false);
                                // The preference key is the game zone id and its value the line id
                                // saved by openSpeed. With saved "L7" and ids [L3, L7], pos
                                // becomes 1; an unknown or empty id keeps pos at 0.
                                String lineId = PreferencesUtils.getString(SpeedopenvpnActivity.this, data.getGame_zone_id(), "");
                                int pos = 0;
                                if (!TextUtils.isEmpty(lineId)) {
                                    for (int i = 0; i < line_list.size(); i++) {
                                        if (line_list.get(i).getLine_id().equals(lineId)) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                                clickPos = pos;
                                openSpeed(pos);
                            } else {
                                faileData(true, getString(R.string.line_zero));
                            }
                        }
                    }
                }

                // Code 4 offers online service or the recharge page. Codes 3 and 2 show the server
                // message with an online service button. Any other code shows a toast plus the
                // error dialog. faileData(false, ...) resets the UI without its own dialog, so
                // only the dialog here appears.
                @Override
                public void OnFail(String data, int code) {
                    if (code == 4) {
                        faileData(false, "");
                        PopupDialog.create(SpeedopenvpnActivity.this, "温馨提示", data, false,
                                "在线客服", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String url = PreferencesUtils.getString(SpeedopenvpnActivity.this, Constant.CONTACT);
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri uri = Uri.parse(url);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }, "前往充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(SpeedopenvpnActivity.this, RechargeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).show();
                    } else if (code == 3 || code == 2) {
                        faileData(false, "");
                        PopupDialog.create(SpeedopenvpnActivity.this, "温馨提示", data, false,
                                "我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, "在线客服", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String url = PreferencesUtils.getString(SpeedopenvpnActivity.this, Constant.CONTACT);
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri uri = Uri.parse(url);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }).show();
                    } else {
                        Toast.makeText(SpeedopenvpnActivity.this, data, Toast.LENGTH_LONG).show();
                        faileData(true, data);
                    }
                }

            });
        }
    }

    /**
     * Requests coarse location through XXPermissions with PermissionLocationInterceptor. A partial
     * grant shows a hint and asks again by calling itself; a full grant does nothing further here.
     * On denial, getLine runs when CacheBean.isAllownopermission() allows it. A permanent denial
     * without that allowance opens the permission settings instead.
     */
    public void checkPermission() {
        //初始化申请权限
        XXPermissions.with(this)
                // 申请单个权限
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .interceptor(new PermissionLocationInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            ToastUtil.showTextToast(MyApplication.getContext(),getString(R.string.common_permission_fail_hint));
                            checkPermission();
                            return;
                        }


                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            if (CacheBean.isAllownopermission()) {
                                getLine();
                            } else {
                                ToastUtil.showTextToast(MyApplication.getContext(),getString(R.string.common_permission_manual_fail_hint));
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
     * Downloads the route file named "app.json" through HttpManager.downAcl and, on success, reads
     * app.json from the app's data directory. When that file exists, isBlack and route are taken
     * from it; otherwise both keep their previous values. Line selection then follows the same
     * saved-id rule as getLine.
     */
    private void downAcl(LineBean bean) {
        HttpManager.downAcl(this, "app.json", bean.getRoute_url(), new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                String routeFileName = "app.json";
                File mapfile = new File(getApplicationInfo().dataDir + "/" + routeFileName);
                if (mapfile.exists()) {
                    BlackBean blackBean = parseAssertData(mapfile);
                    if (blackBean.getIsBlack() == 1) {
                        isBlack = true;
                    } else {
                        isBlack = false;
                    }
                    for (int i = 0; i < blackBean.getRoute().size(); i++) {
                        String ip = blackBean.getRoute().get(i).getIp();
                        route += ip + " ";
                    }
                }

                line_list = bean.getLine_list();
                button.startLoading();
                button.setText(getString(R.string.getline));

                if (line_list.size() > 0) {
                    String lineId = PreferencesUtils.getString(SpeedopenvpnActivity.this, data.getGame_zone_id(), "");
                    int pos = 0;
                    if (!TextUtils.isEmpty(lineId)) {
                        for (int i = 0; i < line_list.size(); i++) {
                            if (line_list.get(i).getLine_id().equals(lineId)) {
                                pos = i;
                                break;
                            }
                        }
                    }

                    clickPos = pos;
                    openSpeed(pos);
                } else {
                    faileData(true, getString(R.string.line_zero));
                }
            }

            @Override
            public void OnFail(String data, int code) {

                // The failure message and code are joined without a separator, so "timeout" and 5
                // give "timeout5".
                faileData(true, data + code);
            }
        });

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and parses it as JSON into a BlackBean
     * with Gson. An IOException is printed and null is returned.
     */
    public BlackBean parseAssertData(File mapfile) {
        try (FileInputStream is = new FileInputStream(mapfile)) {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // 读取data文件数据到内存
            while ((len = is.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            BlackBean blackBean = new Gson().fromJson(outSteam.toString(), BlackBean.class);
            return blackBean;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes line pos current and records it twice. The preference under the game zone id lets the
     * next visit preselect it. CacheBean gets the whole list and index, which onResume uses on a
     * running tunnel. pos must be a valid index of line_list.
     */
    private void openSpeed(int pos) {
        lineBean = line_list.get(pos);
        PreferencesUtils.putString(SpeedopenvpnActivity.this, data.getGame_zone_id(), lineBean.getLine_id());
        CacheBean.setLine_id(lineBean.getLine_id());
        CacheBean.setLineList(line_list);
        CacheBean.setLineIndex(pos);
        // prepareVpn does nothing while vpnStart is true, so a line change relies on stopVpn or
        // DISCONNECTED having cleared it first.
        prepareVpn();
    }

    //关闭加速
    private void stopSpeed() {
        button.setText(getString(R.string.stopnow));
        button.startLoading();
        stopVpn();
    }

    /**
     * Puts the screen back to idle: progress 0%, empty wave, loading stopped and the button
     * enabled. With error true, it also sends an error report when a token is present and shows a
     * dialog whose second button closes the screen.
     */
    private void faileData(boolean error, String data) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        tvProgress.setText("0%");
        water.setProgress(0f);
        mWaveHelper.cancel();
        button.stopLoading();
        button.setEnabled(true);
        if (error) {
            if (!TextUtils.isEmpty(CacheBean.getToken())) {
                // The parameter named data hides the field, so the game bean is reached through
                // this.data.
                HttpRequest.error(this, "22000", "游戏id:" + this.data.getGame_zone_id() + "暂无线路:" + ipping, false);
            }
            PopupDialog popupDialog = PopupDialog.create(SpeedopenvpnActivity.this, "", getString(R.string.speederror) + data, false,
                    getString(R.string.onlineservice), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = PreferencesUtils.getString(SpeedopenvpnActivity.this, Constant.CONTACT);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    },
                    getString(R.string.iknow), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            popupDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound again here after super.onCreate, in addition to the binding done in
        // initView after the layout is set.
        ButterKnife.bind(this);
    }

    @Override
    public void onItemClick(int pos) {
        if (clickPos != pos) {
            button.setBackgroundResource(R.drawable.bg_open);
            reOpen = true;
            clickPos = pos;
            stopSpeed();
        }
    }

    //vpnstate
    private void prepareVpn() {
        // VpnService.prepare returns an intent when the user still has to consent; it is started
        // with request code 1 and continues in onActivityResult. A null result means consent
        // exists, and the tunnel starts at once. Nothing happens while vpnStart is true.
        if (!vpnStart) {
            Intent intent = VpnService.prepare(this);
            if (intent != null) {
                startActivityForResult(intent, 1);
            } else {
                startVpn(lineBean);
            }
        }
    }

    /**
     * The state and the byte counters are handled in separate try blocks, so an exception in
     * setStatus still lets the counters update. Each failure is reported to CatchExceptionHandler.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setStatus(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
            }
            try {
                // The "byteIn" extra goes into byteIn and is shown in text3. The "byteOut" extra
                // goes into byteOut and is shown in text2.
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");
                updateConnectionStatus(byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
            }

        }
    };

    public void setStatus(String connectionState) {
        // Acts on CONNECTED and DISCONNECTED. WAIT, AUTH and RECONNECTING are only logged;
        // NONETWORK, unknown states and null are ignored.
        if (connectionState != null) {
            Log.d("hello", "connectionState" + connectionState);
            switch (connectionState) {
                case "CONNECTED":

                    // CONNECTED needs lineBean, set by openSpeed or restored in onResume. It
                    // stores a heartbeat in CacheBean with mode "3", zero netflow and the current
                    // wall-clock time, then posts "open_heart" on EventBus.
                    CacheBean.setMode("3");
                    HeartBean heartBean = new HeartBean();
                    heartBean.setLine_id(lineBean.getLine_id());
                    heartBean.setDedicated_id(lineBean.getDedicated_id());
                    heartBean.setAccount(lineBean.getUsername());
                    heartBean.setEntrance_id(this.lineBean.getEntrance_id());
                    heartBean.setExport_id(this.lineBean.getExport_id());
                    heartBean.setMode("3");
                    heartBean.setGame_zone_id(this.data.getGame_zone_id());
                    heartBean.setLine_port(this.lineBean.getPort() + "");
                    heartBean.setNetflow(0);
                    heartBean.setSpeedstarttime(System.currentTimeMillis());
                    CacheBean.setHeartBean(heartBean);
                    vpnStart = true;
                    button.setEnabled(true);
                    guide.setVisibility(View.VISIBLE);
                    if (!isDestroy(this)) {
                        GlideUtils.LoadCircleImage(this, R.mipmap.xiaoshou, guide);
                    }
                    CacheBean.setGameZoneId(this.data.getGame_zone_id());
                    CacheBean.setGameid(data.getGame_id());
                    EventBus.getDefault().post("open_heart");
                    // The progress animation exists only if this screen started the connection;
                    // its current value seeds the completion animation.
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                        Utils.startAnimaOK(SpeedopenvpnActivity.this, water, tvProgress, (Float) progressAnimator.getAnimatedValue());
                    }
                    // The app signature of the package in getProcess() is reported only when
                    // is_report_sign_md5 is "1" and no process prefix is set.
                    if (data.getIs_report_sign_md5().equals("1") && TextUtils.isEmpty(data.getProcess_prefix())) {
                        String appSign = Utils.getAppSign(SpeedopenvpnActivity.this, data.getProcess());
                        HttpRequest.getmd5(SpeedopenvpnActivity.this, data.getGame_zone_id(), appSign, null);
                    }
                    // The running view and the chronometer start 500 ms later. The start time
                    // stored in CacheBean here is what onResume uses as the base.
                    MyApplication.appHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mWaveHelper.cancel();
                            CacheBean.setStartTime(SystemClock.elapsedRealtime());
                            initOpenView();
                            tvTime.setBase(SystemClock.elapsedRealtime());
                            tvTime.start();
                        }
                    }, 500);


                    present.openSpeed(data, lineBean, this);
                    EventBus.getDefault().post("userInfo");
                    button.stopLoading();

                    break;
                case "DISCONNECTED":
                    // Clears the heartbeat and mode, then resets the service's status through
                    // OpenVPNService.setDefaultStatus.
                    CacheBean.setMode("1");
                    CacheBean.setHeartBean(null);
                    vpnStart = false;
                    button.setText(getString(R.string.stopaccelerating));
                    OpenVPNService.setDefaultStatus();


                    // After a line change, the tunnel reopens on clickPos 500 ms later and the
                    // screen stays. Any other disconnect resets every indicator, tells the
                    // presenter and EventBus ("resetdata"), clears the cached game ids and
                    // finishes the screen.
                    if (reOpen) {
                        reOpen = false;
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
                        vpnStart = false;
                        button.setEnabled(true);
                        ToastUtil.showTextToast(this, getString(R.string.speedno));
                        EventBus.getDefault().post("resetdata");
                        present.stopSpeed(data, this);
                        button.setText(getString(R.string.startaccelerate));

                        button.setBackgroundResource(R.drawable.bg_open);
                        tvProgress.setText("0%");
                        CacheBean.setGameZoneId("");
                        CacheBean.setGameid("");
                        if (tvTime != null) {

                            tvTime.stop();
                        }
                        button.stopLoading();
                        water.stop();
                        finish();
                    }

                    break;
                case "WAIT":
                    LogUtils.d("hello", "3");
                    break;
                case "AUTH":
                    LogUtils.d("hello", "4");
                    break;
                case "RECONNECTING":
                    LogUtils.d("hello", "5");
                    break;
                case "NONETWORK":

                    break;
            }
        }
    }

    /**
     * True for a null activity or one that is finishing or already destroyed. It is used to skip
     * the Glide load on CONNECTED.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    //关闭VPN
    public boolean stopVpn() {
        // Calls the static OpenVPNThread.stop and clears vpnStart at once, before any broadcast.
        // If stop throws, the error is reported, vpnStart keeps its value, and false is returned.
        try {
            OpenVPNThread.stop();
            vpnStart = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return false;
        }
    }

    public void updateConnectionStatus(String byteIn, String byteOut) {

        // Shows the part of each counter string before its first "-". "12kB-x" displays "12kB",
        // while null, empty or a string starting with "-" displays "0kB".
        if (byteOut == null || byteOut.isEmpty()) {
            text2.setText("0kB");
        } else {
            String[] split = byteOut.split("-");
            if (!split[0].isEmpty()) {
                text2.setText(split[0]);
            } else {
                text2.setText("0kB");
            }
        }
        if (byteIn == null || byteIn.isEmpty()) {
            text3.setText("0kB");
        } else {
            String[] split = byteIn.split("-");
            if (!split[0].isEmpty()) {
                text3.setText(split[0]);
            } else {
                text3.setText("0kB");
            }
        }
        // Netflow is updated only while CacheBean holds a heartbeat, which CONNECTED sets and
        // DISCONNECTED clears, and only the inbound counter is used.
        HeartBean heartBean = CacheBean.getHeartBean();
        if (heartBean == null) {
            return;
        }
        if (byteIn != null) {
            // The "↓" sign is removed before TrafficUtil parses the amount. An empty first part is
            // parsed as "0Kb", and a null counter sets netflow to 0; the bean is then stored back
            // in CacheBean.
            String[] split = byteIn.split("-");
            String kb = "0Kb";
            if(!split[0].isEmpty()){
                kb = split[0].replace("↓", "");
            }
            heartBean.setNetflow(TrafficUtil.INSTANCE.getTrafficFormat(kb));
        } else {
            heartBean.setNetflow(0);
        }
        CacheBean.setHeartBean(heartBean);

    }


}
