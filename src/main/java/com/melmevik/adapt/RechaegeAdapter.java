/*
 * Backs an AdapterView of recharge option images in which one position is marked as selected.
 * getView reuses cells through a tag-stored ViewHolder, loading the click image for the selected
 * row and the normal image for every other row. While firstInit is true, it also asks GlideUtils
 * to preload each row's other image, so both states are fetched before the selection changes.
 * setData swaps the list, the selected position and that flag together, then refreshes the view.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmevik.R;
import com.melmevik.bean.RechargeBean;
import com.melmevik.utils.GlideUtils;

import java.util.List;

public class RechaegeAdapter extends BaseAdapter {

    List<RechargeBean.ListBean> list;
    private Context mContext;
    /**
     * The position drawn with the click image; it starts at 0, so the first row is selected until
     * setData moves it.
     */
    private int onClickPos = 0;
    private boolean firstInit = true;

    public RechaegeAdapter(Context mContext, List<RechargeBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * @param list      数据
     * @param onClickPos 选中
     * @param firstInit 第一次赋值
     */
    public void setData(List<RechargeBean.ListBean> list, int onClickPos, boolean firstInit) {
        this.firstInit = firstInit;
        this.list = list;
        this.onClickPos = onClickPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_recharge_imageview, null);
            holder.imageView = convertView.findViewById(R.id.iv_imgs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(list.size()!=0){
            // For example, with four items and onClickPos 2, row 2 gets its click image and
            // preloads its normal one, while rows 0, 1 and 3 get normal images and preload their
            // click images.
            if (position == onClickPos) {
                GlideUtils.LoadRoundImage4(mContext, list.get(position).getMb_click_img_url(), holder.imageView);
                if (firstInit) {
                    GlideUtils.PreLoadImage(mContext, list.get(position).getMb_normal_img_url());
                }
            } else {
                GlideUtils.LoadRoundImage4(mContext, list.get(position).getMb_normal_img_url(), holder.imageView);
                if (firstInit) {
                    GlideUtils.PreLoadImage(mContext, list.get(position).getMb_click_img_url());
                }
            }
        }

        return convertView;
    }

    /**
     * 相当于一个记事本，用于临时记录该条目中的各个资源id,这样当其他条目需要用相同的id时，
     * 只要从cache中拿出来使用即可
     */
    class ViewHolder {
        public ImageView imageView;

    }

}
