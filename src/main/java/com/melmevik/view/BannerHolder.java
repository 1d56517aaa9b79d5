/*
 * Creates one full-size, centre-cropped ImageView per banner page and leaves loading to Glide,
 * which takes either a resource id or an image address as o.
 */
package com.melmevik.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.to.aboomy.banner.HolderCreator;

/**
 * 轮播图的页面：o 是图片资源 id（Integer）或图片地址（String）
 */
public class BannerHolder implements HolderCreator {

    @Override
    public View createView(Context context, int index, Object o) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(o).into(imageView);
        return imageView;
    }
}
