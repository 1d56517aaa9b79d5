/*
 * A RecyclerView that hides itself and shows a separate empty view when its adapter holds no
 * items, and does the reverse otherwise. setAdapter registers an observer on the new adapter, and
 * the observer recomputes visibility on each full change, insert or remove. Visibility is checked
 * only when the adapter reports a change, not when the adapter or the empty view is set. So a list
 * that starts empty stays visible until the first notify call.
 */
package com.melmevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevik.utils.LogUtils;

public class EmptyRecyclerView extends RecyclerView {

    private static final String TAG = "EmptyRecyclerView";
    /**
     * Optional; while null, the observer does nothing.
     */
    private View mEmptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {

            LogUtils.d(TAG, "数据改变 >>>  onChanged: ");
            Adapter adapter = getAdapter();
            // With no adapter or no empty view, both visibilities stay as they are.
            if(adapter != null && mEmptyView != null) {

                // The two branches are exclusive: exactly one of this list and the empty view is
                // VISIBLE, and the other is GONE.
                if(adapter.getItemCount() == 0) {
                    LogUtils.d(TAG, "数据改变 >>>  数据为空: ");
                    mEmptyView.setVisibility(View.VISIBLE);
                    EmptyRecyclerView.this.setVisibility(View.GONE);
                } else {
                    LogUtils.d(TAG, "数据改变 >>>  不为空: ");
                    mEmptyView.setVisibility(View.GONE);
                    EmptyRecyclerView.this.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserts and removes change the item count, so they run the full check. Other range
            // events keep the observer's default handling and do not recheck.
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public void setEmptyView(View emptyView){
        mEmptyView = emptyView;
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the adapter it watched, so it is never registered twice nor kept
        // on an adapter that was replaced.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        LogUtils.d(TAG, "setAdapter: adapter::"+adapter );
        if(adapter != null){
            adapter.registerAdapterDataObserver(emptyObserver);
        }

    }
}
