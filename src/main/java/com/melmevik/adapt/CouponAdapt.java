/*
 * Lists coupon names and highlights the one row whose position equals pos, which starts at 0.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.bean.CouponBean;

import java.util.List;

public class CouponAdapt extends CommonRecyclerAdapter<CouponBean> {
    private Context context;
    private int pos = 0;

    public CouponAdapt(Context context, int layoutId, List<CouponBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    /**
     * Only stores the index; no notify call is made here, so the highlight moves when rows are
     * next bound.
     */
    public void setPos(int pos) {
        this.pos = pos;

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CouponBean item, int position) {
        helper.setText(R.id.tv_text, item.getName());
        TextView text = helper.getView(R.id.tv_text);
        if (position == pos) {
            //选择时背景颜色
            text.setBackgroundColor(context.getResources().getColor(R.color.colcor11));
        } else {
            // Clearing is needed because rows are recycled, and a reused view would otherwise keep
            // an old highlight.
            text.setBackground(null);
        }
    }
}
