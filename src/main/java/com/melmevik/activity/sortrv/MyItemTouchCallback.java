/*
 * Callback for ItemTouchHelper that allows vertical drags and passes every move to the adapter's
 * onItemMove, so the adapter owns the reordering. The helper calls it during a drag; swipes are
 * disabled through the movement flags.
 */
package com.melmevik.activity.sortrv;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag up and down reorders the rows; swiping is off.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final RecyclerViewAdapter adapter;

    public MyItemTouchCallback(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero swipe flags mean rows cannot be swiped, so onSwiped is not called.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Runs once per position crossed while dragging, with adapter positions of both rows;
        // returning true tells ItemTouchHelper the move happened so the drag continues from the
        // new slot.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Empty because swiping is never enabled.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
