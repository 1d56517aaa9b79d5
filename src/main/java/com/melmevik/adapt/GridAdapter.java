/*
 * Backs an adapter view with game cells showing a rounded image, a title and a server line, with
 * the texts chosen by app language. Cells are inflated once and reused through a holder kept in
 * each view's tag. setData swaps the list without notifying, so the view updates only once the
 * caller notifies it.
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

public class GridAdapter extends BaseAdapter {

    private Context mContext; // 上下文
    private List<HomeGameItemBean> list;
    private String name;
    public  GridAdapter(Context context, List<HomeGameItemBean> list){
        this.mContext =context;
        this.list=list;
    }
    public void setData(List<HomeGameItemBean> list){
        this.list=list;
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
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        //使用convertView
        if (convertView == null) {
            holder =new ViewHolder();
            view = View.inflate(mContext, R.layout.fragement_game_item, null);
            holder.imageView=view.findViewById(R.id.iv_image);
            holder.content=view.findViewById(R.id.tv_title);
            holder.server=view.findViewById(R.id.tv_title2);
            view.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
            view=convertView;
        }
        GlideUtils.LoadRoundImage2(mContext,list.get(position).getShort_img(), holder.imageView);
        //显示服务器
        holder.server.setText(list.get(position).getServer_name());
        //如果是中文显示中文
        if (!TextUtils.isEmpty(list.get(position).getAlias_name()) && CacheBean.getLang().equals("zh-cn")) {
            holder.content.setText(list.get(position).getAlias_name());
        } else if (!TextUtils.isEmpty(list.get(position).getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
            holder.content.setText(list.get(position).getEn_name());
            //显示英文服务器
            if (!TextUtils.isEmpty(list.get(position).getEn_server_name())) {
                // Replaces the default server text only when an English server name exists, so an
                // empty one leaves the default in place.
                holder.server.setText(list.get(position).getEn_server_name());
            }
        } else {
            // Fallback when neither branch matched, e.g. zh-cn with no alias, or another language
            // with no English name.
            holder.content.setText(list.get(position).getName());
        }
        return view;
    }

    class ViewHolder {
        public ImageView imageView;
        public TextView content;
        public TextView server;
    }
}
