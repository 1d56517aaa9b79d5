/*
 * Renders a single vlayout section holding a banner and a one-row grid of HomeGameItemBean
 * entries. The banner pages are the background images of the first three games, rebuilt on every
 * bind. The grid shows every game side by side and is bound through a fresh GridAdapter. Tapping a
 * banner page or a grid cell hands the matching game to GameSpeedManager, and the more button
 * opens ActivityMore with a fixed type label. setData swaps the list and notifies, which triggers
 * a rebind of the whole section.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmevik.R;
import com.melmevik.activity.ActivityMore;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.utils.DevicesUtils;
import com.melmevik.utils.GameSpeedManager;
import com.melmevik.view.RoundBannerHolder;
import com.melmevik.view.MyGridView;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.OnPageItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAdapter extends DelegateAdapter.Adapter<HorizontalAdapter.HorizontalAdapterHolder> {
    private static final String TAG = "HorizontalAdapter";

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;

    private List<HomeGameItemBean> list = new ArrayList<>();
    /**
     * Banner image URLs derived from list on each bind, never set from outside.
     */
    private List<String> listimage = new ArrayList<>();
    private HorizontalAdapterHolder holder;
    private String myLocalGame;

    public HorizontalAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    public HorizontalAdapter(Context context, LayoutHelper layoutHelper, String myLocalGame) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        this.myLocalGame = myLocalGame;
    }

    public void setMyLocalGame(String myLocalGame) {
        this.myLocalGame = myLocalGame;
    }

    /**
     * Takes a raw List and assigns it to the typed field, so the caller must pass HomeGameItemBean
     * items.
     */
    public void setData(List list){
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public HorizontalAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new HorizontalAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_horizontal, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder( HorizontalAdapterHolder holder, int position) {
        // the banner shows the first three games; rebuild it on every bind
        listimage.clear();
        // The banner is filled only when there are at least three games. With fewer it gets an
        // empty page list.
        if(list.size() >= 3){
            listimage.add(list.get(0).getBackground_img());
            listimage.add(list.get(1).getBackground_img());
            listimage.add(list.get(2).getBackground_img());
        }



        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMore.class);
                intent.putExtra("type","海外热门");
                context.startActivity(intent);
            }
        });
        holder.banner.setAutoPlay(true);
        holder.banner.setPageMargin(0, 0);
        holder.banner.setAutoTurningTime(2500);
        holder.banner.setHolderCreator(new RoundBannerHolder())
                .setPages(listimage);
        // The banner may report page positions beyond the three pages, and pos % 3 maps them back
        // to a game. For example, pos 4 opens list index 1. The size guard keeps an empty banner
        // from indexing the list.
        holder.banner.setOnPageClickListener(new OnPageItemClickListener() {
            @Override
            public void onPageItemClick(View item, int pos) {
                if(listimage.size()>0){
                    int index = pos %3;
                    GameSpeedManager.instance().speed(list.get(index),context);
                }

            }
        });

        // Width is two and a half device widths. For example, a 1080 px wide device gives 2700 px,
        // enough for the grid to lay all games in one row when the column count equals the list
        // size.
        int gridWidth = (int) (DevicesUtils.deviceWidth(context) * 2.5);
        LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.gridview.setLayoutParams(gridViewParams);
        holder.gridview.setNumColumns(list.size());
        // A new GridAdapter is built on each bind from the current list reference.
        holder.gridview.setAdapter(new GridAdapter(context, list));

        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the same list the GridAdapter received, so cell n
                // opens list item n.
                GameSpeedManager.instance().speed(list.get(position),context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row, even when the list is empty.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    static class HorizontalAdapterHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public MyGridView gridview;
        public TextView tv_more;

        public HorizontalAdapterHolder(View itemView) {
            super(itemView);
            gridview = itemView.findViewById(R.id.gridview);
            banner = itemView.findViewById(R.id.banner);
            tv_more = itemView.findViewById(R.id.tv_more);
        }
    }
}
