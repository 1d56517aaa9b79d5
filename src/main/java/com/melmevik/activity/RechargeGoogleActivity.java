/*
 * Runs the member recharge screen: it loads package lists from the server, lets the user pick a
 * tier with the radio group and a package in the grid, then asks the server for a trade order
 * number before querying Google Play Billing for the chosen product and launching the purchase.
 * Each returned purchase is consumed. When consumption succeeds, the purchase token, product id
 * and order number go to the server for verification, and the result shows as a toast and possibly
 * a dialog. The isPaying flag stops a second order from starting while one is in flight. Purchase
 * data is kept in preferences so that an unconsumed purchase can be consumed and checked after the
 * billing client reconnects.
 */
package com.melmevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.adapt.RechaegeAdapter;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.RechargeBean;
import com.melmevik.dialog.CustomProgressDialog;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.googlepay.GoogleBillHelper;
import com.melmevik.googlepay.GoogleBillingListener;
import com.melmevik.googlepay.GoogleBillingManager;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.Constant;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.ToastUtil;
import com.melmevik.view.NoScrollGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds selection state (tier index, chosen package, product id) and order state that the click
 * handlers, network callbacks and billing listener all read and write.
 */
public class RechargeGoogleActivity extends BaseActivity {


    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rb_vip)
    RadioButton rbVip;
    @BindView(R.id.rb_vip_pause)
    RadioButton rbVipPause;
    @BindView(R.id.rg_vip)
    RadioGroup rgVip;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.split1)
    View split1;
    /**
     * Parsed package response from getData; getList() is indexed by tier, and the radio listener
     * reads it without a null check, so it must be loaded before the tier changes.
     */
    private RechargeBean rechargeBean;
    private List<RechargeBean.ListBean> list;
    private RechaegeAdapter adapter;
    /**
     * Tier index into rechargeBean.getList(): the radio listener sets 0 for rb_vip and 1 for
     * rb_vip_pause, and refreshview treats 2 as a tier that hides the grid and the pay button.
     */
    private int type = 1;
    private List<RechargeBean.ListBean> listBeans;
    /**
     * Package currently selected; its price and id are sent to the server in rechargeTime.
     */
    private RechargeBean.ListBean finalBean;
    /**
     * Server order number from the recharge response, stored in preferences next to the purchase
     * token so verification can find it after a restart.
     */
    private String trade_order_no;
    /**
     * True from the pay tap, or from the retry button, until the recharge request fails, the
     * purchase ends with an error or no purchases, or checkOrder gets a response.
     */
    private boolean isPaying;

    private CustomProgressDialog mProgressDialog;
    private GoogleBillHelper billProxy = new GoogleBillHelper();
    private GoogleBillingListener googleBillingListener;
    /**
     * Product id passed to Google Play as an in-app product; empty until getData or a selection
     * sets it.
     */
    private String curPruductId = "";
    /**
     * Sent with the recharge request. It starts at "1" and becomes "0" only when the user retries
     * from the type 4 failure dialog; nothing sets it back afterwards.
     */
    private String ischeck = "1";//默认勾选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Creates the billing client through the singleton manager; the connect listener set in
        // initlistener reacts once it is up, and onDestroy ends the connection.
        GoogleBillingManager.getInstance().createClient(this);


    }

    /**
     * Wires every UI handler and the billing callbacks; initData calls it right after getData has
     * started its asynchronous request.
     */
    @Override
    public void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDesc.setText(getString(R.string.recharge1));
        // A tier change updates the images and description, then resets the selection to the first
        // package of the new tier.
        rgVip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_vip) {
                    type = 0;
                    refreshview();
                    tvDesc.setText(getString(R.string.recharge2));
                } else if (checkedId == R.id.rb_vip_pause) {
                    type = 1;
                    refreshview();
                    tvDesc.setText(getString(R.string.recharge3));
                }
                // Example: checking rb_vip sets type 0, loads getList().get(0), and selects its
                // index 0 package as the product to buy.
                if (type != 2) {
                    listBeans = rechargeBean.getList().get(type);
                    finalBean = listBeans.get(0);
                    curPruductId = finalBean.getApple_product_id();
                    adapter.setData(listBeans, 0, true);
                }
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the highlight to the tapped package and makes it the product for the next
                // purchase.
                adapter.setData(listBeans, position, false);
                finalBean = listBeans.get(position);
                curPruductId = finalBean.getApple_product_id();

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects the tap while billing is not connected, before isPaying is touched, so
                // the flag stays clear.
                if (!GoogleBillingManager.getInstance().isReady()){
                    ToastUtil.showTextToast(MyApplication.getContext(),getString(R.string.change_googleaccount));
                    return;
                }

                if (isPaying){
                    ToastUtil.showTextToast(MyApplication.getContext(),getString(R.string.lastorder_paying));

                }else {
                    // Set before the network call, so further taps while the order request is
                    // pending only show the "paying" toast.
                    isPaying = true;
                    rechargeTime();
                }

            }
        });

        // On each connection, looks for a purchase whose consumption did not finish, for example
        // when the app closed between buying and consuming.
        GoogleBillingManager.getInstance().setOnConnectListener(new GoogleBillingManager.ConnectGoogleListener() {
            @Override
            public void onGoogleConnect() {
                queryGoogleOrder();//消耗未消耗的订单
            }
        });

        // Billing callbacks, in order: product details lead to the purchase flow, purchase results
        // lead to consumption, and consume success leads to server verification.
        googleBillingListener = new GoogleBillingListener(){
            @Override
            public void onProductDetailsSus(List<ProductDetails> skuDetails) {
                GoogleBillingListener.super.onProductDetailsSus(skuDetails);
            //跳转支付
                if (skuDetails!=null&&skuDetails.size()>0){
                    billProxy.onOpenGooglePlay(this,RechargeGoogleActivity.this,skuDetails.get(0));
                }else {
                    Log.e("TAG","没有查询到相关产品~~~~");
                }

            }

            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                GoogleBillingListener.super.onPurchasesUpdated(billingResult, purchases);
                // Each non-OK code shows its own toast; unknown codes show the generic error text
                // followed by the numeric code.
                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        ToastUtil.showTextToast(MyApplication.getContext(), getString( R.string.google_unavailable ) );
                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        ToastUtil.showTextToast(MyApplication.getContext(), getString( R.string.google_unsupport ) );
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        ToastUtil.showTextToast(MyApplication.getContext(), getString( R.string.google_item_unsupport) );
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        ToastUtil.showTextToast(MyApplication.getContext(), getString( R.string.google_disconnect) );
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        ToastUtil.showTextToast(MyApplication.getContext(), getString( R.string.google_timeout ) );
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        ToastUtil.showTextToast(MyApplication.getContext(), getString( R.string.cancel_pay) );
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                    default:
                        // Handle any other error codes.
                            ToastUtil.showTextToast(MyApplication.getContext(), getString( R.string.google_error ) +billingResult.getResponseCode());
                        break;
                }
                //谷歌支付回调
                if (purchases == null || purchases.size() == 0) {
                    isPaying = false;
                    return;
                }
                if (billingResult.getResponseCode() != 0) {
                    isPaying = false;
                    return;
                }
                // Token, order number and product id are saved before consuming, so
                // queryGoogleOrder can match this purchase by token if consumption does not
                // complete. With several purchases, each one overwrites the keys saved by the
                // previous one.
                for (Purchase purchase : purchases) {
                    PreferencesUtils.putString(MyApplication.getContext(), "purchaseToken", purchase.getPurchaseToken());
                    PreferencesUtils.putString(MyApplication.getContext(), "trade_order_no", trade_order_no);
                    PreferencesUtils.putString(MyApplication.getContext(), "curPruductId", curPruductId);
                    billProxy.onConsumeAsync(this,purchase);
                }



            }

            @Override
            public void onConsumeSus(String purchaseToken) {
                GoogleBillingListener.super.onConsumeSus(purchaseToken);

                String pii = PreferencesUtils.getString(MyApplication.getContext(), "curPruductId", "");
                String tron = PreferencesUtils.getString(MyApplication.getContext(), "trade_order_no", "");
                PreferencesUtils.putString(MyApplication.getContext(), "purchaseToken", "");
                PreferencesUtils.putString(MyApplication.getContext(), "trade_order_no", "");
                PreferencesUtils.putString(MyApplication.getContext(), "curPruductId", "");
                if (pii.equals("")) {
                    pii = curPruductId;
                }
                if (tron.equals("")) {
                    tron = trade_order_no;
                }
                checkOrder(purchaseToken, pii, tron);//调用充值结果，判断充值是否成功
            }
        };

    }

    /**
     * Queries details for curPruductId; a successful result continues in onProductDetailsSus,
     * which opens the purchase screen.
     */
    public void onClickGooglePlay() {
        //付款
        billProxy.onQuerySkuDetailsAsync(googleBillingListener,BillingClient.ProductType.INAPP,  curPruductId);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }




    /**
     * Lists owned in-app purchases and consumes only the one whose token equals the saved
     * purchaseToken; other owned purchases are left as they are. Consume success then runs
     * onConsumeSus, which verifies using the saved ids.
     */
    private void queryGoogleOrder() {
        if (GoogleBillingManager.getInstance().isReady()) {


            //手动查询所有订单状态，自动消耗一些没有消耗的订单
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            GoogleBillingManager.getInstance().getBillingClient().queryPurchasesAsync(queryPurchasesParams, (billingResult, purchaseHistoryRecordList) -> {
                // A disconnected result restarts the connection instead of processing, and the
                // connect listener runs this query again once connected.
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){//-1
                    GoogleBillingManager.getInstance().startConn();
                    return;
                }
                if (purchaseHistoryRecordList == null || purchaseHistoryRecordList.size() == 0) {
                    return;
                }
                for (Purchase purchase : purchaseHistoryRecordList) {
                    // The saved token is empty after onConsumeSus clears it, so once a purchase
                    // has been verified no purchase matches here.
                    String pt = PreferencesUtils.getString(MyApplication.getContext(), "purchaseToken");
                    if (purchase.getPurchaseToken().equals(pt)) {
                        //消耗订单
                        billProxy.onConsumeAsync(googleBillingListener,purchase);
                    }
                }
            });
        } else {
            Log.d("TAG", "onResume: unconnect");
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.fragement_google_recharge);
        ButterKnife.bind(this);
        leftimageview.setVisibility(View.VISIBLE);
        titletextview.setText(getString(R.string.memberrecharge));
        list = new ArrayList<>();
        rbVipPause.setText(getString(R.string.overseasmemberssuspended));
        rbVip.setText(getString(R.string.overseasvip));

    }




    /**
     * Chooses the visibility and image by tier and language: type 2 hides the grid and button and
     * shows the free-detail image, while other tiers show both with the notice image. A language
     * of "zh-cn" selects the Chinese image and any other value selects the English variant.
     */
    private void refreshview() {
        if (type == 2) {
            gridview.setVisibility(View.GONE);
            if (CacheBean.getLang().equals("zh-cn")) {
                GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_free_detial, ivMember);
            } else {
                GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_free_detial_en, ivMember);
            }
            button.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            if (CacheBean.getLang().equals("zh-cn")) {
                GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_notice, ivMember);
            } else {
                GlideUtils.LoadImageFitCenter(this, R.mipmap.recharge_notice1, ivMember);
            }
        }
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The grid gets an adapter with an empty list first, so it can render before the package
        // data arrives.
        adapter = new RechaegeAdapter(this, list);
        gridview.setAdapter(adapter);
        getData();
        initlistener();



    }

    /**
     * Fetches the package list and preselects the first package of tier 0. A parse error or an
     * empty tier is caught and reported, leaving the selection unset; a failed request is ignored.
     */
    public void getData() {
        HttpRequest.getActiveList(this, new HttpListener() {

            @Override
            public void OnSuccess(String str, int type) {
                try {
                    Gson gson = new Gson();
                    rechargeBean = gson.fromJson(str, RechargeBean.class);
                    listBeans = rechargeBean.getList().get(0);//线上套餐
                    adapter.setData(listBeans, 0, true);
                    finalBean = listBeans.get(0);
                    curPruductId = finalBean.getApple_product_id();

                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }

            }

            @Override
            public void OnFail(String str, int type) {

            }
        });
    }

    /**
     * Asks the server to create an order for the selected package, sending its price, its id and
     * ischeck. On success it stores trade_order_no and starts the billing query. On failure
     * isPaying is cleared; failure types 4 and 3 show dialogs and other types show nothing.
     */
    private void rechargeTime() {

        HttpRequest.recharge( this, "10", CacheBean.getMember_id(), finalBean.getA_price() + "",finalBean.getId(),"0",ischeck,new HttpListener() {

            @Override
            public void OnSuccess(String str, int type) {
                try {
                    JSONObject js = new JSONObject(str);
                    trade_order_no = js.getString("trade_order_no");
                    onClickGooglePlay();

                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }

            }

            @Override
            public void OnFail(String data, int type) {
                isPaying = false;
                // Here type is the callback's failure code, not the tier field.
                if(type == 4 ){

                    // The type 4 dialog offers the support contact, or a retry that marks the
                    // order as paying and resends it with ischeck set to "0".
                    PopupDialog.create(RechargeGoogleActivity.this, "温馨提示", data, false,
                            "在线客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The contact link is read from preferences under Constant.CONTACT and
                            // opened with a VIEW intent in a new task.
                            String contactes = PreferencesUtils.getString(RechargeGoogleActivity.this, Constant.CONTACT);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(contactes);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }, "前往充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isPaying = true;
                            ischeck = "0";
                            rechargeTime();
                        }
                    }).show();
                }else  if ( type == 3  ){

                    // The type 3 dialog has a button that only dismisses it and a button that
                    // opens the support contact.
                    PopupDialog.create(RechargeGoogleActivity.this, "温馨提示", data, false,
                            "我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, "在线客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String contactes = PreferencesUtils.getString(RechargeGoogleActivity.this, Constant.CONTACT);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(contactes);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }).show();
                }

            }
        });

    }

    /**
     * The parameters shadow the fields of the same names, so the values passed in, whether from
     * preferences or the fields, are what the server receives. The progress dialog is posted to
     * the UI thread because this runs from billing callbacks.
     */
    private void checkOrder(String purchaseToken, String curPruductId, String trade_order_no) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });

        HttpRequest.checkGoogleOrder( this, trade_order_no, curPruductId, purchaseToken,new HttpListener() {

            @Override
            public void OnSuccess(String str, int type) {
                // Both outcomes clear isPaying and close the progress dialog before anything else.
                isPaying = false;
                cancle();
                try {
                    JSONObject json = new JSONObject(str);
                    // Both keys are read with getString, which throws if a key is absent, so a
                    // response missing either one skips to the catch and shows no toast.
                    String video_time = json.getString("video_time");
                    String tradetate = json.getString("trade_state");
                    // Two spellings count as success; any other state shows the failure toast.
                    if (tradetate.equals("TRADE_SUCCESS")||tradetate.equals("SUCCESS")) {
                        ToastUtil.showTextToast(RechargeGoogleActivity.this, getString(R.string.pay_success));

                    } else {
                        ToastUtil.showTextToast(RechargeGoogleActivity.this, getString(R.string.pay_failed));
                    }


                    // A non-empty video_time shows an extra dialog whose OK button opens a fixed
                    // web page in WebViewActivity.
                    if (!TextUtils.isEmpty(video_time)) {
                        PopupDialog.create(RechargeGoogleActivity.this, "", getString(R.string.getquan), false,
                                getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent  intent = new Intent(MyApplication.getContext(), WebViewActivity.class);
                                        intent.putExtra("url","https://www.vpn-app.example/android_audio.html");
                                        startActivity(intent);
                                    }
                                }, getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }

            }

            @Override
            public void OnFail(String str, int type) {
                isPaying = false;
                cancle();
            }
        });
    }


    /**
     * 显示提示框
     */
    public void show() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog = new CustomProgressDialog(this, getString(R.string.checkOrder));
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    /**
     * 取消提示框
     */
    public void cancle() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                // Nulling the field makes the next show build a fresh dialog; exceptions are
                // passed to the handler instead of propagating.
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the billing connection that onCreate set up through the shared manager.
        GoogleBillingManager.getInstance().endConn();
    }


}
