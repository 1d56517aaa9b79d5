/*
 * Binds each HomeGameItemBean tile of a GridViewPager page, setting the cover, a name chosen by
 * app language and a server line. Under "zh-cn" the alias is shown; under other languages the
 * English name and server name are shown, with the plain name as fallback. When type is 0, the
 * first three positions get medal drawables and later ones get a "No." rank text. Any other type
 * hides the rank view.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.HomeGameItemBean;
import com.melmevik.utils.GlideUtils;
import com.belvabex.gvp.adapter.GVPAdapter;

import java.util.List;

public class HotGameItemAdapt extends GVPAdapter<HomeGameItemBean> {
    private Context context;
    private int type;

    public HotGameItemAdapt(int layoutResId, List<HomeGameItemBean> data, int type, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
    }

    @Override
    public void bind(View root, int position, final HomeGameItemBean data) {
        TextView tvRank = root.findViewById(R.id.tv_text);
        ImageView imageView = root.findViewById(R.id.iv_image);
        TextView tvName = root.findViewById(R.id.tv_name1);
        TextView tv_desc1 = root.findViewById(R.id.tv_desc1);

        // The server line is written first so that the English branch can replace it when an
        // English server name exists.
        tv_desc1.setText(data.getServer_name());

        if (!TextUtils.isEmpty(data.getAlias_name())&&CacheBean.getLang().equals("zh-cn")) {
            tvName.setText(data.getAlias_name());
        }else if(!TextUtils.isEmpty(data.getEn_name())&& !CacheBean.getLang().equals("zh-cn")){
            tvName.setText(data.getEn_name());
            if(!TextUtils.isEmpty(data.getEn_server_name())){
                tv_desc1.setText(data.getEn_server_name());
            }
        }else {
            tvName.setText(data.getName());
        }

        GlideUtils.LoadRoundImage2(context, data.getShort_img(), imageView);
        if (type == 0) {
            // Example: position 0 shows the no1 drawable, and position 4 clears drawables and
            // shows "No.5".
            if (position == 0) {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.no1), null, null, null);
            } else if (position == 1) {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.no2), null, null, null);
            } else if (position == 2) {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.no3), null, null, null);
            } else {
                tvRank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvRank.setText("No." + (position + 1));
            }

        } else {
            // Only type 0 shows ranks. Any other value hides the rank view for every tile.
            tvRank.setVisibility(View.GONE);
        }
    }
}
