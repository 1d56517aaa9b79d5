/*
 * Binds GameNoticeBean items into rows of the supplied layout through CommonRecyclerAdapter's
 * onUpdate hook, filling in title, excerpt, time and a rounded thumbnail. Tapping the row's
 * ll_notice container starts WebViewActivity with the item's info URL under the "url" extra.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.bean.GameNoticeBean;
import com.melmevik.utils.GlideUtils;

import java.util.List;

public class NoticeListAdapt extends CommonRecyclerAdapter<GameNoticeBean> {

    private Context context;

    public NoticeListAdapt(Context context, int layoutResId, List<GameNoticeBean> dataList) {
        super(context, layoutResId, dataList);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, final GameNoticeBean item, final int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getExcerpt());
        holder.setText(R.id.tv_time, item.getC_time());
        ImageView iv_image = holder.getView(R.id.iv_image);
        LinearLayout ll_notice = holder.getView(R.id.ll_notice);
        GlideUtils.LoadRoundImage(context,item.getThumb_url(),iv_image);
        // The listener captures the item itself rather than the position, so a tap opens the
        // notice the row was last bound to. Each bind replaces the previous listener with a new
        // one.
        ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", item.getInfo_url());
                context.startActivity(intent);
            }
        });
    }

}
