/*
 * Shows an ad image in a popup. It reveals the ad's logo in an ImageView owned by the caller when
 * the popup is closed or when a signed-in user taps the ad. A tap on the image branches on the
 * cached token: with none it only opens the login screen and leaves the popup up. With a token it
 * reports the click, opens the ad's url in a web view, loads the logo and dismisses. The close
 * button loads the same logo and slides it into place before dismissing.
 */
package com.melmevik.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.melmevik.R;
import com.melmevik.activity.LoginMainActivity;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.bean.AdBeans;
import com.melmevik.bean.CacheBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.utils.GlideUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.TreeMap;

/**
 * 活动广告弹框
 */
public class ActiveDialog extends BaseDialog {

    Context context;
    private HttpParams param;
    private TreeMap<String, String> treeParam;
    private String type;
    private AdBeans bean;
    private ImageView imageView;

    /**
     * imageView belongs to the host screen; this class only ever makes it visible and loads the
     * logo into it, and it never hides it.
     */
    public ActiveDialog(Context context, int themeResId, AdBeans bean, ImageView imageView) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.imageView = imageView;
    }

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.dialog_acitve, null);
    }

    @Override
    protected void initData() {
        ImageView iv_img = findViewById(R.id.iv_img);
        // bean supplies every value used here (image url, id, link url and logo url), so it must
        // be non-null before the dialog is shown.
        GlideUtils.LoadImageFitCenter(context, bean.getImg_url(), iv_img);
        ImageView iv_delect = findViewById(R.id.iv_delect);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty token counts as signed out; this branch does not dismiss, so the
                // ad is still showing when the user comes back from login.
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    getContext().startActivity(intent);
                } else {
                    //统计广告点击次数
                    HttpRequest.adOnclick(getContext(), bean.getId(), null);
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    getContext().startActivity(intent);
                    // The logo is revealed before dismiss so the host screen already shows it as
                    // the popup closes.
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.LoadImage(context, bean.getLogo_url(), imageView);
                    dismiss();
                }
            }
        });
        iv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setVisibility(View.VISIBLE);
                GlideUtils.LoadImage(context, bean.getLogo_url(), imageView);
                // Deltas are in pixels: the logo starts 200 px right of its laid-out position and
                // moves back to it over 400 ms, and fill-after keeps it at the end position.
                TranslateAnimation animation = new TranslateAnimation(200.f, 0.f, 0, 0);
                animation.setDuration(400); // 动画播放的时长
                animation.setFillAfter(true);
                imageView.startAnimation(animation);
                dismiss();
            }
        });
    }
}
