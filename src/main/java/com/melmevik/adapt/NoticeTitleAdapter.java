/*
 * Provides a one-row vlayout section holding the notice header from item_noticetitle. Binding only
 * wires its tv_more view to start NoticeActivity with an "id" extra of "0". No data is shown, so
 * the section has nothing to refresh. The host supplies the LayoutHelper that places this row
 * within a DelegateAdapter.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmevik.R;
import com.melmevik.activity.NoticeActivity;

public class NoticeTitleAdapter extends DelegateAdapter.Adapter<NoticeTitleAdapter.NoticeTitleHolder> {
    private static final String TAG = "NoticeTitleAdapter";

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;

    public NoticeTitleAdapter(Context context, LayoutHelper layoutHelper) {
        // Defaults the row to full width and the height of its content.
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public NoticeTitleAdapter(Context context, LayoutHelper layoutHelper, RecyclerView
            .LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onBindViewHolder(final NoticeTitleHolder holder, final int position) {
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到公告列表
                Intent intent = new Intent(context, NoticeActivity.class);
                // The id is passed as the string "0", so the receiving activity must read it with
                // getStringExtra rather than as a number.
                intent.putExtra("id","0");
                context.startActivity(intent);
            }
        });
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public NoticeTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each newly created holder also replaces the one kept in the holder field, so that field
        // refers to the most recently created row.
        holder = new NoticeTitleHolder(LayoutInflater.from(context).inflate(R.layout
                .item_noticetitle, parent, false));
        return holder;
    }

    private NoticeTitleHolder holder;

    @Override
    public int getItemCount() {
        // The section always holds exactly one row, independent of any data.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type, matching the section's single kind of row.
        return 1;
    }

    static class NoticeTitleHolder extends RecyclerView.ViewHolder {
        public TextView tv_more;

        public NoticeTitleHolder(View itemView) {
            super(itemView);
            tv_more = itemView.findViewById(R.id.tv_more);
        }
    }
}
