/*
 * Fills each notice row through CommonRecyclerAdapter's onUpdate callback, which passes the
 * recycled row's BaseAdapterHelper and the NoticeBean at that position.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.bean.NoticeBean;
import com.melmevik.utils.GlideUtils;

import java.util.List;

/**
 * Notice rows of the news tab: a rounded cover image, the post title and the creation time.
 */
public class AdNoticeAdapter extends CommonRecyclerAdapter<NoticeBean> {

    /**
     * Kept because onUpdate gets no Context, and GlideUtils needs one to load the cover.
     */
    private Context context;

    public AdNoticeAdapter(Context context, int layoutResId, List<NoticeBean> dataList) {
        super(context, layoutResId, dataList);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, NoticeBean item, final int position) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        GlideUtils.LoadRoundImage6(context, item.getPost_cover_image(), iv_image);
        holder.setText(R.id.tv_title, item.getPost_title());
        // The tv_hot view shows the formatted creation time, not a count.
        holder.setText(R.id.tv_hot, item.getCreate_time_s());
    }

}
