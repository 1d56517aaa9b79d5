/*
 * Adapter for GameListBean rows built on CommonRecyclerAdapter, which inflates the given layout
 * for each item.
 */
package com.melmevik.adapt;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.bean.GameListBean;
import com.melmevik.listener.OnItemClick;

import java.util.List;

public class SpeedListAdapt extends CommonRecyclerAdapter<GameListBean> {

    private Context context;
    private OnItemClick itemClick;

    public SpeedListAdapt(Context context, int layoutResId, List<GameListBean> datas, OnItemClick itemClick) {
        super(context, layoutResId, datas);
        this.context = context;
        this.itemClick = itemClick;
    }

    /**
     * Binds nothing, so each row shows only its layout's default content and clicks reach no
     * listener.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, GameListBean item, final int position) {

    }
}
