/*
 * Shows the customer-service QQ number and offers to open a chat with it. initData asks the server
 * for its config and puts the customer_qq value into tvQq. Tapping the QQ row asks for
 * confirmation in a dialog, then builds a chat URI from whatever tvQq shows. The view's text is
 * the only place the number is kept, so a failed or malformed config reply leaves the row using
 * whatever text the view already had.
 */
package com.melmevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmevik.R;
import com.melmevik.dialog.PopupDialog;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.utils.CatchExceptionHandler;
import com.melmevik.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineActivity extends BaseActivity {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.leftimageview)
    ImageView leftimageview;
    @BindView(R.id.rightimageview)
    ImageView rightimageview;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.split1)
    View split1;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.titletextview)
    TextView titletextview;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;

    @Override
    protected void initlistener() {
        leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_onlin);
        ButterKnife.bind(this);
        titletextview.setText(getString(R.string.onlineservice));
        leftimageview.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        HttpRequest.getConfig(this, new HttpListener() {
            @Override
            public void OnSuccess(String data, int type) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when the key is absent, so a reply without
                    // customer_qq is logged and reported, and the text stays unchanged.
                    String qq = jsonObject.getString("customer_qq");
                    tvQq.setText(qq);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }
            }

            // A failed request leaves tvQq as it was.
            @Override
            public void OnFail(String data, int type) {

            }
        });
    }


    /**
     * After the base setup, binds this activity's views with ButterKnife and calls
     * HttpRequest.onclick with the code 22000 and the label for online customer service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        HttpRequest.onclick(this, "22000", "在线客服", null);

    }

    /**
     * 调用QQ
     */
    @OnClick(R.id.ll_qq)
    public void onViewClicked() {
        //QQ
        PopupDialog.create(this, "", "斧牛加速器想要打开\"QQ\"", true, getString(R.string.open), new View.OnClickListener() {
            // Opening needs an installed app that handles the mqqwpa scheme. When there is none,
            // startActivity throws, and the catch turns that into a toast asking the user to
            // install QQ first.
            @Override
            public void onClick(View v) {
                try {
                    // The number is read back from tvQq, so an empty text gives an empty uin
                    // parameter.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + tvQq.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                    ToastUtil.showTextToast(OnlineActivity.this, "您还没有安装QQ，请先安装软件");
                }
            }
        }, getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
