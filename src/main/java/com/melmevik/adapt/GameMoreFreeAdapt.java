/*
 * Binds free games to rows showing an icon, a language-dependent name, the server name, the free
 * end time and a button. The button's label depends on whether the game's zone equals the one
 * stored in CacheBean. setData replaces the list, and a button tap passes the bound item to the
 * listener from the constructor. free_end_time is parsed as seconds and multiplied by 1000 to get
 * milliseconds for the date. Long.parseLong throws if the field is not a plain number, e.g.
 * "1700000000" works but "" does not.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameMoreBean;
import com.melmevik.utils.DateUtil;
import com.melmevik.utils.GlideUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class GameMoreFreeAdapt extends RecyclerView.Adapter<GameMoreFreeAdapt.ViewHolder> {
    private List<GameMoreBean> itemList;
    private final Context context;
    private OnItemClickListener itemClickListener;

    public GameMoreFreeAdapt(Context context, OnItemClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
        itemList = new ArrayList<>();
    }

    public void setData(List<GameMoreBean> list) {
        this.itemList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_free_game, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final GameMoreBean item = itemList.get(i);
        //加载圆角图像
        GlideUtils.LoadRoundImage(context, item.getShort_img(), viewHolder.iv_icon);
        //获取游戏服务器名称
        String server_name = item.getServer_name();
        // In zh-cn with an alias, the plain name is shown. The English name is used only when the
        // language is not zh-cn and one exists; otherwise the plain name is used.
        if (!TextUtils.isEmpty(item.getAlias_name()) && CacheBean.getLang().equals("zh-cn")) {
            viewHolder.tv_name.setText(item.getName());
        } else if (!TextUtils.isEmpty(item.getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
            viewHolder.tv_name.setText(item.getEn_name());
        } else {
            viewHolder.tv_name.setText(item.getName());
        }
        //在游戏列表判断游戏状态，即判断游戏是否加速
        viewHolder.tv_desc.setText("截止时间:"+DateUtil.formatTimesTampDate1(new Date(Long.parseLong(item.getFree_end_time())*1000)));
        // The server name is shown as given, with no language switch.
        viewHolder.tv_zone.setText(server_name);
        // The stored zone id is compared as text against the item's id turned into a string. A
        // match labels the button as accelerating; an empty stored id or a mismatch shows the go
        // label.
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId())) {
            if (CacheBean.getGameZoneId().equals("" + item.getGame_zone_id())) {
                viewHolder.button.setText(context.getString(R.string.accelerating));
            } else {
                viewHolder.button.setText(context.getString(R.string.go));
            }
        } else {
            viewHolder.button.setText(context.getString(R.string.go));
        }
        // Set on every bind so each row gets the same background whatever its label.
        viewHolder.button.setBackgroundResource(R.drawable.bg_open);

        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_desc;
        TextView tv_zone;
        TextView button;
        TextView tv_name;
        ImageView iv_state;

        public ViewHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            tv_desc = v.findViewById(R.id.tv_desc);
            tv_zone = v.findViewById(R.id.tv_zone);
            button = v.findViewById(R.id.button);
            tv_name = v.findViewById(R.id.tv_name);
            iv_state = v.findViewById(R.id.iv_state);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<GameMoreBean> getItemList() {
        return this.itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(GameMoreBean item);
    }
}
