// Stand-in for the aboomy Banner carousel library: a small working replacement over ViewPager, with the members this app calls.
package com.to.aboomy.banner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Page indicator the banner places over its pages and tells of page changes.
 */
public interface Indicator extends ViewPager.OnPageChangeListener {

    View getView();

    /** Where the banner places the view; null for its default place. */
    RelativeLayout.LayoutParams getParams();

    void initIndicatorCount(int pagerCount);
}
