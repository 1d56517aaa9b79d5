/*
 * Lists LineListBean rows with a name and a ping in milliseconds, such as 35 shown as "35ms". The
 * row whose position equals selectPos gets the first colour and every other row gets the second.
 * setPos only updates the stored index, so rows recolour once the adapter rebinds them.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.bean.LineListBean;

import java.util.List;

public class LineAdapt extends CommonRecyclerAdapter<LineListBean> {

    private Context context;
    private int selectPos;

    public LineAdapt(Context context, int layoutResId, List<LineListBean> list, int selectPos) {
        super(context, layoutResId, list);
        this.context = context;
        this.selectPos = selectPos;
    }

    public void setPos(int pos){
        selectPos = pos;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, LineListBean item, final int position) {
        TextView tv_text = helper.getView(R.id.tv_text);

        // The text colour is set in both branches, so a recycled row never keeps the highlight of
        // an earlier position.
        if(selectPos == position){
            tv_text.setTextColor(context.getResources().getColor(R.color.newcolcor1));
        }else {
            tv_text.setTextColor(context.getResources().getColor(R.color.newcolcor2));
        }

        helper.setText(R.id.tv_text, item.getName());
        helper.setText(R.id.tv_pin, item.getPing() +"ms");

    }

}
