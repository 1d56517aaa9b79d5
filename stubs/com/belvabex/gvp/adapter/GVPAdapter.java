// Stand-in for the GridViewPager paged-grid widget library: a small working replacement over RecyclerView, with the members this app calls.
package com.belvabex.gvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvabex.gvp.listener.OnItemClickListener;

import java.util.List;

/**
 * Items of a GridViewPager: each cell inflates layoutId and is filled by bind with the item's
 * index in the whole list.
 */
public abstract class GVPAdapter<T> {
    private final int layoutId;
    private final List<T> dataList;
    private OnItemClickListener<T> onItemClickListener;

    public GVPAdapter(int layoutId, List<T> dataList) {
        this.layoutId = layoutId;
        this.dataList = dataList;
    }

    public abstract void bind(View item, int position, T data);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /** The bound view of the item at position; a tap goes to the listener set at that time. */
    public View getItemView(ViewGroup parent, final int position) {
        View item = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final T data = dataList.get(position);
        bind(item, position, data);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, data);
                }
            }
        });
        return item;
    }
}
