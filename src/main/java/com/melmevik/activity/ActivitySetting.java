/*
 * Runs the settings screen. initView loads the layout and sets switch states, labels and row
 * visibility from stored preferences, the cached token and the launching intent. initlistener
 * attaches handlers that write those same preference keys back. The guard and notification
 * switches check system permissions before saving, and they reset themselves and open a system
 * settings screen when a check fails. Both signing out and removing the account end by clearing
 * the cached token and the stored identity keys, opening the login screen and closing this one.
 */
package com.melmevik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.CrashExceptionHandler;
import com.melmevik.utils.DevicesUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.SettingUtils;
import com.melmevik.utils.ToastUtil;
import com.github.shadowsocks.utils.SS_SDK;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySetting extends BaseActivity {
    @BindView(R.id.switchs)
    Switch switchs;
    @BindView(R.id.switchs_notification)
    Switch switchsNotification;
    @BindView(R.id.switchs_speed)
    Switch speedSwitch;
    @BindView(R.id.switchs_mode)
    Switch switchMode;
    @BindView(R.id.tv_swichsh)
    TextView tvSwichsh;
    @BindView(R.id.tv_swichmode)
    TextView tvSwichmode;
    @BindView(R.id.tv_resetnet)
    TextView tvResetnet;
    @BindView(R.id.tv_uploadlog_catch)
    TextView tvUploadLogCatch;
    @BindView(R.id.tv_uploadlog_crash)
    TextView tvUploadLogCrash;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.bu_logout)
    Button buLogout;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.common_dialog_message_tv2)
    TextView commonDialogMessageTv2;
    @BindView(R.id.common_dialog_message_tv3)
    TextView commonDialogMessageTv3;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.ll_log)
    LinearLayout llLog;
    @BindView(R.id.line_log)
    View lineLog;
    @BindView(R.id.ll_set_pwd)
    LinearLayout llSetPwd;
    @BindView(R.id.view_setpwd)
    View viewSetpwd;
    @BindView(R.id.ll_switchspeed)
    LinearLayout llSwitchSpeed;
    @BindView(R.id.ll_switchMode)
    LinearLayout llSwitchMode;
    @BindView(R.id.tvShowverison)
    TextView tvShowverison;
    @BindView(R.id.cancellation)
    TextView tvCancellation;
    @BindView(R.id.line_cancellation)
    View lineCancellation;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    /**
     * Holds the language dialog currently shown, so that the item listener can dismiss it. This
     * works because the field is assigned before show.
     */
    private AlertDialog dialog;
    /**
     * Index the language dialog opens on: 0 for the first entry and 1 for English, the same
     * indices changeLanguage accepts.
     */
    private int languages;
    /**
     * Decides whether showLogView may reveal the log rows. initView replaces it with the intent's
     * showLog extra, which defaults to true.
     */
    private boolean showLog = true;

    @Override
    protected void initlistener() {
        // A short tap asks the server for the newest version through updateVersion.
        llVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateVersion();
            }
        });

        // A long press skips the version check and downloads from the fixed update address. The
        // current millisecond time is appended, which makes each request address differ.
        llVersion.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                HttpManager.down(ActivitySetting.this, Constant.UPDATE_GF_FUNIU + System.currentTimeMillis(), false);
                // The long press is consumed, so the release does not also run updateVersion.
                return true;
            }
        });

        // Asks for confirmation first. On OK, the cached token and the member id, account id and
        // original token preferences are emptied, then the login screen replaces this one. Cancel
        // runs an empty handler, so nothing is cleared.
        buLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.create(ActivitySetting.this, getString(R.string.tips), getString(R.string.logout2), false, getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CacheBean.setToken("");
                                PreferencesUtils.putString(ActivitySetting.this, Constant.MEMBER_ID, "");
                                PreferencesUtils.putString(ActivitySetting.this, "account_id", "");
                                PreferencesUtils.putString(ActivitySetting.this, Constant.ORIGINALTOKER, "");
                                Intent intent = new Intent(ActivitySetting.this, LoginMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }
                ).show();
            }
        });

        llSetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySetting.this, SetPasswordActivity.class);
                startActivity(intent);
            }
        });

        tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored -1 is treated as 0, so the dialog then opens on the first entry.
                languages = PreferencesUtils.getInt(ActivitySetting.this, "language");
                if (languages == -1) {
                    languages = 0;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySetting.this);
                // Item positions are the language indices. For example, picking position 1 while
                // languages is 0 calls changeLanguage(1), but picking the entry that is already
                // active only dismisses the dialog.
                builder.setSingleChoiceItems(new String[]{"简体中文", "English"},
                        languages, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (languages != i) {
                                    changeLanguage(i);
                                    onRestart();
                                }
                                dialog.dismiss();
                            }
                        });
                dialog = builder.create();
                dialog.show();
            }
        });
        // Removing the account asks for confirmation in a dialog that can't be dismissed by
        // tapping outside or pressing back.
        tvCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ActivitySetting.this)
                        .setTitle(getString(R.string.info))
                        .setMessage(getString(R.string.logout_info))
                        .setIcon(R.mipmap.icon_zx)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, int i) {
                                // The server request comes first, and only OnSuccess clears the
                                // local session the same way logging out does. OnFail is empty, so
                                // after a failed request the stored token and ids remain.
                                HttpRequest.setAccountLogOut(ActivitySetting.this, new HttpListener() {
                                    @Override
                                    public void OnSuccess(String data, int type) {
                                        ToastUtil.showShortTextToast(ActivitySetting.this, getString(R.string.logout_success));
                                        dialogInterface.cancel();
                                        CacheBean.setToken("");
                                        PreferencesUtils.putString(ActivitySetting.this, Constant.MEMBER_ID, "");
                                        PreferencesUtils.putString(ActivitySetting.this, "account_id", "");
                                        PreferencesUtils.putString(ActivitySetting.this, Constant.ORIGINALTOKER, "");
                                        Intent intent = new Intent(ActivitySetting.this, LoginMainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void OnFail(String data, int type) {

                                    }
                                });
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).create().show();
            }
        });
        // Shows a dialog with the reset-network message, then lets the application object run
        // checkPing with this activity.
        tvResetnet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.text_reset_net));
                ((MyApplication) getApplication()).checkPing(ActivitySetting.this);
            }
        });
        // Two separate rows upload logs: this one sends the caught-exception log and the next
        // sends the crash log, each through its own handler singleton.
        tvUploadLogCatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.text_upload_log));
                CatchExceptionHandler.getInstance().uploadExceptionToServer(ActivitySetting.this);
            }
        });

        tvUploadLogCrash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDialog(getString(R.string.text_upload_log));
                CrashExceptionHandler.getInstance().uploadExceptionToServer(ActivitySetting.this);
            }
        });

        tvSystem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SettingUtils.enterWhiteListSetting(ActivitySetting.this);
            }
        });

        // Stores the OPENGAME flag on every toggle; initView reads it back when the screen opens.
        switchs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferencesUtils.putBoolean(ActivitySetting.this, Constant.OPENGAME, isChecked);
            }
        });

        // Opens a fixed page in the in-app web view, passed under the url extra as the next two
        // rows also do.
        tv_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySetting.this, WebViewActivity.class);
                intent.putExtra("url", "https://www.nebula.example/detail/2/4772.html");
                startActivity(intent);
            }
        });

        // The two dialog text views open the pages at Constant.FWTK and Constant.YSZC in the same
        // web view.
        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySetting.this, WebViewActivity.class);
                intent.putExtra("url", Constant.FWTK);
                startActivity(intent);

            }
        });
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySetting.this, WebViewActivity.class);
                intent.putExtra("url", Constant.YSZC);
                startActivity(intent);
            }
        });

        // Saves the compatible-mode flag under STOPSSR_RESB. While it is on, the guard row is
        // hidden and the label offers the other mode, which matches what initView shows for the
        // stored value.
        switchMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferencesUtils.putBoolean(MyApplication.getContext(), "STOPSSR_RESB", isChecked);
                if (isChecked) {
                    ToastUtil.showTextToast(MyApplication.getContext(), "已切换为兼容加速模式");
                } else {
                    ToastUtil.showTextToast(MyApplication.getContext(), "已切换为普通加速模式");
                }
                if (isChecked) {
                    llSwitchSpeed.setVisibility(View.GONE);
                    tvSwichmode.setText("切换至普通加速模式");
                } else {
                    llSwitchSpeed.setVisibility(View.VISIBLE);
                    tvSwichmode.setText("切换至兼容加速模式");
                }
            }
        });

        // Both permission branches call setChecked(false) from inside this listener. That runs the
        // listener again with isChecked false, which lands in the last branch, saves ISFIXED as
        // false, shows the closed toast and resets the label.
        speedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked && !SettingUtils.getpopEnable(MyApplication.getContext())) {
                    startPopSetting(true);
                    // The permission checks run only when turning on. Turning on stores ISFIXED
                    // only when overlay and notification permission are both granted; otherwise
                    // the switch is forced back off. Turning off always stores false.
                    speedSwitch.setChecked(false);
                } else if (isChecked && !SettingUtils.getNotifEnable(MyApplication.getContext())) {
                    startNotificationSetting(true);
                    speedSwitch.setChecked(false);
                } else {
                    PreferencesUtils.putBoolean(MyApplication.getContext(), "ISFIXED", isChecked);
                    // This reads the switch state again instead of isChecked; here the two match, since
                    // this branch does not change the switch.
                    String text = speedSwitch.isChecked() ? "加速守护已开启" : "加速守护已关闭";
                    ToastUtil.showShortTextToast(MyApplication.getContext(), text);
                    if (isChecked) {
                        tvSwichsh.setText("关闭守护模式");
                    } else {
                        tvSwichsh.setText("开启守护模式");
                    }
                }
            }
        });

        switchsNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning on stores the notification-bar flag only when notifications are enabled;
                // otherwise the switch is reset to off. Turning off always stores false.
                if (isChecked && !SettingUtils.getNotifEnable(MyApplication.getContext())) {
                    startNotificationSetting(true);
                    // As with the guard switch, this setChecked(false) re-enters the listener with
                    // false, so notification_control is saved as false and the closed toast
                    // appears.
                    switchsNotification.setChecked(false);
                } else {
                    PreferencesUtils.putBoolean(MyApplication.getContext(), "notification_control", isChecked);
                    String text = switchsNotification.isChecked() ? "通知栏模式已开启" : "通知栏模式已关闭";
                    ToastUtil.showShortTextToast(MyApplication.getContext(), text);
                }
            }
        });
    }


    /**
     * Only ever makes the log row and its divider visible. With showLog false, their visibility
     * stays as it was.
     */
    public void showLogView() {
        if (showLog) {
            llLog.setVisibility(View.VISIBLE);
            lineLog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 0 stores language 0 with the zh-cn tag, and 1 stores language 1 with en-us. Any other
     * index stores neither, but the changeLauange flag is still set and the activity is still
     * recreated.
     */
    public void changeLanguage(int languages) {
        switch (languages) {
            case 0:
                PreferencesUtils.putInt(ActivitySetting.this, "language", 0);
                CacheBean.setLang("zh-cn");
                break;
            case 1:
                PreferencesUtils.putInt(ActivitySetting.this, "language", 1);
                CacheBean.setLang("en-us");
                break;
        }
        PreferencesUtils.putBoolean(ActivitySetting.this, "changeLauange", true);
        recreate();
    }

    /**
     * Unlike changeLanguage, this also switches the resources' locale: 0 takes the device default
     * locale and 1 takes English. updateConfiguration applies the locale with the current display
     * metrics, and flushLayoutCache drops cached layouts. An index outside 0 and 1 reapplies the
     * unchanged configuration.
     */
    private void setLanguage(int languages) {
        Resources resources = getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
        switch (languages) {
            case 0:
                config.setLocale(Locale.getDefault());
                PreferencesUtils.putInt(this, "language", 0);
                CacheBean.setLang("zh-cn");
                break;
            case 1:
                config.setLocale(Locale.ENGLISH);
                PreferencesUtils.putInt(this, "language", 1);
                CacheBean.setLang("en-us");
                break;
        }
        resources.updateConfiguration(config, dm);
        resources.flushLayoutCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows a hint toast, then opens the overlay-permission screen for this package. The package
     * name is passed under a plain key and under the standard extra, together with the uid. If
     * starting that screen throws, the method falls back to the app's notification settings
     * addressed by a package URI. Both attempts use the same request code as
     * startNotificationSetting.
     */
    private void startPopSetting(boolean userRequire) {
        ToastUtil.showTextToast(ActivitySetting.this, "请设置星云助手的悬浮窗权限可用！");
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.putExtra("app_package", getApplicationInfo().packageName);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplicationInfo().packageName);
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivityForResult(intent, 0xB);
        } catch (Exception ex) {
            //如果出现错误做处理
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.setData(Uri.fromParts("package", getApplicationInfo().packageName, null));
            startActivityForResult(intent, 0xB);
        }

    }

    /**
     * Same pattern as startPopSetting, but the first attempt already targets the app's
     * notification settings through extras, and the fallback reaches the same screen through a
     * package URI.
     */
    private void startNotificationSetting(boolean userRequire) {
        ToastUtil.showTextToast(ActivitySetting.this, "请设置星云助手的通知权限可用！");
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getApplicationInfo().packageName);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplicationInfo().packageName);
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivityForResult(intent, 0xB);
        } catch (Exception ex) {
            //如果出现错误做处理
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.setData(Uri.fromParts("package", getApplicationInfo().packageName, null));
            startActivityForResult(intent, 0xB);
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The switch states and labels set below mirror keys that the handlers in initlistener
        // write: notification_control, ISFIXED, STOPSSR_RESB and OPENGAME.
        boolean notification_control = PreferencesUtils.getBoolean(this, "notification_control", false);
        switchsNotification.setChecked(notification_control);
        boolean isFixed = PreferencesUtils.getBoolean(this, "ISFIXED", false);
        speedSwitch.setChecked(isFixed);
        tvSwichsh.setText(isFixed ? "关闭守护模式" : "开启守护模式");

        boolean isShowMode = PreferencesUtils.getBoolean(this, Constant.ALWAY_SHOWMODE7, false);
        boolean isStRes = PreferencesUtils.getBoolean(this, "STOPSSR_RESB_SHOW", false);
        boolean STOPSSR_RESB = PreferencesUtils.getBoolean(this, "STOPSSR_RESB", false);
        tvSwichmode.setText(STOPSSR_RESB ? "切换至普通加速模式" : "切换至兼容加速模式");
        // The mode row shows if any of the three flags is true. For example, all three false hides
        // it, while a stored STOPSSR_RESB alone keeps it visible.
        if (isShowMode || isStRes || STOPSSR_RESB) {
            llSwitchMode.setVisibility(View.VISIBLE);
        } else {
            llSwitchMode.setVisibility(View.GONE);
        }
        switchMode.setChecked(STOPSSR_RESB);
        // Matches the mode listener: while compatible mode is stored, the guard row stays hidden.
        if (STOPSSR_RESB) {
            llSwitchSpeed.setVisibility(View.GONE);
        } else {
            llSwitchSpeed.setVisibility(View.VISIBLE);
        }
        // When the SDK reports state 2, the mode switch is disabled and can't be toggled on this
        // screen.
        if (SS_SDK.getInstance().getVPNstate() == 2) {
            switchMode.setEnabled(false);
        }
        showLog = getIntent().getBooleanExtra("showLog", true);
        // The logout button, the account-removal entry and its divider appear only when the cached
        // token is non-empty.
        buLogout.setVisibility(CacheBean.getToken().equals("") ? View.GONE : View.VISIBLE);
        tvCancellation.setVisibility(CacheBean.getToken().equals("") ? View.GONE : View.VISIBLE);
        lineCancellation.setVisibility(CacheBean.getToken().equals("") ? View.GONE : View.VISIBLE);
        boolean isopen = PreferencesUtils.getBoolean(this, Constant.OPENGAME);

        // A version the user chose to ignore is still announced when its stored code is above the
        // installed one. For example, stored 120 against installed 118 shows the stored name with
        // a long-press hint, matching the long-press download on the version row. An equal or
        // lower code leaves the text unchanged.
        int verCode = PreferencesUtils.getInt(MyApplication.getContext(), "egnore_verison", 0);
        String verName = PreferencesUtils.getString(MyApplication.getContext(), "egnore_verison_name", "");
        int currCode = DevicesUtils.getVersionCode(MyApplication.getContext());
        if (verCode > currCode) {
            tvShowverison.setText("检测到最新版本 " + verName + " 长按升级");
        }
        // Only a stored true changes this switch; false leaves it in its layout state.
        if (isopen) {
            switchs.setChecked(true);
        }
        titletextview.setText(R.string.setting);
        leftimageview.setVisibility(View.VISIBLE);
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVersion.setText(DevicesUtils.getVersionName(this));

        // The set-password row and its divider show only for a signed-in user whose stored
        // is_code_login is true. Without a token, both are hidden whatever that flag says.
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            llSetPwd.setVisibility(View.GONE);
            viewSetpwd.setVisibility(View.GONE);
        } else {
            llSetPwd.setVisibility(PreferencesUtils.getBoolean(this, "is_code_login", false) ? View.VISIBLE : View.GONE);
            viewSetpwd.setVisibility(PreferencesUtils.getBoolean(this, "is_code_login", false) ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 检查版本更新
     */
    public void updateVersion() {

        // A dialog appears only when the server's version_code exceeds the installed code; an
        // equal or lower code does nothing. Type 1 gets a dialog whose only button, OK, starts the
        // download, while any other type also offers Cancel. A missing or mistyped field throws
        // JSONException, which is printed and passed to the catch handler, and no dialog is shown.
        HttpRequest.checkVersion(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int localCode = DevicesUtils.getVersionCode(ActivitySetting.this);
                    int servercode = jsonObject.getInt("version_code");
                    final String content = jsonObject.getString("content");
                    final String url = jsonObject.getString("file_url");
                    // The value is discarded, but the read still makes a response without tag_time
                    // throw.
                    jsonObject.getString("tag_time");
                    int updateType = jsonObject.getInt("type");
                    if (servercode > localCode) {   //弹出新版本后的提示框
                        if (updateType == 1) {
                            PopupDialog.create(ActivitySetting.this, getString(R.string.versionupdata), content, false, getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HttpManager.down(ActivitySetting.this, url, false);
                                }
                            }).show();
                        } else {
                            PopupDialog.create(ActivitySetting.this, getString(R.string.versionupdata), content, false, getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HttpManager.down(ActivitySetting.this, url, false);
                                }
                            }, getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            // A failed request shows nothing to the user.
            @Override
            public void OnFail(String data, int type) {

            }
        });
    }
}
