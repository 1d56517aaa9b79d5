// Stand-in for the aboomy Banner carousel library: a small working replacement over ViewPager, with the members this app calls.
package com.to.aboomy.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page from its item.
 */
public interface HolderCreator {
    View createView(Context context, int index, Object o);
}
