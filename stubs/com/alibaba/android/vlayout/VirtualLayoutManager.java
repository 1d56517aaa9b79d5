// Stand-in for the vlayout virtual-layout library (the served build targets the old support library): a small working replacement over RecyclerView's GridLayoutManager, with the members this app calls.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid whose span count fits every section's columns: each item of a section gets its
 * share of the row, and each section's padding, gaps and bottom margin become item offsets.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    private DelegateAdapter mDelegateAdapter;

    /**
     * This stub places sections as spans of one shared grid and turns padding, gaps and margins
     * into item offsets, while vlayout's manager lays out each section through its own
     * LayoutHelper.
     */
    private final RecyclerView.ItemDecoration mDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (mDelegateAdapter == null || position == RecyclerView.NO_POSITION
                    || position >= mDelegateAdapter.getItemCount()) {
                return;
            }
            int[] found = mDelegateAdapter.find(position);
            LayoutHelper helper = mDelegateAdapter.getHelper(found[0]);
            int count = mDelegateAdapter.getSectionItemCount(found[0]);
            int columns = helper.getColumns();
            int index = found[1];
            int column = index % columns;
            int row = index / columns;
            int lastRow = (count - 1) / columns;
            int hGap = helper.getHGap();
            outRect.left = column * hGap / columns + (column == 0 ? helper.mPaddingLeft : 0);
            outRect.right = hGap - (column + 1) * hGap / columns + (column == columns - 1 ? helper.mPaddingRight : 0);
            outRect.top = row == 0 ? helper.mPaddingTop : helper.getVGap();
            outRect.bottom = row == lastRow ? helper.mPaddingBottom + helper.mMarginBottom : 0;
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] found = mDelegateAdapter.find(position);
                LayoutHelper helper = mDelegateAdapter.getHelper(found[0]);
                int columns = helper.getColumns();
                if (helper.isAutoExpand()) {
                    int count = mDelegateAdapter.getSectionItemCount(found[0]);
                    int rest = count % columns;
                    if (rest != 0 && found[1] >= count - rest) {
                        return getSpanCount() / rest;
                    }
                }
                return getSpanCount() / columns;
            }
        });
    }

    void setDelegateAdapter(DelegateAdapter delegateAdapter) {
        mDelegateAdapter = delegateAdapter;
    }

    /** Sets the span count to a common multiple of every section's columns (and short rows). */
    void onSectionsChanged() {
        int spans = 1;
        for (int i = 0; i < mDelegateAdapter.getSectionCount(); i++) {
            LayoutHelper helper = mDelegateAdapter.getHelper(i);
            int columns = helper.getColumns();
            spans = lcm(spans, columns);
            if (helper.isAutoExpand()) {
                for (int rest = 2; rest < columns; rest++) {
                    spans = lcm(spans, rest);
                }
            }
        }
        setSpanCount(spans);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(mDecoration);
        view.addItemDecoration(mDecoration);
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
