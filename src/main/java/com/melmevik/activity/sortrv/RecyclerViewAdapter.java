/*
 * Shows a list of GameSortBean rows, each a name and a rounded image, in a RecyclerView whose
 * order changes by dragging. setDataList keeps the caller's list itself rather than a copy, and
 * onItemMove rearranges that list in place. onBindViewHolder and getItemCount read the same list
 * by position, so the rows and the list stay in step.
 */
package com.melmevik.activity.sortrv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.R;
import com.melmevik.bean.GameSortBean;
import com.melmevik.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of the game order screen. Moves are made inside the list given to setDataList, so the
 * caller's list holds the new order.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Empty until setDataList, so the screen shows no rows; passing null there would make
     * getItemCount throw.
     */
    private ArrayList<GameSortBean> dataList = new ArrayList<>();

    public void setDataList(ArrayList<GameSortBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 拖动换位
     */
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift every row in between by one: moving 1 to 3 in [A,B,C,D] swaps 1 and
        // 2, then 2 and 3, giving [A,C,D,B]. Equal positions change nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // Called after the list has changed, so any rebind reads the new order.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameSortBean item = dataList.get(position);
        holder.tv_name.setText(item.getName());
        GlideUtils.LoadRoundImage(holder.itemView.getContext(), item.getShort_img(), holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;

        public ViewHolder(View v) {
            super(v);
            iv_image = v.findViewById(R.id.iv_image);
            tv_name = v.findViewById(R.id.tv_name);
        }
    }
}
