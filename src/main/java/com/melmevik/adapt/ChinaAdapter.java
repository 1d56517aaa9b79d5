/*
 * Supplies one block to a vlayout DelegateAdapter. The block is a single row holding a paged grid
 * of the stored games and a "more" label. The game list comes from the constructor or setData and
 * is wrapped in a new HotGameItemAdapt on every bind. A tap on a grid cell hands that game and the
 * context to GameSpeedManager. The layout helper given at construction is what the delegate host
 * uses to place this block.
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

public class ChinaAdapter extends DelegateAdapter.Adapter<ChinaAdapter.ChinaHolder> {
    List<HomeGameItemBean> images;
    private Context context;
    private List<HomeGameItemBean> data = new ArrayList<>();
    private static final String TAG = "ChinaAdapter";
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    private String myLocalGame;

    public ChinaAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    /**
     * Delegates to the first constructor with full-width, wrap-content layout params, then keeps
     * the given list reference and local-game string.
     */
    public ChinaAdapter(Context context, LayoutHelper layoutHelper, List<HomeGameItemBean> data, String myLocalGame) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.data = data;
        this.myLocalGame = myLocalGame;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper received at construction rather than building one, so the creator
        // decides how the block is laid out.
        return layoutHelper;

    }
    public void setMyLocalGame(String myLocalGame){
        this.myLocalGame = myLocalGame;

    }
    /**
     * Holds the grid adapter from the latest bind; each bind replaces it.
     */
    private HotGameItemAdapt adapt;
    /**
     * Swaps in the caller's list reference and notifies, so the single row is rebound and its grid
     * gets a new adapter over this list.
     */
    public  void setData(List data){
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public ChinaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChinaHolder holder = new ChinaHolder(LayoutInflater.from(context).inflate(R.layout.item_china, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ChinaHolder holder, int position) {
        // A fresh grid adapter is built on every bind so the paged grid reflects the current data
        // field; the literal 2 is forwarded to its constructor as is.
        adapt = new HotGameItemAdapt(R.layout.item_hotgame, data,2, context);
        holder.grid_viewpager.setGVPAdapter(adapt);
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMore.class);
                intent.putExtra("type", "国内精选");
                context.startActivity(intent);
            }
        });

        adapt.setOnItemClickListener(new OnItemClickListener<HomeGameItemBean>() {
            @Override
            public void onItemClick(View view, int i, HomeGameItemBean data) {
                GameSpeedManager.instance().speed(data, context);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always one row: the whole list lives inside that row's paged grid, so the count does not
        // follow the data size.
        return 1;
    }



    static class ChinaHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public TextView tv_more;
        public GridViewPager grid_viewpager;

        public ChinaHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_more = itemView.findViewById(R.id.tv_more);
            grid_viewpager = itemView.findViewById(R.id.grid_viewpager);
        }
    }
}
