/*
 * Lists recharge options in a RecyclerView, one image per row, with one position selected.
 * onBindViewHolder shows the click image for the selected row and the normal image for the others,
 * preloads the opposite image while firstInit is true, and wires each image to report taps through
 * OnItemClickListener. Selection moves only through setData, which sets the index and redraws
 * every row; a tap alone changes nothing here.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.R;
import com.melmevik.bean.RechargeBean;
import com.melmevik.utils.GlideUtils;

import java.util.List;

/**
 * 充值列表
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {

    private List<RechargeBean.ListBean> list;
    private final Context mContext;
    private int selectedIndex = 0;//当前选中的index
    private boolean firstInit = true;

    public RechargeAdapter(Context context, List<RechargeBean.ListBean> list) {
        mContext = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * item点击事件
     */
    private View.OnClickListener itemClickListener(final int position) {
        // Each call builds a new listener bound to one position, and the item is looked up from
        // the current list when the tap happens. With no listener registered, taps are ignored.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && v != null) {
                    onItemClickListener.onClick(v, list.get(position), position);
                }
            }
        };
    }

    /**
     * @param list       数据
     * @param position   选中
     * @param firstInit  第一次赋值
     */
    public void setData(List<RechargeBean.ListBean> list, int position, boolean firstInit) {
        this.firstInit = firstInit;
        this.list = list;
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_imageview, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RechargeBean.ListBean item = list.get(position);
        // Replaced on every bind, so a recycled holder reports its new position.
        holder.imageView.setOnClickListener(itemClickListener(position));

        if(list.size()!=0){
            if (position == selectedIndex) {
                GlideUtils.LoadRoundImage4(mContext, item.getMb_click_img_url(), holder.imageView);
                if (firstInit) {
                    GlideUtils.PreLoadImage(mContext, item.getMb_normal_img_url());
                }
            } else {
                GlideUtils.LoadRoundImage4(mContext, item.getMb_normal_img_url(), holder.imageView);
                if (firstInit) {
                    GlideUtils.PreLoadImage(mContext, item.getMb_click_img_url());
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a check.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type string is parsed into its view type; for example, "2" gives 2, while a
        // null or non-numeric type throws NumberFormatException. onCreateViewHolder ignores the
        // type, so every type inflates the same layout, but RecyclerView recycles holders only
        // within a single type.
        return Integer.parseInt(list.get(position).getType());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_imgs);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Passing null stops tap reporting.
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the item at that position in the current list, and the
         * position.
         */
        void onClick(View v, RechargeBean.ListBean item, int position);
    }

}
