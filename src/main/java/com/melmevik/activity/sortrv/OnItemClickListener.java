/*
 * Abstract RecyclerView touch listener that feeds every touch event to a GestureDetector and maps
 * single taps and long presses to the row under the finger. Subclasses get the ViewHolder and its
 * adapter position. It never intercepts, so rows and scrolling still get their events.
 */
package com.melmevik.activity.sortrv;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on the rows of a RecyclerView into onItemClick and onItemLongClick.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Kept so the gesture callbacks can find the row under the touch point.
     */
    private final RecyclerView recyclerView;
    /**
     * Holds the gesture state across the events of one touch.
     */
    private final GestureDetector gestureDetector;

    public OnItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector uses the RecyclerView's context, so it is built once per listener.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space finds no child and reports nothing.
                View child = OnItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = OnItemClickListener.this.recyclerView.getChildViewHolder(child);
                    // getAdapterPosition can be NO_POSITION (-1) if the row is being removed, and
                    // subclasses get that value as is.
                    onItemClick(vh, vh.getAdapterPosition());
                }
                // Returning true marks the tap handled inside the detector only; the touch still
                // reaches the row.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Same lookup as a tap, so a long press outside any row is ignored.
                View child = OnItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = OnItemClickListener.this.recyclerView.getChildViewHolder(child);
                    onItemLongClick(vh, vh.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector before the children see it, so taps and long presses
        // are noticed without taking the gesture.
        gestureDetector.onTouchEvent(e);
        // Since this never returns true, RecyclerView does not send the rest of a gesture to
        // onTouchEvent below.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Feeds the detector too, in case events arrive this way.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder, int position);

    public abstract void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position);
}
