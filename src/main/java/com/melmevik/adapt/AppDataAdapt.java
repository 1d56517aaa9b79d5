/*
 * Shows installed apps in a RecyclerView, one row per PackageInfoBean, with its label, package
 * name and matched zone names. The constructor's list is used directly, so changes to it only
 * appear after the owner notifies the adapter.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.R;
import com.melmevik.bean.PackageInfoBean;

import java.util.List;

/**
 * Installed apps with the game zones each one matches.
 */
public class AppDataAdapt extends RecyclerView.Adapter<AppDataAdapt.ViewHolder> {
    /**
     * Must not be null, since getItemCount reads its size.
     */
    private List<PackageInfoBean> itemList;
    private final Context context;

    public AppDataAdapt(List<PackageInfoBean> list, Context context) {
        this.itemList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_appinfo, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // getZoneAry must be set before the row binds, because the zone line is built by joining
        // its entries with single spaces.
        PackageInfoBean item = itemList.get(i);
        viewHolder.tv_name.setText(item.getName());
        viewHolder.tv_desc.setText(item.getPackName());
        //匹配到的游戏区服
        viewHolder.tv_zone.setText(TextUtils.join(" ", item.getZoneAry()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Not static, so each holder keeps a reference to the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_desc;
        TextView tv_zone;

        public ViewHolder(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            tv_desc = v.findViewById(R.id.tv_desc);
            tv_zone = v.findViewById(R.id.tv_zone);
        }
    }
}
