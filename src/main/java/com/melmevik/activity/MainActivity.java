/*
 * Hosts the app's main screen: a four-tab bottom bar whose taps swap fragments from
 * MyFragementManager into the framelayout container, plus the work done at startup. initView
 * starts HeartService and checks for an app update. One second later it loads the promotional ad
 * and, for a logged-in user, refreshes the token. Each onResume refreshes the account profile,
 * which can trigger a coupon popup. The fragmentBase field tracks the visible fragment so each
 * switch can hide it. Several paths send a user without a token to LoginMainActivity, and
 * onKeyDown ends the whole app on a double back press.
 */
package com.melmevik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.animation.BounceEnter.SacleEnter;
import com.melmevik.animation.BounceEnter.SacleLeave;
import com.melmevik.bean.AdBeans;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.PersionInfoBean;
import com.melmevik.broadcast.UninstallReceiver;
import com.melmevik.dialog.ActiveDialog;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.fragement.FragmentBase;
import com.melmevik.fragement.MyFragementManager;
import com.melmevik.http.HttpManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.service.HeartService;
import com.melmevik.utils.ActivityStackControlUtil;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.DevicesUtils;
import com.melmevik.utils.PermissionInterceptor;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.view.bottomview.MeowBottomNavigation;
import com.github.shadowsocks.utils.SS_SDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @BindView(R.id.radiobuttongame)
    RadioButton button1;
    @BindView(R.id.radiobutton1)
    RadioButton button2;
    @BindView(R.id.radiobutton3)
    RadioButton button3;
    @BindView(R.id.radiobutton4)
    RadioButton button4;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    /**
     * Watches package add, replace and remove broadcasts; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    public UninstallReceiver uninstallReceiver;
    /**
     * Latest account profile, as parsed by initTime.
     */
    private PersionInfoBean bean;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; the 2000 ms exit
     * window is measured from it.
     */
    private long currenttime;
    private double backPressed;
    /**
     * Fragment currently shown in framelayout; addFragment hides it before showing the next one,
     * then replaces it with that one.
     */
    private FragmentBase fragmentBase;
    /**
     * Kept so onKeyDown can stop the same HeartService that initView started.
     */
    private Intent heartServiceIntent;
    /**
     * Free-status string read from preferences under Constant.ISFREE in initView.
     */
    public String isfree;
    private MeowBottomNavigation bottomNavigation;
    /**
     * Language preference read in initView; onRestart compares it with the stored value to notice
     * a change made elsewhere.
     */
    private int systemlanguage = 0;
    /**
     * Ad dialog that getAd builds from the first ad.
     */
    private ActiveDialog dialog;
    /**
     * Ads appended by getAd; the first entry feeds both the dialog and the ivImg click handler.
     */
    List<AdBeans> lists = new ArrayList<>();

    /**
     * Fills the bottom bar, wires its clicks and opens the starting tab. It uses bottomNavigation,
     * which initView assigns, so it must run after initView.
     */
    @Override
    protected void initlistener() {
        // Preference 0 picks one icon set and any other value picks the alternate set; ids 0 to 3
        // appear in both, so a tab id maps to the same addFragment position either way.
        if (PreferencesUtils.getInt(this, "language") == 0) {
            bottomNavigation.add(new MeowBottomNavigation.Model(0, R.drawable.ic_game));
            bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_zixun));
            bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_jiasu));
            bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_my));
        } else {
            bottomNavigation.add(new MeowBottomNavigation.Model(0, R.drawable.ic_game1));
            bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.ic_zixun_en));
            bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.ic_speed1));
            bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.ic_my1));
        }

        bottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
                // A tab tap passes its id straight to addFragment as the fragment position.
                addFragment(item.getId());
            }
        });
        bottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {

            }
        });
        bottomNavigation.setOnReselectListener(new MeowBottomNavigation.ReselectListener() {
            @Override
            public void onReselectItem(MeowBottomNavigation.Model item) {
            }
        });
        // After a language switch the flag opens tab 3 once and is then cleared, so later launches
        // fall back to tab 2.
        if (PreferencesUtils.getBoolean(this,"changeLauange")){
            bottomNavigation.show(3,false);
            addFragment(3);
            PreferencesUtils.putBoolean(this,"changeLauange",false);
        }else {
            bottomNavigation.show(2, false);
            addFragment(2);
        }
        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the centre icon, then simulates a tap on button2.
                ivCenter.setImageResource(R.mipmap.speedok);
                button2.performClick();
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token the ad image leads to login instead of to the ad.
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(MainActivity.this, LoginMainActivity.class);
                    startActivity(intent);
                } else {
                    // Reports the click for the first ad, then opens that ad's url in
                    // WebViewActivity; it reads entry 0 of lists, which getAd fills.
                    HttpRequest.adOnclick(MainActivity.this, lists.get(0).getId(), null);
                    Context mContext = MyApplication.getContext();
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", lists.get(0).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the layout and starts the background work. The ad fetch and the token refresh are
     * posted with a 1000 ms delay on MyApplication.appHandler rather than run inline.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        bottomNavigation = findViewById(R.id.bottomNavigation);
        // Saved for the language comparison in onRestart.
        systemlanguage = PreferencesUtils.getInt(MyApplication.getContext(), "language");
        heartServiceIntent = new Intent(this, HeartService.class);
        isfree = PreferencesUtils.getString(MyApplication.getContext(), Constant.ISFREE);
        // Started here and stopped only in the exit branch of onKeyDown.
        startService(heartServiceIntent);
        updateVersion();
        MyApplication.appHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAd();
                if (!TextUtils.isEmpty(CacheBean.getToken())) {
                    HttpRequest.getNewToken(MainActivity.this, null);
                }
            }
        }, 1000);

    }

    /**
     * Every resume refreshes the profile through initTime. Install events are reported only on the
     * first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTime();
        // is_frist defaults to true, so this block runs once; the flag is written false right
        // after, on every resume. Only channel 63 also calls HttpManager.callbackAd.
        if (PreferencesUtils.getBoolean(this, "is_frist", true)) {
            if (CacheBean.getChannle().equals("63")) {
                HttpManager.callbackAd(this);
            }
            HttpRequest.getInstall(MainActivity.this, null);
        }
        PreferencesUtils.putBoolean(this, "is_frist", false);

        // Checks that the manager's list has a position-2 entry before getfragment(2) is called.
        if (MyFragementManager.instance().fragments != null && MyFragementManager.instance().fragments.get(2) != null) {
            MyFragementManager.instance().getfragment(2);
        }

    }

    /**
     * Recreates the activity when the language preference changed while it was stopped, so layout,
     * strings and tab icons reload. systemlanguage takes the new value before recreate is called.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        int language = PreferencesUtils.getInt(MyApplication.getContext(), "language");
        if (systemlanguage != language) {
            systemlanguage = language;
            recreate();
        }
    }

    /**
     * Fetches the promotional ad list. On success it appends the parsed ads to lists and, when any
     * exist, shows an ActiveDialog for the first one with scale enter and leave animations.
     * Failures are ignored.
     */
    private void getAd() {
        HttpRequest.getActivieAd(this, new HttpListener() {

            @Override
            public void OnSuccess(String data, int type) {
                // An empty body returns early, so Gson never parses it and lists stays as it was.
                if (TextUtils.isEmpty(data)) return;
                Gson gson = new Gson();
                lists.addAll(gson.fromJson(data, new TypeToken<List<AdBeans>>() {
                }.getType()));
                if (lists.size() > 0) {
                    // The dialog also receives ivImg, and an outside touch will not cancel it.
                    dialog = new ActiveDialog(MainActivity.this, R.style.SettingDialog, lists.get(0), ivImg);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.showAnim(new SacleEnter());
                    dialog.dismissAnim(new SacleLeave());
                    dialog.show();
                }
            }

            @Override
            public void OnFail(String msg, int type) {

            }
        });
    }

    /**
     * Requests the phone-state permission only on a non-emulator device and only for channel 6.
     */
    @Override
    protected void initData() {
        if (!CacheBean.getIsEmulator()) {
            if (CacheBean.getChannle().equals("6")) {
                checkPhonePermission();
            }
        }

    }

    /**
     * Shows the fragment for pos, the tab id, in framelayout. A fragment not yet added is
     * hidden-then-added: the previous one is hidden and the new one is added under its class name
     * as tag. An already added fragment is shown while the previous one is hidden. For example,
     * addFragment(2) at start adds fragment 2; addFragment(0) then hides 2 and adds 0; a later
     * addFragment(2) hides 0 and shows 2. Each committed transaction goes on the back stack.
     */
    public void addFragment(int pos) {
        FragmentBase fragment = (FragmentBase) MyFragementManager.instance().getfragment(pos);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {       // 如果当前fragment未被添加，则添加到Fragment管理器中
            // 如果上个界面不为空，隐藏上个界面
            if (fragmentBase != null) {
                transaction.hide(fragmentBase).addToBackStack(null);
            }
            transaction.addToBackStack(null).add(R.id.framelayout, fragment, fragment.getClass().getName()).commit();
        } else {
            // 隐藏上个界面，显示当前界面
            if (fragmentBase != null) {
                transaction.addToBackStack(null).hide(fragmentBase).show(fragment).commit();
            }
        }
        // Recorded even when the fragment was already added and no previous one existed; in that
        // case no transaction was committed.
        fragmentBase = fragment;
    }

    /**
     * Back exits only on a second press within 2000 ms; backPressed is a 0/1 flag. For example, a press
     * at t=0 shows the toast, a press at t=2500 shows it again and restarts the window, and a
     * press at t=3000 exits. Once set to 1, backPressed stays 1 until the app exits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressed == 0) {
                currenttime = System.currentTimeMillis();
                backPressed = 1;
                ToastUtil.showTextToast(this, getString(R.string.leaveapp));
            } else {
                if (backPressed == 1) {
                    long time = System.currentTimeMillis();
                    if (time - currenttime > 2000) {
                        currenttime = time;
                        ToastUtil.showTextToast(this, getString(R.string.leaveapp));
                        return true;
                    } else {
                        // The exit path stops HeartService and calls SS_SDK switchVpn only when
                        // MyApplication.vpnStart() is true. It then resets the flag, finishes
                        // every tracked activity and ends the process.
                        if (heartServiceIntent != null)
                            stopService(heartServiceIntent);
                        if (MyApplication.vpnStart()) {
                            SS_SDK.getInstance().switchVpn(MainActivity.this);
                        }
                        backPressed = 0;
                        ActivityStackControlUtil.finishAllActivity();
                        finish();
                        System.exit(0);
                    }
                }
            }
        }
        // Only the branch that restarts the window returns true; the first press and any other key
        // return false.
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to Constant.GOSPEED, whatever the request code, switches to tab 2
        // and highlights it.
        if (resultCode == Constant.GOSPEED) {
            addFragment(2);
            bottomNavigation.show(2, false);
        }
    }

    /**
     * Skips the request when logged out. On success it caches the member id, the account id, the
     * ad flag and the longer remaining time, then hands tag_time to isshow. Failures are ignored.
     */
    private void initTime() {
        if (TextUtils.isEmpty(CacheBean.getToken()))
            return;
        HttpRequest.getPersionInfo(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                Gson gson = new Gson();
                bean = gson.fromJson(data, PersionInfoBean.class);
                String member_id = bean.getMember_id();
                PreferencesUtils.putString(MainActivity.this, Constant.MEMBER_ID, member_id);
                // account_id is the phone number, or the email when the phone is empty.
                PreferencesUtils.putString(MyApplication.getContext(),"account_id",
                        TextUtils.isEmpty(bean.getPhone()) ? bean.getEmail() : bean.getPhone());
                CacheBean.setMember_id(member_id);
                CacheBean.setAccountSupportAd(bean.accountShowAd());
                long vipLeftTime = bean.getVip_lefttime_stamp();
                long common = bean.getLefttime_stamp();
                // Keeps the larger of the two stamps; for example, vip 3600 and common 7200 store
                // 7200.
                CacheBean.setMaxLeftTime(vipLeftTime > common ? vipLeftTime : common);
                String tag_time = bean.getTag_time();
                isshow(tag_time);

            }

            @Override
            public void OnFail(String msg, int type) {

            }
        });
    }

    /**
     * Shows the coupon popup using a stored tag and a counter, so a given tag_time does not keep
     * reopening it.
     */
    private void isshow(String tag_time) {
        if (TextUtils.isEmpty(tag_time)) {
            return;
        }
        String time = PreferencesUtils.getString(this, Constant.QUAN);
        int quantime = PreferencesUtils.getInt(this, Constant.QUANTIME);

        // For a new tag the stored tag is replaced and the counter set to 1, then raised to 2 and
        // saved before the popup shows. A later call with the same tag sees 2 and returns. A
        // matching tag whose stored count is below 2 shows again, counting up until it reaches 2.
        if (time.equals(tag_time)) {

            if (quantime >= 2) {
                return;
            }

        } else {
            PreferencesUtils.putString(this, Constant.QUAN, tag_time);
            quantime = 1;
        }
        quantime++;
        PreferencesUtils.putInt(this, Constant.QUANTIME, quantime);
        // The OK button opens a fixed page in WebViewActivity; the cancel handler does nothing.
        PopupDialog.create(this, "", getString(R.string.getquan), false,

                getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context mContext = MyApplication.getContext();
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", "https://www.speedapp.example/android_audio.html");
                        startActivity(intent);
                    }
                }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * Compares the server's version_code with the installed version code. A newer build with type
     * 1 gets a dialog whose only button, OK, downloads file_url. Any other type is offered with OK
     * and cancel, unless the user already skipped that version or a later one. When the server
     * version is not newer, or the response fails to parse, or the request fails, a user without a
     * token is sent to login.
     */
    public void updateVersion() {
        HttpRequest.checkVersion(this, new HttpListener() {

            @Override
            public void OnSuccess(String data, int type) {
                try {
                    JSONObject json = new JSONObject(data);
                    int currentVersion = DevicesUtils.getVersionCode(MainActivity.this);
                    int version = json.getInt("version_code");
                    final String content = json.getString("content");
                    final String url = json.getString("file_url");
                    final int updateType = json.getInt("type"); //1 强制更新，其他不强制更新
                    String versionName = json.getString("version_name");
                    if (version > currentVersion) {
                        if (updateType == 1) {
                            PopupDialog.create(MainActivity.this, getString(R.string.versionupdata), content, false,
                                    getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            HttpManager.down(MainActivity.this, url, false);
                                        }
                                    }).show();

                        } else {
                            // egnore_verison defaults to 0. For example, server version 13 with 12
                            // skipped shows the dialog, while 12 with 12 skipped does not.
                            int egnoreVersion = PreferencesUtils.getInt(MyApplication.getContext(), "egnore_verison", 0);
                            if (version > egnoreVersion) {
                                PopupDialog.create(MainActivity.this, getString(R.string.versionupdata), content, false,
                                        getString(R.string.ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                HttpManager.down(MainActivity.this, url, false);
                                            }
                                        }, getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Cancel records this version and its name as
                                                // skipped, so only a higher version is offered next
                                                // time.
                                                PreferencesUtils.putInt(MyApplication.getContext(), "egnore_verison", version);
                                                PreferencesUtils.putString(MyApplication.getContext(), "egnore_verison_name", versionName);
                                            }
                                        }).show();
                            }

                        }
                    } else {
                        if (TextUtils.isEmpty(CacheBean.getToken())) {
                            Intent intent = new Intent(MainActivity.this, LoginMainActivity.class);
                            startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure also routes a logged-out user to login before the error goes
                    // to CatchExceptionHandler.
                    if (TextUtils.isEmpty(CacheBean.getToken())) {
                        Intent intent = new Intent(MainActivity.this, LoginMainActivity.class);
                        startActivity(intent);
                    }
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String msg, int type) {
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(MainActivity.this, LoginMainActivity.class);
                    startActivity(intent);
                    // 网络异常也进入到登录界面
                }
            }
        });
    }

    /**
     * Binds the views after super.onCreate and registers the package receiver that onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initInstallReceiver();

    }

    private void initInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        uninstallReceiver = new UninstallReceiver();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: data URIs, so the filter needs this scheme to match
        // them.
        intentFilter.addDataScheme("package");
        registerReceiver(uninstallReceiver, intentFilter);
    }

    /**
     * Asks for READ_PHONE_STATE through PermissionInterceptor. A partial grant asks again, and a
     * plain denial does nothing.
     */
    private void checkPhonePermission() {
        XXPermissions.with(this)
                .permission("android.permission.READ_PHONE_STATE")
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            checkPhonePermission();
                            return;
                        }
                        // 电话权限已获取
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(uninstallReceiver);
    }
}
