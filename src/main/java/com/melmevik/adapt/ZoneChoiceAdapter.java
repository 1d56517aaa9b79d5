/*
 * BaseAdapter over a list of GameZonesBean. getCount and getItem read the list directly, and
 * getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmevik.R;
import com.melmevik.bean.GameListBean;

import java.util.List;

/**
 * 区服选择弹窗（zone_popuwindow）里 GridView 的适配器，每个区服一格，显示区服名。
 */
public class ZoneChoiceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must not be null, because getCount reads its size.
     */
    private List<GameListBean.GameZonesBean> list;

    public ZoneChoiceAdapter(Context mContext, List<GameListBean.GameZonesBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the GridView has none to recycle; the holder stored in
        // the tag saves the findViewById call on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zone, parent, false);
            holder.tvZone = convertView.findViewById(R.id.tv_zone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvZone.setText(list.get(position).getServer_name());
        return convertView;
    }

    class ViewHolder {
        public TextView tvZone;
    }
}
