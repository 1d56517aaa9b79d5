/*
 * Backs an AdapterView of menu entries given as display strings, each shown as a label with an
 * icon above it. getView inflates item_menu once per recycled cell, caches its TextView in a
 * ViewHolder stored as the view's tag, and then picks the icon by comparing the entry's text with
 * string resources of the current Context. The adapter reads the list it was given in place, so
 * changes to that list appear only after the host refreshes the view.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmevik.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    /**
     * getCount and getView both read this list directly, so it must be non-null.
     */
    private List<String> list;
    private Context mContext;

    public MenuAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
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
        // Every row reports id 0, so row ids do not tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so one is inflated and a holder
        // is attached as its tag. Otherwise the existing holder is reused, and findViewById runs
        // only once per cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_menu, null);
            holder.tv_menu = convertView.findViewById(R.id.tv_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_menu.setText(list.get(position));
        // The icon is chosen by text equality with localized strings, so an entry matches only
        // when it was built from the same resource in the same locale; for example, the text of
        // R.string.share gets R.mipmap.shareicon. The drawable goes in the top slot, above the
        // label. When no branch matches, no drawable is set and the cell keeps whatever icon it
        // showed before.
        if (list.get(position).equals(mContext.getString(R.string.question))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.wt), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.notice))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.xx), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.onlineservice))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.kf), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.order))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.myorder), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.share))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.shareicon), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.google))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.google), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.setting))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.wtfk), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.recharge_coupon))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.coupon), null, null);
        } else if (list.get(position).equals(mContext.getString(R.string.freemeb))) {
            holder.tv_menu.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.mipmap.free_member), null, null);

        }
        return convertView;
    }

    /**
     * 相当于一个记事本，用于临时记录该条目中的各个资源id,这样当其他条目需要用相同的id时，
     * 只要从cache中拿出来使用即可
     */
    class ViewHolder {
        /**
         * Filled once when the cell is inflated and reused on every later bind of that cell.
         */
        public TextView tv_menu;

    }

}
