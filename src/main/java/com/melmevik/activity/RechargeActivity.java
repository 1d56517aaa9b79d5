/*
 * Runs a screen for buying membership packages and for earning free membership time by watching
 * reward videos. getData loads the package response into two tab lists and, for logged-in users,
 * the profile. initTab picks the starting tab from stored flags, and switchTab with refreshview
 * shows either the package grid or the video-progress panel. The buy button opens a confirmation
 * dialog. After it, an order is placed at once or a bottom PopupWindow lets the user pick a
 * payment route (rechagetype) and a coupon. rechargeTime then creates the order and hands it to
 * that route's SDK, QR dialog or web page. The auth callback, onResult, a PAYPALRESULT activity
 * result and the "400" event all call checkOrder, and each effective video reward updates a server
 * count that drives refreshState and showDialog.
 */
package com.melmevik.activity;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.PayUtils;
import com.alipay.sdk.app.OpenAuthTask;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAllianceAdInitParams;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.reward.SARewardVideoAd;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.adapt.CouponAdapt;
import com.melmevik.adapt.RechargeAdapter;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.CouponBean;
import com.melmevik.bean.PersionInfoBean;
import com.melmevik.bean.RechargeBean;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.dialog.qrrecharge.QRDialogListener;
import com.melmevik.dialog.qrrecharge.QRRechargeDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.Base64Util;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.DateUtil;
import com.melmevik.utils.DevicesUtils;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.LogUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.utils.WXPayUtils;
import com.melmevik.view.CustomRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.FxScopeHelper;
import com.petterp.floatingx.listener.control.IFxScopeControl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own payment callback (onResult), reward-video interaction listener and ad load
 * listener, so loadAd and rechargeTime pass this instead of separate objects.
 */
public class RechargeActivity extends BaseActivity implements PayUtils.PayCallback, SARewardVideoAd.InteractionListener, SABaseAd.LoadListener {

    private static final String TAG = RechargeActivity.class.getSimpleName();

    @BindView(R.id.normal_pay)
    LinearLayout normalPay;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.gridview)
    RecyclerView gridview;
    @BindView(R.id.button)
    Button button;
    private RechargeAdapter adapter;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.free_cover)
    RelativeLayout freeCover;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.rb_vip)
    RadioButton rbVip;
    @BindView(R.id.rb_vip_pause)
    RadioButton rbVipPause;
    @BindView(R.id.rb_free)
    RadioButton rbFree;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rg_vip)
    CustomRadioGroup rgVip;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.tv_one_1)
    TextView tvOne1;
    @BindView(R.id.tv_one_2)
    TextView tvOne2;
    @BindView(R.id.tv_one_3)
    TextView tvOne3;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_show1)
    TextView tvShow1;
    @BindView(R.id.ll_free)
    LinearLayout llFree;
    @BindView(R.id.tv_useragreement)
    TextView tvUseragreement;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_useragreement1)
    TextView tvUseragreement1;
    @BindView(R.id.cb_agree1)
    CheckBox cbAgree1;
    @BindView(R.id.xufei_pay)
    LinearLayout xufeiPay;

    /**
     * Payment route key read by rechargeTime and dillMoney. showRechargeDialog sets it to "5" or
     * "7", initPopup forces "5" for domestic users, and the popup's radio group switches it to
     * "1", "2", "5", "6" or "7".
     */
    private String rechagetype = "7";
    /**
     * Bottom payment sheet built by initPopup. rechargeTime dismisses it on both success and
     * failure, and its dismiss listener then restores the window alpha.
     */
    private PopupWindow popupWindowBotton;

    /**
     * Package currently selected in the grid, null until getData's response has filled a tab. The
     * buy button, order creation, coupon lookup and price display all read its type, id and
     * a_price.
     */
    private RechargeBean.ListBean finalBean;

    /**
     * The list handed to RechargeAdapter in initData. refreshview clears and refills this same
     * object from commonList or mobileList on every tab change instead of replacing it.
     */
    private List<RechargeBean.ListBean> listBeans;
    /**
     * Packages for tab type 1: sublist 1 of the response, followed by every item of type 41 or 42
     * found in any sublist.
     */
    private List<RechargeBean.ListBean> commonList;
    /**
     * Packages for tab type 0: every item of type 48 found in any sublist, followed by all of
     * sublist 0.
     */
    private List<RechargeBean.ListBean> mobileList;

    private int type = 0;//0: 移动端套餐 1: 普通套餐 2: 免费套餐
    /**
     * Built in rechargeTime for routes "1" and "2" only.
     */
    private QRRechargeDialog qrRechargeDialog;
    /**
     * Overseas price in the converted currency, rounded to two decimals. initPopup and dillMoney
     * rewrite it each time they show a price.
     */
    private float finnalMoney;
    /**
     * Assigned from CacheBean in initOverseasText. It chooses tab labels, descriptions and images,
     * and whether prices are divided by rate.
     */
    private boolean isOverseas;
    @BindView(R.id.tv_two_1)
    TextView tvTwo1;
    @BindView(R.id.tv_two_2)
    TextView tvTwo2;
    @BindView(R.id.tv_two_3)
    TextView tvTwo3;
    @BindView(R.id.tv_two_4)
    TextView tvTwo4;
    @BindView(R.id.tv_two_5)
    TextView tvTwo5;
    @BindView(R.id.tv_two_6)
    TextView tvTwo6;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.tv_show2)
    TextView tvShow2;
    /**
     * Coupon adapter, rebuilt on each non-empty coupons response and cleared by initPopup.
     */
    private CouponAdapt couponAdapter;
    /**
     * Last parsed package response; its exchange rate is copied into rate.
     */
    private RechargeBean rechargeBean;
    /**
     * Coupon id sent with the order. initPopup resets it to "0", and getcoupons sets it to the
     * first coupon or to the one tapped.
     */
    private String quanID = "0";
    /**
     * Chosen coupon. When it is non-null, dillMoney subtracts its value or en_value from the shown
     * price.
     */
    private CouponBean couponBean;
    /**
     * Exchange rate from the package response. Overseas prices are a_price divided by it, and it
     * stays 0 until the response arrives.
     */
    private double rate = 0;

    /**
     * Order number from the last successful recharge response; checkOrder queries exactly this
     * value.
     */
    private String trade_order_no;
    /**
     * Flag read from preferences in initTab. Its values "1", "2", "3" or empty choose the starting
     * tab and the cover; every branch calls equals on it, so it must not be null.
     */
    private String isfree;
    /**
     * "free" when the launching intent carries a getway extra and "normal" otherwise. initTab
     * forces "normal" when ads are not supported.
     */
    private String getWay;
    /**
     * Set before an order request and cleared when the request answers or a QR dialog is
     * cancelled. Both pay buttons refuse a new order while it is true.
     */
    private boolean isPaying;
    /**
     * payVipType, payProductId and payVipMoney record the ordered package's name, id and truncated
     * price once an order has been created.
     */
    private String payVipType = "季卡";
    private String payProductId = "0";
    private int payVipMoney = 0;
    /**
     * "1" or "2", set before each loadAd. It chooses which stored counter (VIDEOONE or VIDEOTWO)
     * an effective reward updates and which follow-up dialog appears.
     */
    private String vedioType = "1";
    /**
     * Current reward ad. Each loadAd replaces it and onLoaded shows it.
     */
    private SARewardVideoAd mRewardAd;

    /**
     * 支付宝代扣签约回调
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            // Only resultCode 9000 leads to the order check, with isSign true so the success toast
            // uses the signing text; every other code is only logged.
            if (resultCode == 9000) {
                Log.e("TAG", "onResult: " + String.format("业务成功，结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, memo, bundleToString(bundle)));
                checkOrder(true);
            } else {
                // 其他状态值则为失败
                Log.e("TAG", "onResult: " + String.format("业务失败，结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, memo, bundleToString(bundle)));
            }
        }
    };

    /**
     * Formats a bundle for the log as one "key=>value" line per key. A null bundle gives "null"
     * and an empty bundle gives an empty string.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * Wires every click and tab listener. initData calls it last because the item listener needs
     * the adapter created there.
     */
    @Override
    public void initlistener() {
        // Each agreement label opens its own document URL from Constant in WebViewActivity.
        tvUseragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyApplication.getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.HYFUXY);
                startActivity(intent);
            }
        });
        tvUseragreement1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyApplication.getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.ZDXFXY);
                startActivity(intent);
            }
        });
        // Both watch buttons pass the same ad position id; only vedioType tells the later reward
        // which counter to advance.
        tvShow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vedioType = "1";
                loadAd("60000097");
            }
        });
        tvShow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vedioType = "2";
                loadAd("60000097");
            }
        });
        // The back icon only finishes, without setting a result.
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rgVip.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
        // Selecting an item makes it finalBean, which also toggles between the renewal and normal
        // agreement rows, and marks that position as selected in the adapter.
        adapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, RechargeBean.ListBean bean, int position) {
                choiceRechargeBean(listBeans.get(position));
                adapter.setData(listBeans, position, false);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No package is chosen until the package list has loaded.
                if (finalBean == null) return;
                // Types 41, 42 and 48 (the ones that show xufeiPay) need the auto-renew agreement
                // box cbAgree1, and every other type needs cbAgree. Without the matching box
                // checked a toast shows and no dialog opens.
                if (finalBean.getType().equals("41") || finalBean.getType().equals("42") || finalBean.getType().equals("48")) {
                    if (!cbAgree1.isChecked()) {
                        ToastUtil.showTextToast(MyApplication.getContext(), "请阅读并同意自动续费协议！");
                        return;
                    }
                } else {
                    if (!cbAgree.isChecked()) {
                        ToastUtil.showTextToast(MyApplication.getContext(), "请阅读并同意会员用户协议！");
                        return;
                    }
                }
                showRechargeDialog();
            }
        });
    }

    /**
     * Maps the checked radio id to type 0, 1 or 2, rebuilds the view for it and sets the
     * description from the domestic or overseas string. The free tab uses recharge4 in both cases,
     * and an id outside the three changes nothing.
     */
    private void switchTab(int checkedId) {
        LogUtils.d(TAG, "Tab 切换 >>>  ");
        if (checkedId == R.id.rb_vip) {
            type = 0;
            refreshview();
            if (!isOverseas)
                tvDesc.setText(getString(R.string.recharge0));
            else
                tvDesc.setText(getString(R.string.recharge2));
        } else if (checkedId == R.id.rb_vip_pause) {
            type = 1;
            refreshview();
            if (!isOverseas)
                tvDesc.setText(getString(R.string.recharge1));
            else
                tvDesc.setText(getString(R.string.recharge3));
        } else if (checkedId == R.id.rb_free) {
            type = 2;
            refreshview();
            if (!isOverseas)
                tvDesc.setText(getString(R.string.recharge4));
            else
                tvDesc.setText(getString(R.string.recharge4));
        }
    }

    /**
     * 初始化 界面 视图
     */
    @Override
    protected void initView() {
        // setContentView must come before ButterKnife.bind, because the bound views are looked up
        // in the inflated layout.
        setContentView(R.layout.fragement_recharge);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        leftimageview.setVisibility(View.VISIBLE);
        titletextview.setText(getString(R.string.memberrecharge));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The grid has two columns. Items whose view type is 41 or 42 take the whole row and every
        // other item takes one column, so a type 41 item sits alone on its row while two ordinary
        // items share one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int adapterViewType = gridview.getAdapter().getItemViewType(position);

                if (adapterViewType == 41 || adapterViewType == 42) {
                    LogUtils.d(TAG, "设置 项目跨度占据整个宽度");
                    return layoutManager.getSpanCount();
                } else {
                    LogUtils.d(TAG, "设置 项目跨度大小为1");
                    return 1;
                }
            }
        });
        gridview.setLayoutManager(layoutManager);
        // With no item animator, the selection changes made through setData redraw without the
        // default change animation.
        gridview.setItemAnimator(null);
        initTab();

        // The ad SDK is initialised here only when ads are supported and the SDK reports that it
        // is not yet initialised.
        if (CacheBean.isSupportAd() && !SAAllianceAdSdk.checkSDKInitStatus()) {
            initAdConfig();
        }
        initOverseasText();
        setupFloatButton();
    }

    /**
     * 初始化 海外/国内 version文案
     */
    private void initOverseasText() {
        // Tab labels and the first description depend on isOverseas; switchTab replaces the
        // description again on every tab change.
        isOverseas = CacheBean.getIsOverSea();
        if (!isOverseas) {
            rbVip.setText(getString(R.string.mobile_vip));
            rbVipPause.setText(getString(R.string.general_vip));
            tvDesc.setText(getString(R.string.recharge0));
        } else {
            rbVip.setText(getString(R.string.overseasvip));
            rbVipPause.setText(getString(R.string.overseasmemberssuspended));
            tvDesc.setText(getString(R.string.recharge2));
        }
    }

    /**
     * 初始化 tab 判断状态 显示
     */
    private void initTab() {
        // Decides the starting type and whether freeCover or the button row shows, using the
        // stored flag, the launching intent and CacheBean. getData later reads type: 2 opens the
        // free tab and anything else opens the first tab.
        isfree = PreferencesUtils.getString(MyApplication.getContext(), Constant.ISFREE);
        // Any getway extra, whatever its value, makes the entry "free"; only its absence gives
        // "normal".
        getWay = getIntent().getStringExtra("getway");
        if (getWay == null)
            getWay = "normal";
        else
            getWay = "free";

        // Without ad support the free entry is cancelled and flags "1" and "3" are folded into
        // "2", so the branches below pick type 0 with the cover hidden.
        if (!CacheBean.isSupportAd()) {
            getWay = "normal";
            if (isfree.equals("3") || isfree.equals("1"))
                isfree = "2";
        }

        // A free entry with any non-empty flag starts on the free tab with the cover shown, but
        // the flag branches below can still override both.
        if (getWay.equals("free") && !isfree.equals("")) {
            type = 2;//跳转免费页面
            freeCover.setVisibility(View.VISIBLE);
        }

        // Flag "1" gives type 0 with the cover hidden when overseas, otherwise type 2 with the
        // button row hidden. Worked case for flag "3": logged in, toShowAD() true, not overseas
        // and a free entry gives type 2 with the cover shown. The same flag without a token gives
        // type 0, hides the cover and returns early.
        if (isfree.equals("1")) {
            // 屏蔽广告付费
            if (isOverseas) {
                type = 0;
                freeCover.setVisibility(View.GONE);
            } else {
                type = 2;
                llButton.setVisibility(View.GONE);
            }
        } else if (isfree.equals("2") || isfree.equals("")) {
            type = 0;
            freeCover.setVisibility(View.GONE);
        } else if (isfree.equals("3")) {
            // 免费
            if (TextUtils.isEmpty(CacheBean.getToken()) || !DateUtil.toShowAD() || isOverseas) {
                type = 0;
                freeCover.setVisibility(View.GONE);
                return;
            }
            freeCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更换界面
     */
    private void refreshview() {
        // Both agreement rows are hidden first. choiceRechargeBean shows the matching one again
        // for the default package, and the free tab shows neither.
        xufeiPay.setVisibility(View.GONE);
        normalPay.setVisibility(View.GONE);
        if (type == 2) {
            gridview.setVisibility(View.GONE);
            llFree.setVisibility(View.VISIBLE);
            // Redraws the progress cells from the stored counters. refreshState only adds
            // highlights, so cells already coloured stay coloured.
            refreshState(1, PreferencesUtils.getInt(RechargeActivity.this, Constant.VIDEOONE, 0));
            refreshState(2, PreferencesUtils.getInt(RechargeActivity.this, Constant.VIDEOTWO, 0));
            // Only the exact language value "zh-cn" gets the Chinese image; any other value uses
            // the _en one.
            if (CacheBean.getLang().equals("zh-cn")) {
                GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_free_detial, ivMember);
            } else {
                GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_free_detial_en, ivMember);
            }
            button.setVisibility(View.GONE);
        } else {
            // Type 1 takes commonList and type 0 takes mobileList.
            listBeans.clear();
            if (type == 1) {
                listBeans.addAll(commonList);
            } else {
                listBeans.addAll(mobileList);
            }
            // Index 0 becomes the default package and the adapter's selected position. An empty
            // list (the package list has not loaded) chooses none.
            if (!listBeans.isEmpty()) choiceRechargeBean(listBeans.get(0));
            adapter.setData(listBeans, 0, true);
            gridview.setVisibility(View.VISIBLE);
            llFree.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            if (!isOverseas) {
                GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_china, ivMember);
            } else {
                if (CacheBean.getLang().equals("zh-cn")) {
                    GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_notice, ivMember);
                } else {
                    GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_notice1, ivMember);
                }
            }
        }
    }

    /**
     * 从会员选择套餐中 选择充值项
     *
     * @param listBean 充值数据
     */
    private void choiceRechargeBean(RechargeBean.ListBean listBean) {
        // Types 41, 42 and 48 show xufeiPay with an agreement sentence that embeds a_price as it
        // prints, for example 15.0 when a_price prints as 15.0. Any other type shows normalPay.
        finalBean = listBean;
        if (finalBean.getType().equals("41") || finalBean.getType().equals("42") || finalBean.getType().equals("48")) {
            xufeiPay.setVisibility(View.VISIBLE);
            normalPay.setVisibility(View.GONE);
            setProtocolText("到期前一天按照" + finalBean.getA_price() + "元自动续费，可随时取消，查看自动续费协议");
        } else {
            xufeiPay.setVisibility(View.GONE);
            normalPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The colour span covers the last six characters, so the string must be at least six long; the
     * sentence built in choiceRechargeBean always is.
     */
    private void setProtocolText(String str) {
        SpannableString style = new SpannableString(str);
        // 设置文字的前景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#084cf9"));
        //设置字体背景色
        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.TRANSPARENT);
        // 末尾 6 个字（协议名称）着色
        style.setSpan(colorSpan, str.length() - 6, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUseragreement1.setText(style);
    }

    /**
     * 设置浮窗按钮
     */
    private void setupFloatButton() {
        // For example, a device height of 2000 gives an offset of 400. The button is then placed
        // 10 across and minus 400 vertically from the right-centre anchor.
        float offset = DevicesUtils.deviceHeight(this) / 5;
        // The scope control attaches the float layout to this activity. Its click opens the
        // CONTACT URI stored in preferences through a VIEW intent in a new task.
        IFxScopeControl controler = FxScopeHelper.builder()
                .setLayout(R.layout.layout_float_customer_service)
                .setGravity(FxGravity.RIGHT_OR_CENTER)
                .setOffsetXY(10f, -offset)
                .setOnClickListener(view -> {
                    LogUtils.d(TAG, "跳转客服 >>>>>>  ");
                    Uri uri = Uri.parse(PreferencesUtils.getString(MyApplication.getContext(), Constant.CONTACT));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    startActivity(intent);
                }).build().toControl(this);
        controler.show();

        // 创建一个旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(
                -5f, 5f,  // 开始角度和结束角度
                Animation.RELATIVE_TO_SELF, 0.5f,  // 旋转中心点 (50%, 50%)
                Animation.RELATIVE_TO_SELF, 0.5f);

        // 设置动画持续时间（每次摇晃的时长）
        rotateAnimation.setDuration(300); // 每次摇晃 300ms

        // 设置无限循环
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        // 让动画往返运行
        rotateAnimation.setRepeatMode(Animation.REVERSE); // 左右往返

        // The button view is taken from the control after show(). The animation swings it between
        // -5 and 5 degrees about its centre, 300 ms each way, reversing forever.
        ImageView customerServiceBtn = controler.getView().findViewById(R.id.btn_customer_service);
        // 启动动画
        customerServiceBtn.startAnimation(rotateAnimation);
    }

    /**
     * 数据的初始化
     */
    @Override
    protected void initData() {
        // The lists are created before the adapter receives listBeans and before getData's
        // callback fills them. This uses gridview, so it must run after initView has bound the
        // views.
        commonList = new ArrayList<>();
        mobileList = new ArrayList<>();
        listBeans = new ArrayList<>();
        adapter = new RechargeAdapter(this, listBeans);
        gridview.setAdapter(adapter);

        // getData is asynchronous, so initlistener runs before any package exists. The buy
        // button's null check covers clicks made before the response arrives.
        getData();
        initlistener();
    }

    /**
     * 回调的处理
     */
    public void getData() {
        //处理各项数据 和设置数据到界面上
        HttpRequest.getActiveList(RechargeActivity.this, new HttpListener() {
            // Expects at least two sublists: index 1 seeds commonList and index 0 ends mobileList.
            // A parse or index error goes to the catch, which may leave the tab lists partly
            // filled and no tab checked.
            @Override
            public void OnSuccess(String str, int type) {
                try {
                    Gson gson = new Gson();
                    rechargeBean = gson.fromJson(str, RechargeBean.class);
                    rate = rechargeBean.getExchange_rate();
                    // commonList receives sublist 1 first, then the type 41 and 42 items from
                    // every sublist in order.
                    commonList.addAll(rechargeBean.getList().get(1));
                    for (int i = 0; i < rechargeBean.getList().size(); i++) {
                        List<RechargeBean.ListBean> listBeans = rechargeBean.getList().get(i);
                        for (int j = 0; j < listBeans.size(); j++) {
                            RechargeBean.ListBean listBean = listBeans.get(j);
                            if (listBean.getType().equals("41") || listBean.getType().equals("42")) {
                                commonList.add(listBean);
                            }
                            // Type 48 items from any sublist reach mobileList before sublist 0 is
                            // appended. When one exists, the first of them becomes the default
                            // selection in refreshview.
                            if (listBean.getType().equals("48")) {
                                mobileList.add(listBean);
                            }
                        }
                    }
                    mobileList.addAll(rechargeBean.getList().get(0));


                    // The outer type field chooses the tab, not the callback's type parameter.
                    // switchTab is also called directly after checking the radio button, so the
                    // view is built for that tab here.
                    if (RechargeActivity.this.type == 2) {
                        rbFree.setChecked(true);
                        LogUtils.d(TAG, "广告 免费 套餐  >>>  ");
                        switchTab(R.id.rb_free);
                    } else {
                        rbVip.setChecked(true);
                        switchTab(R.id.rb_vip);
                        LogUtils.d(TAG, "默认 移动端套餐 >>>  ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
            }
        });
        // 如果是游客登录 则不查询个人信息
        if (TextUtils.isEmpty(CacheBean.getToken())) return;
        // Runs only for logged-in users. It stores the phone, or the email when the phone is
        // empty, as account_id, and keeps the larger left-time stamp: vip 500 and normal 300 store
        // 500.
        HttpRequest.getPersionInfo(MyApplication.getContext(), new HttpListener() {
            @Override
            public void OnSuccess(String jsonObject, int type) {
                PersionInfoBean persionInfoBean = new Gson().fromJson(jsonObject, PersionInfoBean.class);
                PreferencesUtils.putString(MyApplication.getContext(), "account_id", TextUtils.isEmpty(persionInfoBean.getPhone()) ? persionInfoBean.getEmail() : persionInfoBean.getPhone());
                long vip_lefttime_stamp = persionInfoBean.getVip_lefttime_stamp();
                long lefttime_stamp = persionInfoBean.getLefttime_stamp();
                CacheBean.setMaxLeftTime(vip_lefttime_stamp > lefttime_stamp ? vip_lefttime_stamp : lefttime_stamp);
                CacheBean.setAccountSupportAd(persionInfoBean.accountShowAd());
            }

            @Override
            public void OnFail(String data, int type) {

            }
        });
    }

    /**
     * 查询优惠券
     *
     * @param tv_money1   原价金额
     * @param tv_money2   实际的金额
     * @param tv_quan     兑换券
     * @param recyleview 展示的列表
     */
    private void getcoupons(TextView tv_money1, TextView tv_money2, TextView tv_quan, RecyclerView recyleview) {
        // Requests coupons for finalBean's id. A null or empty result only changes the text.
        // Otherwise a new adapter is built, the first coupon is preselected and the price
        // recomputed, and tapping another coupon selects it, recomputes and hides the list.
        HttpRequest.getcoupons(RechargeActivity.this, finalBean.getId(), new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                try {
                    Gson gson = new Gson();
                    // couponlist is shared and cleared on every response, so coupons from an
                    // earlier package do not remain.
                    couponlist.clear();
                    if (str != null) {
                        couponlist.addAll(gson.fromJson(str, new TypeToken<List<CouponBean>>() {
                        }.getType()));
                    }

                    if (couponlist.size() == 0) {
                        tv_quan.setText(getString(R.string.noqunaselect));
                    } else {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(RechargeActivity.this);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyleview.setLayoutManager(layoutManager);
                        recyleview.setItemAnimator(new DefaultItemAnimator());
                        couponAdapter = new CouponAdapt(RechargeActivity.this, R.layout.item_recharge_spinner, couponlist);
                        recyleview.setAdapter(couponAdapter);
                        tv_quan.setText(getString(R.string.qunaselect));
                        // Preselecting index 0 means any non-empty coupon list applies a coupon to
                        // the price as soon as it loads.
                        couponBean = couponlist.get(0);
                        quanID = couponlist.get(0).getId();
                        dillMoney(tv_money1, tv_money2, tv_quan);
                        couponAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
                                couponAdapter.setPos(pos);
                                couponBean = couponlist.get(pos);
                                quanID = couponlist.get(pos).getId();
                                dillMoney(tv_money1, tv_money2, tv_quan);
                                recyleview.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {
            }
        });

    }

    /**
     * 请求充值
     */
    private void recharge() {
        // Marks an order as in flight before the request, so a second tap on either pay button is
        // refused.
        isPaying = true;
        rechargeTime();
    }

    private String ischeck = "1";

    /**
     * Sends the route, member id, price, package id, coupon id and ischeck, then routes the
     * response by rechagetype. It is also re-entered from the type-4 failure dialog with ischeck
     * "0".
     */
    private void rechargeTime() {
        HttpRequest.recharge(this, rechagetype, CacheBean.getMember_id(), finalBean.getA_price() + "", finalBean.getId(), quanID, ischeck, new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String payurl = "";
                    String signparms = "";
                    String qrcode = "";
                    String money = "";
                    String pay_type = "1";
                    // Each optional field is read in its own try, so a missing one keeps its
                    // default ("" or pay_type "1") without stopping the rest.
                    try {
                        payurl = jsonObject.getString("payurl");
                    } catch (Exception e) {
                        CatchExceptionHandler.getInstance().handleCatchException(e);
                    }

                    // pay_url holds Base64 text; its decoded string becomes signparms, which
                    // decides between the two route-"5" flows.
                    try {
                        byte[] bytes = Base64Util.decode(jsonObject.getString("pay_url"));
                        signparms = new String(bytes);
                    } catch (Exception e) {
                        CatchExceptionHandler.getInstance().handleCatchException(e);
                    }

                    try {
                        qrcode = jsonObject.getString("qrcode");
                    } catch (Exception e) {
                        CatchExceptionHandler.getInstance().handleCatchException(e);
                    }
                    try {
                        money = jsonObject.getString("money");
                    } catch (Exception e) {
                        CatchExceptionHandler.getInstance().handleCatchException(e);
                    }
                    try {
                        pay_type = jsonObject.getString("pay_type");
                    } catch (Exception e) {
                        CatchExceptionHandler.getInstance().handleCatchException(e);
                    }
                    // trade_order_no is required. If it is absent, getString throws, the outer
                    // catch runs and no payment step starts.
                    trade_order_no = jsonObject.getString("trade_order_no");
                    // The cast drops any fraction, so a price of 29.9 is recorded as 29.
                    payVipMoney = (int) finalBean.getA_price();
                    payVipType = finalBean.getName();
                    payProductId = finalBean.getId();
                    // Routes "1" and "2" build the same QR dialog. Only cancelling it clears
                    // isPaying and posts "userInfo" on EventBus.
                    if (rechagetype.equals("1")) {
                        qrRechargeDialog = new QRRechargeDialog(RechargeActivity.this);
                        qrRechargeDialog.setCancelable(false);
                        qrRechargeDialog.setCanceledOnTouchOutside(false);
                        qrRechargeDialog.getWindow().setGravity(Gravity.CENTER);
                        qrRechargeDialog.setQRCodeInfo(pay_type, qrcode, money, new QRDialogListener() {
                            @Override
                            public void onBuyCloseClick(boolean isCancle) {
                                if (isCancle) {
                                    isPaying = false;
                                    EventBus.getDefault().post("userInfo");
                                }
                            }
                        });
                    } else if (rechagetype.equals("2")) {
                        qrRechargeDialog = new QRRechargeDialog(RechargeActivity.this);
                        qrRechargeDialog.setCancelable(false);
                        qrRechargeDialog.setCanceledOnTouchOutside(false);
                        qrRechargeDialog.getWindow().setGravity(Gravity.CENTER);
                        qrRechargeDialog.setQRCodeInfo(pay_type, qrcode, money, new QRDialogListener() {
                            @Override
                            public void onBuyCloseClick(boolean isCancle) {
                                if (isCancle) {
                                    isPaying = false;
                                    EventBus.getDefault().post("userInfo");
                                }
                            }
                        });
                    } else if (rechagetype.equals("5")) {
                        // An empty signparms uses PayUtils.pay with payurl, and its result comes
                        // back in onResult. Otherwise an OpenAuthTask Deduct request carrying
                        // sign_params reports to openAuthCallback.
                        if (TextUtils.isEmpty(signparms)) {
                            PayUtils.pay(RechargeActivity.this, payurl, RechargeActivity.this);
                        } else {
                            final HashMap<String, String> payParams = new HashMap<>();
                            payParams.put("sign_params", signparms);
                            new OpenAuthTask(RechargeActivity.this).execute(
                                    "funiualidy", OpenAuthTask.BizType.Deduct,
                                    payParams, openAuthCallback, true);
                        }
                    } else if (rechagetype.equals("6")) {
                        WXPayUtils.toWXPayNotSign(RechargeActivity.this, payurl);
                    } else if (rechagetype.equals("7")) {
                        // The web page is started with request code 110. onActivityResult checks
                        // the order on PAYPALRESULT whatever the request code.
                        Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
                        intent.putExtra("url", payurl);
                        startActivityForResult(intent, 110);
                    }

                    if (popupWindowBotton != null) {
                        popupWindowBotton.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
                // isPaying covers only the request itself. It is cleared here once the response
                // has been handled, whether or not a payment step started.
                isPaying = false;
            }

            @Override
            public void OnFail(String data, int type) {
                // Failure type 4 offers customer service or continuing with ischeck "0", which
                // repeats the same order request. Type 3 offers acknowledge or customer service,
                // and any other type only closes the sheet.
                isPaying = false;
                if (popupWindowBotton != null) {
                    popupWindowBotton.dismiss();
                }
                if (type == 4) {
                    PopupDialog.create(RechargeActivity.this, "温馨提示", data,
                            false, "在线客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String urlstr = PreferencesUtils.getString(RechargeActivity.this,
                                            Constant.CONTACT);
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(urlstr);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }, "前往充值", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //忽略风险继续充值
                                    ischeck = "0";
                                    rechargeTime();
                                }

                            }).show();
                } else if (type == 3) {
                    PopupDialog.create(RechargeActivity.this, "温馨提示", data,
                            false, "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, "在线客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String urlstr = PreferencesUtils.getString(RechargeActivity.this,
                                            Constant.CONTACT);
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(urlstr);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to Constant.PAYPALRESULT triggers an order check using the plain
        // success text.
        if (resultCode == Constant.PAYPALRESULT) {
            checkOrder(false);
        }
    }

    /**
     * num 1 is the one-day counter with target 3, and any other num is the two-day counter with
     * target 6. Below the target the dialog offers another video of the same kind. At or above it,
     * the success dialog's action returns GOSPEED to the caller and finishes.
     */
    private void showDialog(int num, int time) {
        if (num == 1) {
            // The "one day" reward needs 3 views and the "two days" reward needs 6. For example,
            // time = 2 gives "再看1个". Once the target is reached, only the success dialog shows.
            if (time < 3)
            PopupDialog.create(RechargeActivity.this, "是否继续?", "您已观看" + time + "个视频,再看" + (3 - time) + "个视频就能获得一天VIP时长", false, "继续观看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vedioType = "1";
                    loadAd("60000097");
                }
            }, "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            if (time >= 3) {
                PopupDialog.create(RechargeActivity.this, "领取成功", "恭喜您获得一天VIP时长", false, "去加速", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        setResult(Constant.GOSPEED, intent);
                        finish();
                    }
                }, "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        } else {
            // For example, time 4 gives "再看2个". Time 6 or more skips this dialog and shows only
            // the success one.
            if (time < 6)
            PopupDialog.create(RechargeActivity.this, "是否继续?", "您已观看" + time + "个视频,再看" + (6 - time) + "个视频就能获得两天VIP时长", false, "继续观看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vedioType = "2";
                    loadAd("60000097");
                }
            }, "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();

            if (time >= 6) {
                PopupDialog.create(RechargeActivity.this, "领取成功", "恭喜您获得两天VIP时长", false, "去加速", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        setResult(Constant.GOSPEED, intent);
                        finish();
                    }
                }, "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }
    }

    /**
     * Highlights one cell per watched video, cumulatively: num 1 with time 2 colours tvOne1 and
     * tvOne2. Reaching 3 (num 1) or 6 (num 2) swaps in the done image and makes that watch button
     * unclickable. Zero or negative time changes nothing.
     */
    private void refreshState(int num, int time) {
        if (num == 1) {
            if (time >= 1) {
                tvOne1.setBackgroundColor(getResources().getColor(R.color.colcor240));
                if (time >= 2) {
                    tvOne2.setBackgroundColor(getResources().getColor(R.color.colcor240));
                    if (time >= 3) {
                        GlideUtils.LoadImage(this, R.mipmap.ondday_ok, ivOne);
                        tvOne3.setBackgroundColor(getResources().getColor(R.color.colcor240));
                        tvShow1.setClickable(false);
                        tvShow1.setBackground(getResources().getDrawable(R.drawable.bg_recharge3));
                    }
                }
            }
        } else {
            if (time >= 1) {
                tvTwo1.setBackgroundColor(getResources().getColor(R.color.colcor240));
                if (time >= 2) {
                    tvTwo2.setBackgroundColor(getResources().getColor(R.color.colcor240));
                    if (time >= 3) {
                        tvTwo3.setBackgroundColor(getResources().getColor(R.color.colcor240));
                        if (time >= 4) {
                            tvTwo4.setBackgroundColor(getResources().getColor(R.color.colcor240));
                            if (time >= 5) {
                                tvTwo5.setBackgroundColor(getResources().getColor(R.color.colcor240));
                                if (time >= 6) {
                                    GlideUtils.LoadImage(this, R.mipmap.twoday_ok, ivTwo);
                                    tvTwo6.setBackgroundColor(getResources().getColor(R.color.colcor240));
                                    tvShow2.setClickable(false);
                                    tvShow2.setBackground(getResources().getDrawable(R.drawable.bg_recharge3));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * After confirmation, types 41, 42 and 48 order at once on route "5", refused while isPaying,
     * and skip the payment sheet and coupons. Other types set route "7" and open initPopup, which
     * may still change the route.
     */
    private void showRechargeDialog() {
        PopupDialog.create(RechargeActivity.this, "充值提示", "星云助手仅支持加速境内、境外法律法规允许访问的内容，无翻墙功能，是否确认充值?", true, "确认充值", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalBean.getType().equals("41") || finalBean.getType().equals("42") || finalBean.getType().equals("48")) {
                    if (isPaying) {
                        ToastUtil.showTextToast(MyApplication.getContext(), getString(R.string.lastorder_paying));
                        return;
                    }
                    rechagetype = "5";
                    recharge();
                } else {
                    rechagetype = "7";
                    initPopup();
                }
            }

        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * EventBus delivers any posted String here. Only "400" checks the order, so the "userInfo"
     * posted by the QR dialog's cancel causes nothing in this method.
     */
    @Subscribe
    public void onEventMainThread(String str) {
        if (str.equals("400")) {
            checkOrder(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps resultStatus to a toast. 4000, 5000, 6001 and 6002 each get their own text, 6004 and
     * 8000 keep the default processing text, and 9000 checks the order before showing its text.
     * Any other value shows an empty toast.
     */
    @Override
    public void onResult(Map<String, String> result) {
        String resultStatus = result.get("resultStatus");
        String showText = "正在处理中";
        switch (resultStatus) {
            case "4000":
                showText = "订单支付失败";
                break;
            case "5000":
                showText = "重复请求";
                break;
            case "6001":
                showText = "用户中途取消";
                break;
            case "6002":
                showText = "网络连接出错";
                break;
            case "6004":
            case "8000":
                break;
            case "9000":
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                checkOrder(false);
                showText = "订单支付成功";
                break;
            default:
                showText = "";
                break;
        }
        ToastUtil.showTextToast(RechargeActivity.this, showText);
    }

    /**
     * 检测订单
     *
     * @param isSign 判断
     */
    private void checkOrder(boolean isSign) {
        // Queries trade_order_no, then toasts success for TRADE_SUCCESS or SUCCESS and failure
        // otherwise; isSign only chooses the success text. Both video_time and trade_state must be
        // present, or JSONException skips every toast. A non-empty video_time also offers a page
        // in WebViewActivity.
        HttpRequest.queryOrder(RechargeActivity.this, trade_order_no, new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String video_time = jsonObject.getString("video_time");//优惠时长
                    String trade_state = jsonObject.getString("trade_state");//状态
                    if (trade_state.equals("TRADE_SUCCESS") || trade_state.equals("SUCCESS")) {
                        if (isSign)
                            ToastUtil.showTextToast(RechargeActivity.this, getString(R.string.pay_success_sign));
                        else
                            ToastUtil.showTextToast(RechargeActivity.this, getString(R.string.pay_success));
                    } else {
                        ToastUtil.showTextToast(RechargeActivity.this, getString(R.string.pay_failed));
                    }
                    if (!TextUtils.isEmpty(video_time)) {
                        PopupDialog.create(RechargeActivity.this, "", getString(R.string.getquan), false, getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyApplication.getContext(), WebViewActivity.class);
                                intent.putExtra("url", "https://www.accel-app.example/android_audio.html");
                                startActivity(intent);
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }

            }

            @Override
            public void OnFail(String data, int type) {
            }
        });
    }

    /**
     * Shared coupon list, filled by getcoupons and read by the coupon adapter and its click
     * handler.
     */
    List<CouponBean> couponlist = new ArrayList<>();

    /**
     * 初始化 PopupWindow
     */
    private void initPopup() {
        // The coupon id, coupon and adapter are reset for each new popup, so a coupon picked
        // earlier no longer lowers the price dillMoney shows.
        quanID = "0";
        couponBean = null;
        couponAdapter = null;
        View popuwindow = LayoutInflater.from(this).inflate(R.layout.recharge_popuwindow, null);
        popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(popuwindow);

        // The activity window is dimmed to half opacity while the sheet is up, and the dismiss
        // listener sets it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // A background drawable is set together with setOutsideTouchable, so touches outside the
        // sheet dismiss it.
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        //设置View在PopupWindow中显示的位置
        popupWindowBotton.showAtLocation(button, Gravity.BOTTOM, 0, 0);

        ImageView iv_close = popuwindow.findViewById(R.id.iv_close);
        TextView tv_pay = popuwindow.findViewById(R.id.tv_pay);
        TextView tv_money1 = popuwindow.findViewById(R.id.tv_money1);
        TextView tv_money2 = popuwindow.findViewById(R.id.tv_money2);
        RadioButton rb_paypal = popuwindow.findViewById(R.id.rb_paypal);
        TextView tv_quan = popuwindow.findViewById(R.id.tv_quan);
        RecyclerView recyleview = popuwindow.findViewById(R.id.recyleview);
        RadioButton aliqrcode = popuwindow.findViewById(R.id.ali_qrcode);
        RadioButton wechatqrcode = popuwindow.findViewById(R.id.wechat_qrcode);
        //指定渠道显示扫码支付
        if (CacheBean.getChannle().equals("81")) {
            aliqrcode.setVisibility(View.VISIBLE);
            wechatqrcode.setVisibility(View.VISIBLE);
        }

        // Domestic users see a_price twice and start on route "5". Overseas users keep route "7"
        // and see a_price / rate rounded to two decimals: 30 / 7 = 4.2857 shows as 4.29$.
        if (!isOverseas) {
            rb_paypal.setVisibility(View.GONE);
            tv_money1.setText(finalBean.getA_price() + "￥");
            tv_money2.setText(finalBean.getA_price() + "￥");
            rechagetype = "5";
        } else {
            double money2 = finalBean.getA_price() / rate;
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String p = decimalFormat.format(money2);
            finnalMoney = Float.parseFloat(p);
            tv_money1.setText(finnalMoney + "$");
            tv_money2.setText(finnalMoney + "$");
        }

        RadioGroup group = popuwindow.findViewById(R.id.radioGroup);

        // Each tap on the coupon label shows the list and fetches the coupons again.
        tv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyleview.setVisibility(View.VISIBLE);
                getcoupons(tv_money1, tv_money2, tv_quan, recyleview);
            }
        });
        // Each payment choice sets the route and recomputes the price, because currency and coupon
        // amount depend on the route.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.ali_qrcode) {
                    rechagetype = "1";
                } else if (i == R.id.wechat_qrcode) {
                    rechagetype = "2";
                } else if (i == R.id.rb_paypal) {
                    rechagetype = "7";
                } else if (i == R.id.rb_ali) {
                    rechagetype = "5";
                } else if (i == R.id.wechat) {
                    rechagetype = "6";
                }
                dillMoney(tv_money1, tv_money2, tv_quan);
            }
        });

        // Pay is refused while a previous order request is still in flight.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPaying) {
                    ToastUtil.showTextToast(MyApplication.getContext(), getString(R.string.lastorder_paying));
                    return;
                }
                recharge();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowBotton.dismiss();
            }
        });
        //PopupWindow消失监听方法
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 改变钱的数目
     *
     * @param tv_money1 之前的钱
     * @param tv_money2 实际的钱
     * @param tv_quan   兑换券
     */
    private void dillMoney(TextView tv_money1, TextView tv_money2, TextView tv_quan) {
        // Route "7" shows the converted price minus the coupon's en_value: a_price 30, rate 7 and
        // en_value 1 give 4.29, then 3.29. Route "8" converts without a coupon. Every other route
        // shows a_price minus value, so 30 with a coupon of 5 shows 25. tv_money1 always gets the
        // undiscounted price.
        if (rechagetype.equals("7")) {
            double money2 = finalBean.getA_price() / rate;
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String p = decimalFormat.format(money2);
            finnalMoney = Float.parseFloat(p);
            if (couponBean != null) {
                float truemoney = Float.parseFloat(decimalFormat.format(finnalMoney - couponBean.getEn_value()));
                tv_money2.setText(truemoney + "$");
                tv_quan.setText(couponBean.getEn_value() + "$");
            } else {
                tv_money2.setText(finnalMoney + "$");
            }
            tv_money1.setText(finnalMoney + "$");
        } else if (rechagetype.equals("8")) {
            double money2 = finalBean.getA_price() / rate;
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String p = decimalFormat.format(money2);
            finnalMoney = Float.parseFloat(p);
            tv_money2.setText(finnalMoney + "$");
            tv_money1.setText(finnalMoney + "$");
        } else {
            if (couponBean != null) {
                tv_money2.setText((finalBean.getA_price() - couponBean.getValue()) + "¥");
                tv_quan.setText(couponBean.getValue() + "¥");
            } else {
                tv_money2.setText(finalBean.getA_price() + "¥");
            }
            tv_money1.setText(finalBean.getA_price() + "¥");
        }
    }

    /**
     * 初始化广告配置
     */
    private void initAdConfig() {
        // Runs only when the installed-apps permission is already granted; otherwise the SDK stays
        // uninitialised and every loadAd asks again. Two preset JSON assets are read and passed in
        // that order as preset strategies.
        String permission = "com.android.permission.GET_INSTALLED_APPS";
        if (XXPermissions.isGranted(MyApplication.getContext(), permission)) {
            List<String> presets = new ArrayList<>();
            String secondJson = jsonFromFilename(getApplication(), "10000223.json");
            presets.add(secondJson);

            String presetJson = jsonFromFilename(getApplication(), "60000097.json");
            presets.add(presetJson);

            SAAllianceAdInitParams params = new SAAllianceAdInitParams.Builder()
                    .setPresetStrategies(presets)
                    .build();
            SAAllianceAdSdk.init("YOUR_AD_APP_ID", getApplication(), params);
        }
    }

    private void loadAd(String posid) {
        // If the SDK is not ready, a toast shows and initialisation is retried, so the user must
        // tap again later.
        if (!SAAllianceAdSdk.checkSDKInitStatus()) {
            ToastUtil.showTextToast(MyApplication.getContext(), "广告初始化中，请稍后再试！");
            initAdConfig();
            return;
        }
        // The loading dialog opened here is closed by onLoaded, onError, sa_rewardVideoDidClose,
        // sa_rewardVideoDidPlayFinish or sa_rewardVideoShowFail.
        showDialog("拉取广告中...");
        mRewardAd = new SARewardVideoAd(RechargeActivity.this, posid, this);
        // 不静音
        mRewardAd.setVideoMuted(false);
        mRewardAd.loadAd();
        // Load results come through the listener passed to the constructor; interaction callbacks
        // come through this listener.
        mRewardAd.setInteractionListener(this);
    }

    /**
     * Called only from onLoaded, so mRewardAd is the ad that has just loaded.
     */
    private void showAd() {
        mRewardAd.show(this);
    }


    @Override
    public void onLoaded() {
        dismissDialog();
        showAd();
    }

    /**
     * Load failures and show failures both close the dialog and toast the SDK's error message.
     */
    @Override
    public void onError(AdError adError) {
        dismissDialog();
        Toast.makeText(MyApplication.getContext(), "拉取广告失败，可能是观看过于频繁，请稍后观看或者重启加速器再试：" + adError.getAdErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sa_rewardVideoDidClick() {

    }

    @Override
    public void sa_rewardVideoDidClose() {
        dismissDialog();
    }

    @Override
    public void sa_rewardVideoDidExposure() {

    }

    @Override
    public void sa_rewardVideoDidPlayFinish() {
        dismissDialog();
    }

    /**
     * Only an effective reward is reported. The server answers with the total count nums for
     * vedioType, which is stored, drawn and used to pick the follow-up dialog; nums 2 on type "1"
     * colours two cells and asks for one more video.
     */
    @Override
    public void sa_rewardVideoDidRewardEffective(boolean b) {
        if (!b) return;

        HttpRequest.getVideoTime(RechargeActivity.this, vedioType, new HttpListener() {
            @Override
            public void OnSuccess(String str, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Intent intent = new Intent();
                    int nums = jsonObject.getInt("nums");
                    if (vedioType.equals("1")) {
                        PreferencesUtils.putInt(RechargeActivity.this, Constant.VIDEOONE, nums);
                        refreshState(1, nums);
                        showDialog(1, nums);
                    } else {
                        PreferencesUtils.putInt(RechargeActivity.this, Constant.VIDEOTWO, nums);
                        refreshState(2, nums);
                        showDialog(2, nums);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            @Override
            public void OnFail(String data, int type) {

            }
        });
    }

    @Override
    public void sa_rewardVideoDidShow() {

    }

    @Override
    public void sa_rewardVideoDidSkip() {

    }

    @Override
    public void sa_rewardVideoShowFail(AdError adError) {
        dismissDialog();
        Toast.makeText(MyApplication.getContext(), "拉取广告失败，可能是观看过于频繁，请稍后观看或者重启加速器再试：" + adError.getAdErrorMsg(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads an asset as text with line breaks dropped, which keeps JSON content intact. On any
     * error the exception is printed and whatever was read so far, possibly an empty string, is
     * returned.
     */
    public static String jsonFromFilename(Application context, String filename) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(manager.open(filename)));

            String line;
            do {
                line = reader.readLine();
                if (line != null) {
                    builder.append(line);
                }
            } while (line != null);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
