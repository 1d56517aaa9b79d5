/*
 * Runs the personal page: it shows the account and the remaining member and free time, and routes
 * taps to login, recharge, card recharge, time conversion, member pause, real-name auth and the
 * menu screens. onViewCreated finds the views by hand. onResume and the EventBus handler then call
 * initUserInfo, which fills the views from getPersionInfo and stores the result in info. Several
 * actions need a login token in CacheBean and send the user to login otherwise. The fragment is
 * the AuthDialog's submit listener, and it keeps the dialog so it can close it after a successful
 * submit.
 */
package com.melmevik.fragement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmevik.R;
import com.melmevik.activity.ActivitySetting;
import com.melmevik.activity.AgreementActivity;
import com.melmevik.activity.AppConfig;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.MessageActivity;
import com.melmevik.activity.OnlineActivity;
import com.melmevik.activity.OrderActivity;
import com.melmevik.activity.QuestionActivity;
import com.melmevik.activity.RechargeActivity;
import com.melmevik.activity.RechargeGoogleActivity;
import com.melmevik.adapt.MenuAdapter;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.PersionInfoBean;
import com.melmevik.dialog.CardDialog;
import com.melmevik.dialog.MemberChangeDialog;
import com.melmevik.dialog.auth.AuthDialog;
import com.melmevik.dialog.auth.AuthDialogListener;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Constant;
import com.melmevik.utils.DateUtil;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心（首页第 4 页）：账号、会员/免费剩余时长、会员暂停/恢复、充值入口、卡密充值、时长转换、
 * 实名认证（check_auth_tag 为 "1" 时）和功能菜单。
 * 回到页面和收到 "userInfo"、"105"（时长转换成功）事件时重新查询个人信息。
 */
public class FragementPersional extends FragmentBase implements AuthDialogListener {
    /**
     * Looked up with findViewById in onViewCreated rather than by ButterKnife, so they stay null
     * until the view exists.
     */
    private TextView tvAccount;
    private TextView tvViptime;
    private TextView tvFreetime;
    private TextView tvRecharge;
    private TextView tvAgreement;
    private TextView tvCardRecharge;
    private TextView tvTimeChange;
    private TextView tvRealName;
    private Button buPause;
    private GridView gridview;
    /**
     * Last successful getPersionInfo result; null until the first success, and read by the pause
     * and time-change handlers.
     */
    private PersionInfoBean info;
    /**
     * Kept so onSubmitUserInfo can close the dialog that called it.
     */
    private AuthDialog authDialog;
    /**
     * The order here is the grid's order; the click handler matches by text, so the order can
     * change freely.
     */
    private List<String> menus = new ArrayList<>();

    @Override
    public int getlaoutView() {
        return R.layout.fragement_persion;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在 onDestroy 中注销
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAccount = view.findViewById(R.id.tv_account);
        tvViptime = view.findViewById(R.id.tv_viptime);
        tvFreetime = view.findViewById(R.id.tv_freetime);
        tvRecharge = view.findViewById(R.id.tv_recharge);
        tvAgreement = view.findViewById(R.id.tv_agreement);
        tvCardRecharge = view.findViewById(R.id.tv_cardrecharge);
        tvTimeChange = view.findViewById(R.id.tv_timechange);
        tvRealName = view.findViewById(R.id.tv_realname);
        buPause = view.findViewById(R.id.bu_pause);
        gridview = view.findViewById(R.id.gridview);
        // Listeners are set after the menu list is filled, because the grid handler reads menus.
        initMenu();
        initlistener();
    }

    /**
     * 菜单文字必须和 MenuAdapter 比较的字符串一致，图标由文字决定
     */
    private void initMenu() {
        // Cleared first because onViewCreated can run again when the view is rebuilt, which would
        // otherwise double the items.
        menus.clear();
        menus.add(getString(R.string.question));
        menus.add(getString(R.string.notice));
        menus.add(getString(R.string.onlineservice));
        menus.add(getString(R.string.order));
        menus.add(getString(R.string.setting));
        gridview.setAdapter(new MenuAdapter(mContext, menus));
    }

    private void initlistener() {
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while logged out; a tap while logged in does nothing.
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    LoginMainActivity.startLogin(mContext, "1", "2");
                }
            }
        });
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    LoginMainActivity.startLogin(mContext, "1", "2");
                    return;
                }
                // AppConfig.IS_GOOGLE picks the Google recharge screen instead of the regular one.
                Intent intent = new Intent(mContext, AppConfig.IS_GOOGLE ? RechargeGoogleActivity.class : RechargeActivity.class);
                startActivity(intent);
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens without a login check, unlike the recharge entry.
                startActivity(new Intent(mContext, AgreementActivity.class));
            }
        });
        buPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 会员已暂停时恢复，否则暂停
                HttpRequest.vipPause(mContext, !"1".equals(info.getVip_is_stopped()), new HttpListener() {
                    @Override
                    public void OnSuccess(String data, int type) {
                        // A successful toggle reloads the info, which flips the button text and
                        // the member time label.
                        initUserInfo();
                    }

                    @Override
                    public void OnFail(String msg, int type) {
                        ToastUtil.showTextToast(mContext, msg);
                    }
                });
            }
        });
        tvCardRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    LoginMainActivity.startLogin(mContext, "1", "2");
                    return;
                }
                CardDialog dialog = new CardDialog(mContext);
                // 卡密充值成功后对话框关闭，刷新剩余时长
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, including a cancel, so the times are reloaded
                        // even when nothing was bought.
                        initUserInfo();
                    }
                });
                dialog.show();
            }
        });
        // Seconds are turned into milliseconds for the dialog; for example, a lefttime_stamp of
        // 3600 becomes 3,600,000.
        tvTimeChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 转换的是剩余免费时长（毫秒），成功后对话框发出 "105"
                new MemberChangeDialog(mContext, info.getLefttime_stamp() * 1000, info.getIs_overseas(), info.getServer_expire_time()).show();
            }
        });
        tvRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    LoginMainActivity.startLogin(mContext, "1", "2");
                    return;
                }
                // mContext is the host Activity set in onAttach, so this cast holds while the
                // fragment is attached.
                authDialog = new AuthDialog((Activity) mContext, R.style.SettingDialog);
                // Registers this fragment so the dialog's submit reaches onSubmitUserInfo.
                authDialog.setSubmitListener(FragementPersional.this);
                authDialog.show();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are matched by their text; an item that matches none leaves next null and
                // nothing opens.
                String item = menus.get(position);
                Class<?> next = null;
                if (item.equals(getString(R.string.question))) {
                    next = QuestionActivity.class;
                } else if (item.equals(getString(R.string.notice))) {
                    next = MessageActivity.class;
                } else if (item.equals(getString(R.string.onlineservice))) {
                    next = OnlineActivity.class;
                } else if (item.equals(getString(R.string.order))) {
                    // 订单要登录后才能查询
                    if (TextUtils.isEmpty(CacheBean.getToken())) {
                        LoginMainActivity.startLogin(mContext, "1", "2");
                        return;
                    }
                    next = OrderActivity.class;
                } else if (item.equals(getString(R.string.setting))) {
                    next = ActivitySetting.class;
                }
                if (next != null) {
                    startActivity(new Intent(mContext, next));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the page resumes, for example after returning from recharge or login.
        initUserInfo();
    }

    /**
     * 实名认证：提交姓名和身份证号，成功后关闭对话框
     */
    @Override
    public void onSubmitUserInfo(String username, String idcard) {
        HttpRequest.realNameAuth(mContext, username, idcard, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                ToastUtil.showTextToast(mContext, getString(R.string.auth_success));
                authDialog.dismiss();
            }

            @Override
            public void OnFail(String msg, int type) {
                // On failure the dialog stays open, so the user can correct the input and submit
                // again.
                ToastUtil.showTextToast(mContext, msg);
            }
        });
    }

    /**
     * 充值、加速页面发出 "userInfo"、时长转换成功发出 "105" 后刷新剩余时长
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // The tvAccount check skips events that arrive after onCreate registers but before
        // onViewCreated finds the views.
        if ((event.equals("userInfo") || event.equals("105")) && tvAccount != null) {
            initUserInfo();
        }
    }

    /**
     * 未登录时只显示登录入口；已登录先显示保存的账号，再按 getPersionInfo 的结果显示剩余时长
     * （vip_lefttime_stamp、lefttime_stamp 都是剩余秒数）
     */
    private void initUserInfo() {
        // Applied before the login check, so the real-name entry follows check_auth_tag even while
        // logged out.
        tvRealName.setVisibility("1".equals(PreferencesUtils.getString(mContext, "check_auth_tag")) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(CacheBean.getToken())) {
            tvAccount.setText(R.string.nologin);
            tvViptime.setVisibility(View.GONE);
            tvFreetime.setVisibility(View.GONE);
            buPause.setVisibility(View.GONE);
            tvTimeChange.setVisibility(View.GONE);
            return;
        }
        // Shows a stored account at once, falling back to the saved phone number, so the label is
        // filled before the request returns.
        String account = PreferencesUtils.getString(mContext, "account_id");
        if (TextUtils.isEmpty(account)) {
            account = PreferencesUtils.getString(mContext, Constant.PHONENUMBER);
        }
        tvAccount.setText(mContext.getString(R.string.account, account));
        HttpRequest.getPersionInfo(mContext, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                // Parsed with Gson straight into PersionInfoBean; info is replaced on each
                // success.
                PersionInfoBean bean = new Gson().fromJson(data, PersionInfoBean.class);
                info = bean;
                // The phone is preferred and the email is used when the phone is empty; the choice
                // is saved as account_id for the next quick display.
                String account = TextUtils.isEmpty(bean.getPhone()) ? bean.getEmail() : bean.getPhone();
                PreferencesUtils.putString(mContext, "account_id", account);
                long vipLeftTime = bean.getVip_lefttime_stamp();
                long common = bean.getLefttime_stamp();
                // Keeps the larger of the two remaining times; for example, member 7200 and free
                // 3600 give 7200.
                CacheBean.setMaxLeftTime(vipLeftTime > common ? vipLeftTime : common);
                CacheBean.setAccountSupportAd(bean.accountShowAd());
                // Set again with the fresh account, replacing the stored value shown earlier.
                tvAccount.setText(mContext.getString(R.string.account, account));
                // vip_is_stopped 为 "1" 时会员时长处于暂停状态
                int vipText = "1".equals(bean.getVip_is_stopped()) ? R.string.vippausetime : R.string.vip_lefttime;
                // Multiplying seconds by 1000 gives milliseconds for ms2DHMS; for example, 90000 s
                // becomes 90,000,000 ms.
                tvViptime.setText(mContext.getString(vipText, DateUtil.ms2DHMS(mContext, vipLeftTime * 1000)));
                tvFreetime.setText(mContext.getString(R.string.free_lefttime, DateUtil.ms2DHMS(mContext, common * 1000)));
                tvViptime.setVisibility(View.VISIBLE);
                tvFreetime.setVisibility(View.VISIBLE);
                // 有会员时长时可暂停，暂停中可恢复
                buPause.setText("1".equals(bean.getVip_is_stopped()) ? R.string.vip_resume : R.string.vip_pause);
                // With no member time left the pause button is hidden, whatever its text.
                buPause.setVisibility(vipLeftTime > 0 ? View.VISIBLE : View.GONE);
                tvTimeChange.setVisibility(View.VISIBLE);
            }

            // A failed request leaves the previous text and visibility in place.
            @Override
            public void OnFail(String msg, int type) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
