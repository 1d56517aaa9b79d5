/*
 * Feeds GameBean tiles into a vlayout DelegateAdapter section whose layout comes from the
 * LayoutHelper passed in. Each tile shows the cover, the alias or name as its title, the name
 * again as a second line, and a state icon. The icon depends on the name string set through
 * setGame. Clicks on a tile are passed to the OnItemClick listener with the bound position.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.text.TextUtils;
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
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameBean;
import com.melmevik.listener.OnItemClick;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.Utils;

import java.util.List;

/**
 * The section's layout is whatever LayoutHelper the constructor receives, returned unchanged from
 * onCreateLayoutHelper.
 */
public class GridlayoutdAdapter extends DelegateAdapter.Adapter<GridlayoutdAdapter.GridlayoutHolder> {
    private static final String TAG = "GridlayoutdAdapter";

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;

    private List<GameBean> list;
    private OnItemClick onItemClick;
    private GridlayoutHolder holder;
    /**
     * Saved game names checked by Utils.isSavedGameName; it stays null until setGame is called.
     */
    private String gameName;

    public void setGame(String gameName) {
        this.gameName = gameName;
    }

    public void setOnClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    //构造函数
    public GridlayoutdAdapter(List<GameBean> list, Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.list = list;
        this.layoutHelper = layoutHelper;
        layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public GridlayoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The latest created holder is also kept in a field. Binding uses the holder parameter,
        // which shadows that field.
        holder = new GridlayoutHolder(LayoutInflater.from(context).inflate(R.layout.fragement_game_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final GridlayoutHolder holder, final int position) {
        GameBean gameBean = list.get(position);


        GlideUtils.LoadRoundImage2(context, gameBean.getShort_img(), holder.iv_image);

        // tv_title2 shows the name, and is cleared for an empty name so that a recycled holder
        // does not keep the previous game's text.
        String name = gameBean.getName();
        if (!TextUtils.isEmpty(name)) {
            holder.tv_title2.setText(name);
        } else {
            holder.tv_title2.setText("");
        }
        // The alias is preferred for the title regardless of language. When it is empty, the name
        // is used, so the title and second line match.
        if (TextUtils.isEmpty(gameBean.getAlias_name())) {
            holder.tv_title.setText(gameBean.getName());
        } else {
            holder.tv_title.setText(gameBean.getAlias_name());
        }

        // The listener captures the position at bind time. It is replaced on every bind, so a
        // recycled tile reports its current position, always with false as the first argument.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClick != null) {
                    onItemClick.onItemClick(false, position);
                }
            }
        });

        // Reset to visible first, because a recycled tile may still be GONE from an earlier bind.
        holder.tv_state.setVisibility(View.VISIBLE);
        // Names in the string end with "," or "|". A game counts as present only when its whole,
        // non-empty name is one of them.
        if (!TextUtils.isEmpty(gameBean.getName()) && Utils.isSavedGameName(gameName, gameBean.getName())) {
            holder.tv_state.setImageResource(R.mipmap.addok);
        } else if (gameBean.getIs_download().equals("1") && CacheBean.isSupportDownload()) {
            holder.tv_state.setImageResource(R.mipmap.addno);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One tile per game, so an empty list makes the section empty.
        return list.size();
    }

    static class GridlayoutHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_content;
        public ImageView iv_image;
        public TextView tv_title;
        public TextView tv_title2;
        public ImageView tv_state;

        public GridlayoutHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }
}
