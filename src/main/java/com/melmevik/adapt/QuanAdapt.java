/*
 * Binds QuanBean coupons into rows, marking the first row as chosen and showing each coupon's
 * value in yuan, its minimum spend and its validity range.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.bean.QuanBean;
import com.melmevik.utils.DateUtil;

import java.util.List;

public class QuanAdapt extends CommonRecyclerAdapter<QuanBean> {

    private Context context;

    public QuanAdapt(Context context, int layoutResId, List<QuanBean> dataList, String money) {
        super(context, layoutResId, dataList);
        this.context = context;
        this.money = money;
    }

    private String money = "";

    @Override
    public void onUpdate(BaseAdapterHelper holder, final QuanBean item, final int position) {
        ImageView iv_choice = holder.getView(R.id.iv_choice);
        // Only the first row shows the chosen mark; every other row shows the unchosen one.
        if(0==position){
            iv_choice.setImageResource(R.mipmap.choice);
        }else {
            iv_choice.setImageResource(R.mipmap.nochoice);
        }
        holder.setText(R.id.tv_money, item.getValue() + "元");
        // The text reads as "usable on spends of at least the threshold in yuan, valid from start
        // to expiry". Both times are multiplied by 1000L before DateUtil.formatDirDate formats
        // them; the long literal makes that multiplication long-valued.
        holder.setText(R.id.tv_desc, "消费满" + item.getThreshold() + "元使用，有效期" + DateUtil.formatDirDate(item.getStart_time() * 1000L) + "-" + DateUtil.formatDirDate(item.getExpire_time() * 1000L));
    }

}
