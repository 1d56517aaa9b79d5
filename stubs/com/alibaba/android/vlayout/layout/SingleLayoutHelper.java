// Stand-in for the vlayout virtual-layout library (the served build targets the old support library): a small working replacement over RecyclerView's GridLayoutManager, with the members this app calls.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Section of one full-width item.
 */
public class SingleLayoutHelper extends LayoutHelper {

    public SingleLayoutHelper() {
    }
}
