/*
 * Binds OrderBean entries into order-history rows. Each row shows the order number after a "订单号："
 * label, the creation time, the paid amount with a currency sign, a payment method name and the
 * product name.
 */
package com.melmevik.adapt;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.bean.OrderBean;

import java.util.List;

public class OrderListAdapt extends CommonRecyclerAdapter<OrderBean> {

    private Context context;

    public OrderListAdapt(Context context, int layoutResId, List<OrderBean> dataList) {
        super(context, layoutResId, dataList);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, final OrderBean item, final int position) {
        holder.setText(R.id.tv_order, "订单号：" + item.getTrade_order_no());
        holder.setText(R.id.tv_time, item.getCreate_time());
        // A coin_type of 0 appends the yuan sign and every other value appends a dollar sign; for
        // example, amount 30 shows "30¥" with type 0 and "30$" with type 1.
        if (item.getCoin_type() == 0) {
            holder.setText(R.id.tv_money, item.getPay_amount() + "¥");
        } else {
            holder.setText(R.id.tv_money, item.getPay_amount() + "$");
        }
        // pay_type must be non-null, since equals is called on it. Codes 1 to 7 and 10 each map to
        // a fixed method name, while any other code sets no text and leaves tv_way as the row last
        // showed it.
        String pay_type = item.getPay_type();
        if (pay_type.equals("5")) {
            holder.setText(R.id.tv_way, "支付宝");
        } else if (pay_type.equals("6")) {
            holder.setText(R.id.tv_way, "微信");
        }else if (pay_type.equals("7")) {
            holder.setText(R.id.tv_way, "PayPal");
        }else if (pay_type.equals("1")) {
            holder.setText(R.id.tv_way, "支付宝二维码");
        }else if (pay_type.equals("2")) {
            holder.setText(R.id.tv_way, "微信二维码");
        }else if (pay_type.equals("3")) {
            holder.setText(R.id.tv_way, "PayPal二维码");
        }else if (pay_type.equals("4")) {
            holder.setText(R.id.tv_way, "微信公众号");
        }else if (pay_type.equals("10")) {
            holder.setText(R.id.tv_way, "Google Play");
        }
        holder.setText(R.id.tv_type, item.getProduct_name());
    }


}
