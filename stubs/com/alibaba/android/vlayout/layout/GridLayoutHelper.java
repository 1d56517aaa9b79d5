// Stand-in for the vlayout virtual-layout library (the served build targets the old support library): a small working replacement over RecyclerView's GridLayoutManager, with the members this app calls.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Section laid out as a grid of spanCount equal columns.
 */
public class GridLayoutHelper extends LayoutHelper {
    private final int mSpanCount;
    private boolean mAutoExpand = true;
    private int mHGap;
    private int mVGap;

    public GridLayoutHelper(int spanCount) {
        // A count below 1 becomes 1 in this stub, where vlayout's GridLayoutHelper throws an
        // IllegalArgumentException.
        mSpanCount = Math.max(1, spanCount);
    }

    public void setAutoExpand(boolean isAutoExpand) {
        mAutoExpand = isAutoExpand;
    }

    /** Same gap between rows and between columns. */
    public void setGap(int gap) {
        mHGap = gap;
        mVGap = gap;
    }

    @Override
    protected int getColumns() {
        return mSpanCount;
    }

    @Override
    protected boolean isAutoExpand() {
        return mAutoExpand;
    }

    @Override
    protected int getHGap() {
        return mHGap;
    }

    @Override
    protected int getVGap() {
        return mVGap;
    }
}
