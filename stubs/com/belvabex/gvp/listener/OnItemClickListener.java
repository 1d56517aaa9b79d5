// Stand-in for the GridViewPager paged-grid widget library: a small working replacement over RecyclerView, with the members this app calls.
package com.belvabex.gvp.listener;

import android.view.View;

/**
 * Tap on a grid cell; position is the item's index in the adapter's whole list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
