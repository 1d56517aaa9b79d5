/*
 * Two-option chooser built on BaseDialog. initView inflates the layout and binds its views, then
 * initData wires the two radio buttons, each of which simply dismisses.
 */
package com.melmevik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevik.R;
import com.melmevik.bean.LineListBean;
import com.melmevik.listener.OnLineItemClick;

import java.util.List;

public class Languagedialog extends BaseDialog {


    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;

    private List<LineListBean> data;

    private Context context;
    private OnLineItemClick lineItemClick;

    /**
     * The raw List is stored in a List<LineListBean> field as an unchecked assignment, so its
     * element types are not checked here.
     */
    public Languagedialog(Context context, List data, OnLineItemClick lineItemClick) {
        super(context);
        this.context = context;
        this.data = data;
        this.lineItemClick = lineItemClick;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.dialog_language, null);
        // Binds to the inflated view rather than the dialog, because BaseDialog sets the content
        // only after initView returns; initData then sees bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initRadioButtons();
    }

    private void initRadioButtons() {
        // Either choice closes through BaseDialog.dismiss, so a configured dismiss animation plays
        // before the window closes.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
