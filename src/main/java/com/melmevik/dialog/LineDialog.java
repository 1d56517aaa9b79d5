/*
 * Shows a list of lines in a dialog with one item marked as chosen, and reports the tapped
 * position to a callback. initView inflates the layout and binds the close icon and the list;
 * initData then sets up the list, which needs those bound views. The caller's list and starting
 * position go straight to LineAdapt, and the adapter's marked position is updated on each tap
 * before the callback runs.
 */
package com.melmevik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.adapt.LineAdapt;
import com.melmevik.bean.LineListBean;
import com.melmevik.listener.OnLineItemClick;
import com.melmevik.utils.Utils;
import com.melmevik.view.RecyclerViewDivider;

import java.util.List;

/**
 * 线路
 */
public class LineDialog extends BaseDialog {


    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.recyleview)
    RecyclerView recyleview;
    /**
     * The caller's list itself, not a copy; LineAdapt renders it with the item_line layout.
     */
    private List<LineListBean> data;
    private LineAdapt adapt;
    private int clickPos;

    private Context context;
    /**
     * May be null; the item click handler checks for it before using it.
     */
    private OnLineItemClick lineItemClick;

    /**
     * clickPos is handed to the adapter as the item marked as selected when the list opens.
     */
    public LineDialog(Context context, List data, int clickPos, OnLineItemClick lineItemClick) {
        super(context);
        this.context = context;
        this.data = data;
        this.clickPos = clickPos;
        this.lineItemClick = lineItemClick;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.dialog_line, null);
        // Fills ivClose and recyleview, which initrecyleview needs when it runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initrecyleview();
    }

    private void initrecyleview() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(manager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        // The divider is 1 dp, converted to pixels for this screen, so it looks the same thickness
        // on every density.
        recyleview.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL, Utils.dip2px(getContext(), 1.0F), context.getResources().getColor(R.color.division)));
        adapt = new LineAdapt(context, R.layout.item_line, data, clickPos);
        recyleview.setAdapter(adapt);
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // The adapter's marked item only moves when someone is listening. With a null
                // callback the tap just closes the list.
                if (lineItemClick != null) {
                    // Marks the tapped row before calling back, so the adapter already shows the
                    // new choice.
                    adapt.setPos(position);
                    lineItemClick.onItemClick(position);
                }
                // A tap on any item always closes the dialog.
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
