/*
 * Binds QusetionBean entries into single-text rows through CommonRecyclerAdapter's onUpdate hook.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.text.TextUtils;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.bean.QusetionBean;

import java.util.List;

public class QuestionListAdapt extends CommonRecyclerAdapter<QusetionBean> {

    private Context context;

    public QuestionListAdapt(Context context, int layoutResId, List<QusetionBean> dataList) {
        super(context, layoutResId, dataList);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, QusetionBean item, final int position) {
        // TextUtils.isEmpty treats null and "" alike, so an item with either falls back to its
        // post title; for example, a null title with post title "Refunds" shows "Refunds".
        if (TextUtils.isEmpty(item.getTitle())){
            holder.setText(R.id.tv_text, item.getPost_title());
        }else {
            holder.setText(R.id.tv_text, item.getTitle());
        }
    }

}
