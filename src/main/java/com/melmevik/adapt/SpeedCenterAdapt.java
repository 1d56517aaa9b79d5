/*
 * Shows a list of games for the speed screen, one row per game with its chosen server zone, up to
 * four custom links, an optional notice, an update badge and a speed button, plus optional head
 * and foot rows offering add-game and set-list actions. setHeadView and setFootView decide whether
 * setData pads the list with empty placeholder beans, which getItemViewType then maps to the extra
 * rows. While binding, each game's name is added to a saved comma-separated list, and its zone is
 * picked from the "gameselect" preference string read by loadState. Clicks go back to the
 * OnGameItemClick callback with the row position and a zone index.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.R;
import com.melmevik.activity.WebViewActivity;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.GameActiceBean;
import com.melmevik.bean.GameListBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.listener.OnGameItemClick;
import com.melmevik.utils.Constant;
import com.melmevik.utils.GlideUtils;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SpeedCenterAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GameListBean> itemList;
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private int VIEW_NORMAL = 1000, VIEW_FOOTER = 1001, VIEW_HEAD = 1002;
    /**
     * Read by setData and getItemViewType; the constructor adds no placeholders, so these must be
     * set before setData for the extra rows to appear.
     */
    private boolean showFootView = false, showHeadView = false;
    private OnGameItemClick itemClick;
    private OnClickAddGameListener onAddGameListener;
    /**
     * Cached copy of the MYGAME preference, grown during binding and written back each time it
     * grows.
     */
    private String gamename;
    /**
     * Searched for "gameId,zoneId|" entries to pick each row's zone; it changes only when
     * loadState runs.
     */
    private String gameState;
    /**
     * Shared across rows and holds the zone of whichever row was bound last, so only the current
     * bind may rely on it.
     */
    private GameListBean.GameZonesBean zone;

    /**
     * Keeps the given list as it is, without head or foot placeholders, and reads both preference
     * values once.
     */
    public SpeedCenterAdapt(Context context, List<GameListBean> itemList, OnGameItemClick itemClick) {
        this.itemList = itemList;
        this.context = context;
        this.itemClick = itemClick;
        gamename = PreferencesUtils.getString(context, Constant.MYGAME, "");
        loadState();
    }

    /**
     * Adds placeholders to the passed list itself: three games with head and foot shown become
     * five items, head at 0, games at 1 to 3, foot at 4. Passing the same list again adds another
     * pair. gameState is reloaded, but nothing here notifies the RecyclerView, so the caller must.
     */
    public void setData(List<GameListBean> itemList) {
        this.itemList = itemList;
        if (showHeadView) {
            this.itemList.add(0, new GameListBean());
        }
        if (showFootView) {
            this.itemList.add(new GameListBean());
        }
        loadState();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Head and foot rows both use FootViewHolder, so both layouts are searched for ll_addgame
        // and ll_setlist.
        return viewType == VIEW_FOOTER ? new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.fragement_speed_foot, parent, false)) :
                viewType == VIEW_HEAD ? new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.fragement_speed_head, parent, false)) :
                        viewType == VIEW_NORMAL ? new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.fragement_speed_item, parent, false)) : null;
    }


    public void loadState() {
        // Called from the constructor and from setData; until one of them or a direct call runs
        // again, rows keep using the last value read.
        gameState = PreferencesUtils.getString(context, "gameselect");
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Head and foot rows carry no game data; both send "1" for add game and "2" for set list,
        // and do nothing while no listener has been set.
        if (holder.getItemViewType() == VIEW_FOOTER || holder.getItemViewType() == VIEW_HEAD) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            footHolder.ll_addgame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddGameListener != null) {
                        onAddGameListener.onClickAddGame("1");
                    }
                }
            });
            footHolder.ll_setlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddGameListener != null) {
                        onAddGameListener.onClickAddGame("2");
                    }
                }
            });
            return;
        }
        final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        // pos indexes itemList directly; with a head row, position 1 is the first real game
        // because setData stored the placeholder at index 0.
        final GameListBean gameListBean = itemList.get(pos);
        // Appends each bound game's name to the comma-separated saved list once; for example,
        // "A,B," becomes "A,B,C,". The check compares whole names.
        if (!Utils.isSavedGameName(gamename, gameListBean.getName())) {
            gamename = gamename + gameListBean.getName() + ",";
            PreferencesUtils.putString(context, Constant.MYGAME, gamename);
        }
        final List<GameListBean.GameZonesBean> game_zones = gameListBean.getGame_zones();
        int zonePos = 0;
        // Defaults to the first zone, so every game needs at least one zone or get(0) throws. zone
        // is a field and is overwritten on each bind.
        zone = game_zones.get(0);
        for (int i = 0; i < game_zones.size(); i++) {
            GameListBean.GameZonesBean bean = game_zones.get(i);
            // The trailing "|" ends the entry, so zone 3 does not match a stored "12,30|". The
            // first matching zone wins. A "|" put before both starts the entry, so game 2 does
            // not match a stored "12,3|".
            String entry = gameListBean.getGame_id() + "," + bean.getGame_zone_id() + "|";
            if (("|" + gameState).contains("|" + entry)) {
                zone = bean;
                zonePos = i;
                gameListBean.setCheckZonePos(zonePos);
                break;
            }
        }
        // The Chinese locale, or a zone with no English name, shows server_name; any other case
        // shows en_server_name.
        if (CacheBean.getLang().equals("zh-cn") || TextUtils.isEmpty(zone.getEn_server_name())) {
            normalViewHolder.tv_zone.setText(zone.getServer_name());
        } else {
            normalViewHolder.tv_zone.setText(zone.getEn_server_name());
        }
        final String custom_url = gameListBean.getCustom_url();
        // Recycled holders may still show links from an earlier game, so all four start hidden and
        // only as many as the parsed list holds are shown again.
        normalViewHolder.tv_text2.setVisibility(View.INVISIBLE);
        normalViewHolder.tv_text1.setVisibility(View.INVISIBLE);
        normalViewHolder.tv_text3.setVisibility(View.INVISIBLE);
        normalViewHolder.tv_text4.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(custom_url)) {
            normalViewHolder.ll_content.setVisibility(View.VISIBLE);
            List<GameActiceBean> data = new ArrayList<>();
            Gson gson = new Gson();
            // custom_url is parsed as a JSON array of link beans; only the first four are used. A
            // link of type "0" opens in WebViewActivity, any other type goes to openInBrowser.
            data.addAll(gson.fromJson(custom_url, new TypeToken<List<GameActiceBean>>() {
            }.getType()));
            int size = data.size();
            if (size >= 1) {
                normalViewHolder.tv_text1.setVisibility(View.VISIBLE);
                normalViewHolder.tv_text1.setText(data.get(0).getName());
                normalViewHolder.tv_text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.get(0).getType().equals("0")) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", data.get(0).getUrl());
                            context.startActivity(intent);
                        } else {
                            openInBrowser(data.get(0).getUrl());
                        }
                    }
                });
                if (size >= 2) {
                    normalViewHolder.tv_text2.setVisibility(View.VISIBLE);
                    normalViewHolder.tv_text2.setText(data.get(1).getName());
                    normalViewHolder.tv_text2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.get(1).getType().equals("0")) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", data.get(1).getUrl());
                                context.startActivity(intent);
                            } else {
                                openInBrowser(data.get(1).getUrl());
                            }
                        }
                    });
                    if (size >= 3) {
                        normalViewHolder.tv_text3.setVisibility(View.VISIBLE);
                        normalViewHolder.tv_text3.setText(data.get(2).getName());
                        normalViewHolder.tv_text3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (data.get(2).getType().equals("0")) {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("url", data.get(2).getUrl());
                                    context.startActivity(intent);
                                } else {
                                    openInBrowser(data.get(2).getUrl());
                                }
                            }
                        });
                        if (size > 3) {
                            normalViewHolder.tv_text4.setVisibility(View.VISIBLE);
                            normalViewHolder.tv_text4.setText(data.get(3).getName());
                            normalViewHolder.tv_text4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (data.get(3).getType().equals("0")) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", data.get(3).getUrl());
                                        context.startActivity(intent);
                                    } else {
                                        openInBrowser(data.get(3).getUrl());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            normalViewHolder.ll_content.setVisibility(View.GONE);
        }
        // The "more" control appears only when there is another zone to switch to.
        normalViewHolder.tv_more.setVisibility(game_zones.size() > 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(gameListBean.getGame_hint())) {
            normalViewHolder.viewline.setVisibility(View.VISIBLE);
            normalViewHolder.tv_notice.setVisibility(View.VISIBLE);
            normalViewHolder.tv_notice.setText(gameListBean.getGame_hint());
        } else {
            normalViewHolder.viewline.setVisibility(View.GONE);
            normalViewHolder.tv_notice.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(gameListBean.getShort_img())) {
            // Falls back to a bundled image when the game has no short image URL.
            GlideUtils.LoadRoundImage5(context, R.mipmap.touxiang_2, normalViewHolder.iv_icon);
        } else {
            GlideUtils.LoadRoundImage5(context, gameListBean.getShort_img(), normalViewHolder.iv_icon);
        }
        // Chinese shows alias_name and other languages show en_name, each only when it is
        // non-empty; otherwise the plain name is used.
        if (!TextUtils.isEmpty(gameListBean.getAlias_name()) && CacheBean.getLang().equals("zh-cn")) {
            normalViewHolder.tv_name.setText(gameListBean.getAlias_name());
        } else if (!TextUtils.isEmpty(gameListBean.getEn_name()) && !CacheBean.getLang().equals("zh-cn")) {
            normalViewHolder.tv_name.setText(gameListBean.getEn_name());
        } else {
            normalViewHolder.tv_name.setText(gameListBean.getName());
        }
        // A marquee scrolls only on a single line in the selected state, so all these settings go
        // together; -1 repeats it without end.
        normalViewHolder.tv_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);// 走马灯
        normalViewHolder.tv_name.setMarqueeRepeatLimit(-1);
        normalViewHolder.tv_name.setSingleLine(true);
        normalViewHolder.tv_name.setSelected(true);
        normalViewHolder.tv_name.setFocusable(true);
        normalViewHolder.tv_name.setFocusableInTouchMode(true);
        boolean isUpdate = false;
        // Checks for an update only when process names a single package, with no "|". If that app
        // is installed at version code 12 and the zone's version is "15", the badge is due. A
        // version that is not a plain integer makes parseInt throw.
        if (!TextUtils.isEmpty(zone.getProcess()) && !zone.getProcess().contains("|")) {
            List<PackageInfoBean> versionCodes = Utils.queryFilterApp(true, "", zone.getProcess());
            if (versionCodes.size() > 0) {
                int code = versionCodes.get(0).getCode();
                if (code < Integer.parseInt(zone.getVersion())) {
                    isUpdate = true;
                }
            }
        }
        // The badge also needs CacheBean to report download support.
        if (isUpdate && CacheBean.isSupportDownload()) {
            normalViewHolder.tv_desc.setVisibility(View.VISIBLE);
        } else {
            normalViewHolder.tv_desc.setVisibility(View.GONE);
        }
        // The label reads "accelerating" only for the zone CacheBean holds as the current one.
        if (CacheBean.getGameZoneId().equals(zone.getGame_zone_id())) {
            normalViewHolder.button.setText(context.getString(R.string.accelerating));
        } else {
            normalViewHolder.button.setText(context.getString(R.string.speedgame));
        }
        // The zone index is looked up from the label at click time rather than from zonePos, so a
        // label rewritten through onZoneChange is honored. Either language's server name matches,
        // and with no match the click is ignored. pos is the position as of this bind.
        normalViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    for (int i = 0; i < game_zones.size(); i++) {
                        GameListBean.GameZonesBean bean = game_zones.get(i);
                        if (normalViewHolder.tv_zone.getText().toString().equals(bean.getServer_name()) ||
                                normalViewHolder.tv_zone.getText().toString().equals(bean.getEn_server_name())) {
                            itemClick.onItemClick(pos, i, false);
                            return;
                        }
                    }
                }
            }
        });
        // Resolves the zone from the label in the same way as the row click above.
        normalViewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    for (int i = 0; i < game_zones.size(); i++) {
                        GameListBean.GameZonesBean bean = game_zones.get(i);
                        if (normalViewHolder.tv_zone.getText().toString().equals(bean.getServer_name()) ||
                                normalViewHolder.tv_zone.getText().toString().equals(bean.getEn_server_name())) {
                            itemClick.onItemClick(pos, i, false);
                            return;
                        }
                    }
                }
            }
        });
        // The notice opens the game's hint URL inside WebViewActivity.
        normalViewHolder.tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", gameListBean.getGame_hint_url());
                context.startActivity(intent);
            }
        });
        // Freezes the zone index chosen during this bind for the listeners below.
        final int boundZonePos = zonePos;
        normalViewHolder.tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    // The true flag marks a click on the update badge, while the row and button
                    // clicks pass false.
                    itemClick.onItemClick(pos, boundZonePos, true);
                }
            }
        });
        // Both the more control and the zone label open the zone chooser, passing this row's
        // tv_desc and tv_zone so the callback can rewrite them.
        normalViewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null && game_zones.size() > 1) {
                    itemClick.onZoneChange(pos, boundZonePos, normalViewHolder.tv_desc, normalViewHolder.tv_zone);
                }
            }
        });
        normalViewHolder.tv_zone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This label only takes focus and reports nothing to the callback.
                v.requestFocus();
            }
        });
        normalViewHolder.tv_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null && game_zones.size() > 1) {
                    itemClick.onZoneChange(pos, boundZonePos, normalViewHolder.tv_desc, normalViewHolder.tv_zone);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so with both flags set and a one-item list, position 0 is
        // the footer.
        return (showFootView && position == itemList.size() - 1) ? VIEW_FOOTER : (showHeadView && position == 0) ? VIEW_HEAD : VIEW_NORMAL;
    }

    public void setFootView(boolean showFootView) {
        this.showFootView = showFootView;
    }

    public void setHeadView(boolean showHeadView) {
        this.showHeadView = showHeadView;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnAddGameListener(OnClickAddGameListener onAddGameListener) {
        this.onAddGameListener = onAddGameListener;
    }


    /**
     * 打开到浏览器activity
     *
     * @param url
     */
    public void openInBrowser(String url) {
        //第一步：获取默认的浏览器包名
        String defaultBrowserPackageName = Utils.getDefaultBrowserPackageName(context);
        //第二步：获取默认浏览器的启动页activity
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(defaultBrowserPackageName);
        // Without a default browser package or its launch intent, the link click does nothing.
        if (launchIntent != null) {
            //第三步：设置作用、类型和URI地址，并跳转
            launchIntent.setAction("android.intent.action.VIEW");
            // The launch intent keeps the browser's launcher component, so the URL is sent to that
            // browser instead of to a chooser.
            launchIntent.addCategory("android.intent.category.BROWSABLE");
            launchIntent.setData(Uri.parse(url));
            context.startActivity(launchIntent);
        }
    }


    /**
     * Looks up every view of a game row once, when the holder is created, so binding reuses them.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        View viewline;
        TextView tv_text1, tv_text2, tv_text3, tv_text4;
        TextView tv_zone, tv_zone1, tv_desc, tv_notice, tv_more;
        TextView tv_name;
        LinearLayout ll_content;
        ImageView iv_icon;
        TextView button;
        LinearLayout item_root;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_zone = itemView.findViewById(R.id.tv_zone);
            tv_zone1 = itemView.findViewById(R.id.tv_zone1);
            tv_more = itemView.findViewById(R.id.tv_more);
            tv_text1 = itemView.findViewById(R.id.tv_text1);
            tv_text2 = itemView.findViewById(R.id.tv_text2);
            viewline = itemView.findViewById(R.id.viewline);
            tv_text3 = itemView.findViewById(R.id.tv_text3);
            tv_text4 = itemView.findViewById(R.id.tv_text4);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            button = itemView.findViewById(R.id.button);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_notice = itemView.findViewById(R.id.tv_notice);
            item_root = itemView.findViewById(R.id.item_root);
        }

    }

    /**
     * Also serves the head row; both layouts are searched for the same ids.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_addgame, ll_setlist, item_root;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_addgame = itemView.findViewById(R.id.ll_addgame);
            ll_setlist = itemView.findViewById(R.id.ll_setlist);
            item_root = itemView.findViewById(R.id.item_root);
        }
    }

    /**
     * Receives "1" for add game or "2" for set list from the head and foot rows.
     */
    public interface OnClickAddGameListener {
        void onClickAddGame(String type);
    }
}
