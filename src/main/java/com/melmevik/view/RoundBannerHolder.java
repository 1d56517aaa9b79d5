/*
 * Creates one full-size banner page whose image Glide loads, crops to fill and rounds at the
 * corners. The transforms run in order, CenterCrop first and then RoundedCorners on the cropped
 * result, so the rounded corners match the view's own corners.
 */
package com.melmevik.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.to.aboomy.banner.HolderCreator;

/**
 * 热门游戏轮播图的页面：o 是图片地址，圆角显示
 */
public class RoundBannerHolder implements HolderCreator {

    @Override
    public View createView(Context context, int index, Object o) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 8 dp in pixels, e.g. 16 px at density 2.
        int radius = (int) (8 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(o)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
        return imageView;
    }
}
