// Stand-in for the vlayout virtual-layout library (the served build targets the old support library): a small working replacement over RecyclerView's GridLayoutManager, with the members this app calls.
package com.alibaba.android.vlayout;

/**
 * How one section of a DelegateAdapter is laid out: its columns, gaps, padding and bottom margin.
 * A section takes the full width, one item per row, unless a subclass says otherwise.
 */
public abstract class LayoutHelper {
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    protected int mMarginBottom;

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    /** Items per row. */
    protected int getColumns() {
        return 1;
    }

    /** Whether a short last row stretches its items over the full width. */
    protected boolean isAutoExpand() {
        return false;
    }

    protected int getHGap() {
        return 0;
    }

    protected int getVGap() {
        return 0;
    }
}
