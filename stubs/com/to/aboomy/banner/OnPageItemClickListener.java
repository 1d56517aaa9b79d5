// Stand-in for the aboomy Banner carousel library: a small working replacement over ViewPager, with the members this app calls.
package com.to.aboomy.banner;

import android.view.View;

/**
 * Tap on a banner page; position is the page's index in the list given to setPages.
 */
public interface OnPageItemClickListener {
    void onPageItemClick(View view, int position);
}
