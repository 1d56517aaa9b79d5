/*
 * Binds a list of GameMoreBean to rows. Each row shows an icon, a name chosen by app language, an
 * added or addable marker, the English name, and a button. The button's label depends on whether
 * the game's zone equals the zone id stored in CacheBean. The list starts empty and is replaced by
 * setData, and a button tap hands the bound item to the listener given at construction.
 * myLocalGame is read only during bind, so changing it affects rows bound afterwards.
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
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GameMoreAdapt extends RecyclerView.Adapter<GameMoreAdapt.ViewHolder> {
    private List<GameMoreBean> itemList;
    private final Context context;
    private OnItemClickListener itemClickListener;
    private String myLocalGame;

    public GameMoreAdapt(Context context, OnItemClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
        itemList = new ArrayList<>();
    }

    public void setMyLocalGame(String myLocalGame) {
        this.myLocalGame = myLocalGame;
    }

    /**
     * Keeps the caller's list as is; getItemList returns this same reference.
     */
    public void setData(List<GameMoreBean> list) {
        this.itemList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_game, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final GameMoreBean item = itemList.get(i);
        //加载圆角图像
        GlideUtils.LoadRoundImage(context, item.getShort_img(), viewHolder.iv_icon);
        //获取游戏服务器名称
        String server_name = item.getServer_name();
        String alias_name = item.getAlias_name();
        //判断是否有服务器信息
        if (!TextUtils.isEmpty(server_name)) {
            if (!TextUtils.isEmpty(alias_name) && CacheBean.getLang().equals("zh-cn")) {
                viewHolder.tv_name.setText(alias_name + "   (" + server_name + ")");
            } else if (!TextUtils.isEmpty(item.getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
                viewHolder.tv_name.setText(item.getEn_name() + "   (" + server_name + ")");
            } else {
                viewHolder.tv_name.setText(item.getName() + "   (" + server_name + ")");
            }
        } else {
            // Without a server name, the zh-cn branch with an alias still shows getName(). Only a
            // non-zh-cn language with an English name changes the text.
            if (!TextUtils.isEmpty(alias_name) && CacheBean.getLang().equals("zh-cn")) {
                viewHolder.tv_name.setText(item.getName());
            } else if (!TextUtils.isEmpty(item.getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
                viewHolder.tv_name.setText(item.getEn_name());
            } else {
                viewHolder.tv_name.setText(item.getName());
            }
        }
        //判断游戏是否加入添加
        viewHolder.iv_state.setVisibility(View.VISIBLE);
        // The local-game string lists names ended by "," or "|"; a game counts as added only when
        // its whole, non-empty name is one of them.
        if (!TextUtils.isEmpty(item.getName()) && Utils.isSavedGameName(myLocalGame, item.getName())) {
            viewHolder.iv_state.setImageResource(R.mipmap.addok);
        } else {
            // With no match, the addable marker shows only when is_download is exactly "1" and
            // CacheBean allows downloads; otherwise it is hidden. getIs_download() must be
            // non-null, since equals is called on it.
            if (item.getIs_download().equals("1") && CacheBean.isSupportDownload()) {
                viewHolder.iv_state.setImageResource(R.mipmap.addno);
            } else {
                viewHolder.iv_state.setVisibility(View.GONE);

            }

        }
        viewHolder.tv_desc.setText(item.getEn_name());
        //在游戏列表判断游戏状态，即判断游戏是否加速
        if (!TextUtils.isEmpty(CacheBean.getGameZoneId())) {
            // The stored zone id is text, so the item's id is turned into a string before
            // comparing. E.g. a stored "12" matches an id of 12, and the button reads the
            // accelerating label.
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
        TextView button;
        TextView tv_name;
        ImageView iv_state;

        public ViewHolder(View v) {
            super(v);
            iv_icon = v.findViewById(R.id.iv_icon);
            tv_desc = v.findViewById(R.id.tv_desc);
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
