/*
 * Supplies one vlayout section listing GameNoticeBean notices, each row showing a rounded
 * thumbnail, title, excerpt and time. Tapping a row opens the notice's info URL in
 * WebViewActivity. The host creates the adapter with a LayoutHelper, adds it to a DelegateAdapter,
 * and then feeds data through setData; until then the list is null and the section has no rows.
 * onCreateViewHolder inflates item_notice, NoticeHolder caches its views, and onBindViewHolder
 * fills them by position.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmevik.R;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.bean.GameNoticeBean;
import com.melmevik.utils.GlideUtils;

import java.util.List;

public class NoticeAdapter extends DelegateAdapter.Adapter<NoticeAdapter.NoticeHolder> {
    private static final String TAG = "NoticeAdapter";

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    private List<GameNoticeBean> list;

    /**
     * The raw List is stored unchecked, and its elements are read as GameNoticeBean at bind time,
     * so any other element type fails there with a ClassCastException. Passing null empties the
     * section.
     */
    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public NoticeAdapter(Context context, LayoutHelper layoutHelper) {
        // Defaults each row to full width and a height of 200 pixels.
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, 200));
    }

    public NoticeAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onBindViewHolder(final NoticeHolder holder, final int position) {
        GlideUtils.LoadRoundImage(context,list.get(position).getThumb_url(),holder.iv_image);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_desc.setText(list.get(position).getExcerpt());
        holder.tv_time.setText(list.get(position).getC_time());
        // The listener reads the list at click time using the bound position, so if setData
        // replaced the list without a rebind, the tap uses the new list's entry at that index.
        holder.ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", list.get(position).getInfo_url());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which DelegateAdapter uses to lay out this
        // section.
        return layoutHelper;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public int getItemCount() {
        // Guards against the null list before setData by returning 0, so onBindViewHolder is never
        // called on it.
        return list == null ? 0 : list.size();
    }

    public static class NoticeHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public TextView tv_title;
        public TextView tv_desc;
        public TextView tv_time;
        public LinearLayout ll_notice;

        public NoticeHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_notice = itemView.findViewById(R.id.ll_notice);
        }
    }


}
