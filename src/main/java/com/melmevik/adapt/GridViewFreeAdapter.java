/*
 * Binds HomeGameItemBean entries to grid cells with BaseAdapter recycling, showing a cover, a
 * title and a server line for each entry. Text follows the app language: under "zh-cn" the alias
 * is shown, under any other language the English name and English server name are shown, and the
 * plain name covers both when the preferred text is empty. setData only replaces the list
 * reference, so the grid must be refreshed by the caller.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.utils.GlideUtils;

import java.util.List;

public class GridViewFreeAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeGameItemBean> list;

    public GridViewFreeAdapter(Context mContext, List<HomeGameItemBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setData(List<HomeGameItemBean> list){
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
         // Only a fresh inflate looks up the views; recycled cells reuse the holder stored in
         // their tag.
         if (convertView == null) {
             holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.fragement_game_item,null);
            holder.imageView =  view.findViewById(R.id.iv_image);
            holder.content = view.findViewById(R.id.tv_title);
            holder.server = view.findViewById(R.id.tv_title2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        GlideUtils.LoadRoundImage5(mContext, list.get(position).getShort_img(), holder.imageView);

        // The Chinese server name is written first so that the English branch below can overwrite
        // it.
        holder.server.setText(list.get(position).getServer_name());

        // Example: with language "en" and an empty alias, a non-empty en_name is shown; if
        // en_server_name is empty, the server line keeps the name set above.
        if (!TextUtils.isEmpty(list.get(position).getAlias_name())&& CacheBean.getLang().equals("zh-cn")) {
            holder.content.setText(list.get(position).getAlias_name());
        }else if(!TextUtils.isEmpty(list.get(position).getEn_name())&& !CacheBean.getLang().equals("zh-cn")){
            holder.content.setText(list.get(position).getEn_name());
            if(!TextUtils.isEmpty(list.get(position).getEn_server_name())){
                holder.server.setText(list.get(position).getEn_server_name());
            }
        }else {
            holder.content.setText(list.get(position).getName());
        }

        return view;
    }

    class ViewHolder {
        public ImageView imageView;
        public ImageView tv_state;
        public TextView content;
        public TextView server;
    }
}
