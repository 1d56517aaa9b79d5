/*
 * Renders a single vlayout section containing a paged grid of HomeGameItemBean tiles from the
 * GridViewPager library, plus a more button that opens ActivityMore with a fixed type label. Each
 * bind wraps the current data list in a new HotGameItemAdapt set to ranked mode and installs it on
 * the pager. Tapping a tile hands that game to GameSpeedManager. setData swaps the list and
 * notifies, so the next bind rebuilds the tile adapter with it.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmevik.R;
import com.melmevik.activity.ActivityMore;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.utils.GameSpeedManager;
import com.belvabex.gvp.listener.OnItemClickListener;
import com.belvabex.gvp.widget.GridViewPager;

import java.util.ArrayList;
import java.util.List;

public class HotGamerAdapter extends DelegateAdapter.Adapter<HotGamerAdapter.HotGameHolder> {
    private static final String TAG = "HotGamerAdapter";

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    /**
     * The list reference is handed straight to the tile adapter. The four-argument constructor and
     * setData replace it.
     */
    private List<HomeGameItemBean> data = new ArrayList<>();
    private String myLocalGame;
    private HotGameItemAdapt adapt;

    public HotGamerAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    public HotGamerAdapter(Context context, LayoutHelper layoutHelper, List<HomeGameItemBean> hot, String myLocalGame) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        this.data = hot;
        this.myLocalGame = myLocalGame;
    }

    public void setMyLocalGame(String myLocalGame) {
        this.myLocalGame = myLocalGame;
    }

    /**
     * Takes a raw List and assigns it to the typed field, so the caller must pass HomeGameItemBean
     * items.
     */
    public void setData(List list) {
        this.data = list;

        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public HotGameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotGameHolder(LayoutInflater.from(context).inflate(R.layout.item_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(HotGameHolder holder, int position) {
        // A new item adapter is built on every bind from the current data, and the previous one is
        // dropped.
        // Type 0 makes the tiles show rank markers.
        adapt = new HotGameItemAdapt(R.layout.item_hotgame, data, 0, context);
        holder.grid_viewpager.setGVPAdapter(adapt);

        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMore.class);
                intent.putExtra("type", "今日推荐");
                context.startActivity(intent);
            }
        });

        // The listener is attached after the adapter is set on the pager. The game comes straight
        // from the tile, so no index lookup into data is needed.
        adapt.setOnItemClickListener(new OnItemClickListener<HomeGameItemBean>() {
            @Override
            public void onItemClick(View root, int position, HomeGameItemBean data) {
                GameSpeedManager.instance().speed(data , context);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row; the pager inside holds all the tiles.
        return 1;
    }

    static class HotGameHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public GridViewPager grid_viewpager;
        public TextView tv_more;
        public HotGameHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_more = itemView.findViewById(R.id.tv_more);
            grid_viewpager = itemView.findViewById(R.id.grid_viewpager);
        }
    }
}
