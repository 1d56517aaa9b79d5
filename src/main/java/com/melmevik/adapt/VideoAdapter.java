/*
 * Supplies one row to vlayout's DelegateAdapter, and that row holds a GridView fed by GridAdapter
 * over the same list. setData replaces the list and notifies. Each bind builds a fresh GridAdapter
 * and click listener over the current list, so a tap hands the HomeGameItemBean of the tapped cell
 * to GameSpeedManager.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmevik.R;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.utils.GameSpeedManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频专区: one-row section that shows the video apps in a GridView.
 */
public class VideoAdapter extends DelegateAdapter.Adapter<VideoAdapter.VideoAdapterHolder> {
    private static final String TAG = "VideoAdapter";

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Starts empty, so a bind before setData shows an empty grid.
     */
    private List<HomeGameItemBean> list = new ArrayList<>();
    private String myLocalGame;

    public VideoAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
    }

    public VideoAdapter(Context context, LayoutHelper layoutHelper, String myLocalGame) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.myLocalGame = myLocalGame;
    }

    /**
     * Raw List: the elements must be HomeGameItemBean, because the click handler passes them on as
     * that type, and any other element would fail there with a ClassCastException.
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
    public VideoAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoAdapterHolder holder, int position) {
        holder.gridview.setAdapter(new GridAdapter(context, list));
        // position here is the grid cell index, and it shadows the row position of
        // onBindViewHolder.
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameSpeedManager.instance().speed(list.get(position), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the list size.
        return 1;
    }

    static class VideoAdapterHolder extends RecyclerView.ViewHolder {
        public GridView gridview;

        public VideoAdapterHolder(View itemView) {
            super(itemView);
            gridview = itemView.findViewById(R.id.gridview);
        }
    }
}
