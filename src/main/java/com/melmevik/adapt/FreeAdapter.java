/*
 * Supplies one block to a vlayout DelegateAdapter: a single row holding a GridView of the current
 * games and a "more" button. The list arrives through setData and is wrapped in a new
 * GridViewFreeAdapter on every bind. A tapped cell's game is looked up by position in that same
 * list and passed, with the context, to GameSpeedManager. The "more" button opens ActivityMoreFree
 * with no extras.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmevik.R;
import com.melmevik.activity.ActivityMoreFree;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.utils.GameSpeedManager;

import java.util.ArrayList;
import java.util.List;

public class FreeAdapter extends DelegateAdapter.Adapter<FreeAdapter.FreeAdapterHolder> {
    private Context context;
    private List<HomeGameItemBean> list = new ArrayList<>();

    private static final String TAG = "FreeAdapter";
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    private FreeAdapterHolder holder;

    public FreeAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    /**
     * Builds full-width, wrap-content layout params for the block and passes them to the main
     * constructor.
     */
    public FreeAdapter(Context context, LayoutHelper layoutHelper, String myLocalGame) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Swaps in the caller's list reference and notifies, so the single row is rebound and the grid
     * gets a new adapter over this list.
     */
    public void setData(List list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;

    }


    @Override
    public FreeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder field keeps the most recently created holder.
        holder = new FreeAdapterHolder(LayoutInflater.from(context).inflate(R.layout.view_freegame, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(FreeAdapterHolder holder, int position) {
        holder.gridview.setAdapter(new GridViewFreeAdapter(context, list));
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityMoreFree.class);
                context.startActivity(intent);
            }
        });
        //gridveiw 点击事件
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the same list the cell adapter was built from at bind,
                // so list.get(position) returns the tapped game.
                GameSpeedManager.instance().speed(list.get(position),FreeAdapter.this.context);

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, since each block has only the one row.
        return 1;

    }

    @Override
    public int getItemCount() {
        // Always one row; the games are laid out by the GridView inside it, not as separate rows.
        return 1;

    }


    static class FreeAdapterHolder extends RecyclerView.ViewHolder {
        public GridView gridview;
        public RelativeLayout btnMore;

        public FreeAdapterHolder(View itemView) {
            super(itemView);
            btnMore = itemView.findViewById(R.id.btn_more);
            gridview = itemView.findViewById(R.id.gridview);
        }
    }
}
