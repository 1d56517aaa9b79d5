/*
 * Shows a list of coupon items in a vertical RecyclerView inside a dialog and reports which row
 * was tapped. initView inflates the text_recyleview layout and binds the recyleview field through
 * ButterKnife, and initData then builds the list on that field, so initData needs initView to have
 * run first. A tap passes the row position to the callback, if one was given, and closes the
 * dialog.
 */
package com.melmevik.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.adapt.CouponAdapt;
import com.melmevik.bean.CouponBean;
import com.melmevik.listener.OnLineItemClick;
import com.melmevik.utils.Utils;
import com.melmevik.view.RecyclerViewDivider;

import java.util.List;

public class SpinnerDialog extends BaseDialog {

    @BindView(R.id.recyleview)
    RecyclerView recyleview;


    private Context context;

    private CouponAdapt adapt;

    private List<CouponBean> data;

    private OnLineItemClick lineItemClick;

    /**
     * data is a raw List, stored as given and handed to the adapter; lineItemClick may be null, in
     * which case a tap only closes the dialog.
     */
    public SpinnerDialog(Context context, List data, OnLineItemClick lineItemClick) {
        super(context);
        this.context = context;
        this.data = data;
        this.lineItemClick = lineItemClick;
    }


    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.text_recyleview, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initrecyleview();
    }

    private void initrecyleview() {
        //竖向滑动列表
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider between rows whose thickness is 1 dp converted to pixels for this screen,
        // drawn in the division colour.
        recyleview.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL,
                Utils.dip2px(getContext(), 1.0F), context.getResources().getColor(R.color.division))); //分割线

        // Each row is inflated from item_recharge_spinner and filled from the matching item of
        // data.
        adapt = new CouponAdapt(context, R.layout.item_recharge_spinner, data);
        recyleview.setAdapter(adapt);

        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                if (lineItemClick != null) {
                    lineItemClick.onItemClick(position);
                }
                // Runs after the callback, so the listener sees the position before the dialog
                // closes, and runs whether or not a listener is set.
                dismiss();
            }
        });

    }

}
