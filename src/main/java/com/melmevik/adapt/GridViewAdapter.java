/*
 * Binds a list of GameBean to grid cells using BaseAdapter recycling, keeping a ViewHolder in each
 * cell's tag. Each cell shows the cover, a title, the server name and a state icon. A game counts
 * as present when an app package name contains its process prefix, or when one of its
 * "|"-separated process names is in the set given to setGames. setData and setGames only swap
 * references, and tapping the cover hands the game to GameSpeedManager.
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
import com.melmevik.bean.GameBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.utils.GameSpeedManager;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.Utils;

import java.util.HashSet;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<GameBean> list;
    /**
     * Holds the process names treated as present. getView reads it whenever the prefix check finds
     * nothing, so setGames must run before the grid binds.
     */
    private HashSet<String> packageNameSet;

    public GridViewAdapter(Context mContext, List<GameBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setData(List<GameBean> list) {
        this.list = list;
    }

    public void setGames(HashSet<String> packageNameSet) {
        this.packageNameSet = packageNameSet;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A recycled cell already carries its holder in the tag, so the findViewById lookups run
        // only on a fresh inflate.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.fragement_game_item, null);
            holder.imageView = view.findViewById(R.id.iv_image);
            holder.tv_state = view.findViewById(R.id.tv_state);
            holder.content = view.findViewById(R.id.tv_title);
            holder.server = view.findViewById(R.id.tv_title2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        final GameBean item = list.get(position);

        GlideUtils.LoadRoundImage2(mContext, list.get(position).getShort_img(), holder.imageView);

        String server_name = item.getServer_name();
        String alias_name = item.getAlias_name();
        holder.content.setText(list.get(position).getName());

        // The alias replaces the plain name only when the app language is "zh-cn". Any other
        // language, or an empty alias, shows the name.
        if (!TextUtils.isEmpty(alias_name)&& CacheBean.getLang().equals("zh-cn")) {
            holder.content.setText(alias_name);
        }else {
            holder.content.setText(item.getName());
        }
        // Marquee scrolling needs the view selected and focusable. A repeat limit of -1 keeps it
        // scrolling without end.
        holder.content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.content.setMarqueeRepeatLimit(-1);
        holder.content.setSingleLine(true);
        holder.content.setSelected(true);
        holder.content.setFocusable(true);
        holder.content.setFocusableInTouchMode(true);
        holder.server.setText(server_name);

        // Reset to visible because a recycled cell may still be GONE from the game it showed
        // before.
        holder.tv_state.setVisibility(View.VISIBLE);

        String[] processNames;
        // A process string such as "a|b" splits into two names. One without "|" stays a single
        // entry, which may be empty.
        if (!TextUtils.isEmpty(item.getProcess()) && item.getProcess().contains("|")) {
            processNames = item.getProcess().split("\\|");
        } else {
            processNames = new String[]{item.getProcess()};
        }

        boolean existed = false;
        if (!TextUtils.isEmpty(item.getProcess_prefix())) {
            // Matching is by substring, so prefix "com.x" counts an installed "com.x.game" as
            // present. The app list is queried on every bind that has a prefix.
            List<PackageInfoBean> storeApps = Utils.queryFilterApp(true, "", "");
            for (int i = 0; i < storeApps.size(); i++) {
                if (storeApps.get(i).getPackName().contains(item.getProcess_prefix())) {
                    existed = true;
                    break;
                }
            }
        }

        if (!existed) {
            for (String processName : processNames) {
                if (packageNameSet.contains(processName)) {
                    existed = true;
                    break;
                }
            }
        }

        // Present games get the added icon. Otherwise an is_download of "1" with download support
        // shows the not-added icon, and anything else hides the icon.
        if (existed) {
            holder.tv_state.setImageResource(R.mipmap.addok);
        } else if (item.getIs_download().equals("1") && CacheBean.isSupportDownload()) {
            holder.tv_state.setImageResource(R.mipmap.addno);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }

        // Set again on every bind so that a recycled cell launches the game it now shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSpeedManager.instance().speed(item ,mContext);
            }
        });
        return view;
    }

    class ViewHolder {
        public ImageView imageView;
        public ImageView tv_state;
        public TextView content;
        public TextView server;
    }
}
