/*
 * Supplies a single-row section to vlayout's DelegateAdapter, which takes the section's layout
 * from onCreateLayoutHelper. Data sits in fields set by the constructors and setters. Each setter
 * calls notifyDataSetChanged, and onBindViewHolder rebuilds the banner pages and the notice lines
 * from those fields on every bind. A banner tap hands the matching image entry to
 * GameSpeedManager, and a notice tap opens WebViewActivity with the notice's info_url.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmevik.R;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.bean.HomeBean;
import com.melmevik.bean.QusetionBean;
import com.melmevik.utils.GameSpeedManager;
import com.melmevik.view.RoundBannerHolder;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.OnPageItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One-row section at the top of the home page: a banner of the top images and up to three notice
 * lines below it.
 */
public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerHolder> {
    private static final String TAG = "BannerAdapter";

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Starts empty, so a bind before setImages shows no pages; setImages(null) would make the bind
     * throw on size().
     */
    private List<HomeBean.BackgroundImgsBean> images = new ArrayList<>();
    /**
     * Reused buffer of top_img URLs handed to the banner; it is cleared on each bind so pages are
     * not added twice.
     */
    private List<String> listimage = new ArrayList<>();
    private List<QusetionBean> notices = new ArrayList<>();
    private String myLocalGame;
    /**
     * Pixels applied to the banner's left and right; 0 until setBannerRightLeftPadding runs.
     */
    private int padding;

    public BannerAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    /**
     * The default params fill the width and wrap the height.
     */
    public BannerAdapter(Context context, LayoutHelper layoutHelper, List<HomeBean.BackgroundImgsBean> images, String myLocalGame) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        this.images = images;
        this.myLocalGame = myLocalGame;
    }

    /**
     * 轮播图左右边距
     */
    public void setBannerRightLeftPadding(int padding) {
        this.padding = padding;
        notifyDataSetChanged();
    }

    public void setImages(List<HomeBean.BackgroundImgsBean> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * 公告
     */
    public void setdata(List<QusetionBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        // the banner shows top_img of every entry; rebuild it on every bind
        listimage.clear();
        for (int i = 0; i < images.size(); i++) {
            listimage.add(images.get(i).getTop_img());
        }
        holder.banner.setPadding(padding, 0, padding, 0);
        holder.banner.setAutoPlay(true);
        // Each page stays 3000 ms before turning.
        holder.banner.setAutoTurningTime(3000);
        holder.banner.setHolderCreator(new RoundBannerHolder())
                .setPages(listimage);
        holder.banner.setOnPageClickListener(new OnPageItemClickListener() {
            @Override
            public void onPageItemClick(View view, int pos) {
                // The check guards an empty list, and the modulo keeps the index in range: pos 4
                // with 3 images picks entry 1.
                if (images.size() > 0) {
                    GameSpeedManager.instance().speed(images.get(pos % images.size()), context);
                }
            }
        });

        // 最多显示三条公告
        holder.ll_notice.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);
        // There are three fixed TextViews: with 2 notices the first two show and the third hides,
        // and with 5 notices only the first three appear.
        for (int i = 0; i < holder.tv_notices.length; i++) {
            TextView tv = holder.tv_notices[i];
            if (i < notices.size()) {
                final QusetionBean item = notices.get(i);
                tv.setVisibility(View.VISIBLE);
                // title wins; post_title is used when title is null or empty.
                if (TextUtils.isEmpty(item.getTitle())) {
                    tv.setText(item.getPost_title());
                } else {
                    tv.setText(item.getTitle());
                }
                // item is final per iteration, so each line opens its own notice's page.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", item.getInfo_url());
                        context.startActivity(intent);
                    }
                });
            } else {
                // A recycled holder may still show an older notice, so unused lines are hidden on
                // every bind.
                tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one row: the banner and the notices share one item_banner view.
        return 1;
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public LinearLayout ll_notice;
        public TextView[] tv_notices;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            ll_notice = itemView.findViewById(R.id.ll_notice);
            // Array order matches notice index, so tv_text1 shows notices.get(0).
            tv_notices = new TextView[]{itemView.findViewById(R.id.tv_text1),
                    itemView.findViewById(R.id.tv_text2), itemView.findViewById(R.id.tv_text3)};
        }
    }
}
