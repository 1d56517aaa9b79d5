/*
 * Binds each country-code entry to a row, showing its zh text beside a flag drawable that is
 * looked up by name at runtime.
 */
package com.melmevik.adapt;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melmevik.R;
import com.melmevik.bean.CodeBean;

import java.util.Locale;
import java.util.List;

public class CountryCodeAdapt extends CommonRecyclerAdapter<CodeBean> {
    private Context context;

    public CountryCodeAdapt(Context context, int layoutId, List<CodeBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CodeBean item, int position) {
        Resources res = context.getResources();
        // Builds the drawable name from the lowercased locale, e.g. "US" becomes "flag_us".
        // Locale.ROOT keeps the lowercasing independent of the device language. getIdentifier
        // yields 0 when no drawable has that name.
        int resId = res.getIdentifier("flag_" + item.getLocale().toLowerCase(Locale.ROOT),
                "drawable", context.getPackageName());
        ((TextView)helper.getView(R.id.label)).setText(getItem(position).getZh());
        ImageView icon = helper.getView(R.id.icon);
        icon.setImageResource(resId);
    }

}
