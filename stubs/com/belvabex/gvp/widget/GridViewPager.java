// Stand-in for the GridViewPager paged-grid widget library: a small working replacement over RecyclerView, with the members this app calls.
package com.belvabex.gvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belvabex.gvp.R;
import com.belvabex.gvp.adapter.GVPAdapter;

/**
 * Horizontally paged grid: page_size items per page in num_columns columns, pages snapping one at
 * a time. The spacing and scroll bar come from the GridViewPager attributes.
 */
public class GridViewPager extends FrameLayout {
    private final RecyclerView recyclerView;
    private final int pageSize;
    private final int numColumns;
    private final int verticalSpacing;
    private final int horizontalSpacing;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridViewPager);
        pageSize = Math.max(1, ta.getInteger(R.styleable.GridViewPager_page_size, 8));
        numColumns = Math.max(1, ta.getInteger(R.styleable.GridViewPager_num_columns, 4));
        verticalSpacing = ta.getDimensionPixelSize(R.styleable.GridViewPager_vertical_spacing, 0);
        horizontalSpacing = ta.getDimensionPixelSize(R.styleable.GridViewPager_horizontal_spacing, 0);
        boolean scrollBarEnable = ta.getBoolean(R.styleable.GridViewPager_scroll_bar_enable, false);
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.widget_recycler_view_pager, this, true);
        recyclerView = findViewById(R.id.rv_rvg_pager);
        recyclerView.setHorizontalScrollBarEnabled(scrollBarEnable);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    /** Shows the adapter's items; an adapter without items is refused. */
    public void setGVPAdapter(GVPAdapter adapter) {
        if (adapter == null || adapter.getCount() <= 0) {
            throw new RuntimeException("GVPAdapter has no items");
        }
        recyclerView.setAdapter(new PageAdapter(adapter));
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final GVPAdapter adapter;

        PageAdapter(GVPAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            return (adapter.getCount() + pageSize - 1) / pageSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int page) {
            LinearLayout pageView = (LinearLayout) holder.itemView;
            pageView.removeAllViews();
            int start = page * pageSize;
            int end = Math.min(start + pageSize, adapter.getCount());
            for (int rowStart = start; rowStart < end; rowStart += numColumns) {
                LinearLayout row = new LinearLayout(pageView.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (rowStart > start) {
                    rowParams.topMargin = verticalSpacing;
                }
                pageView.addView(row, rowParams);
                for (int column = 0; column < numColumns; column++) {
                    FrameLayout cell = new FrameLayout(row.getContext());
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    if (column > 0) {
                        cellParams.leftMargin = horizontalSpacing;
                    }
                    row.addView(cell, cellParams);
                    int position = rowStart + column;
                    if (position < end) {
                        cell.addView(adapter.getItemView(cell, position));
                    }
                }
            }
        }
    }
}
