/*
 * Draws a divider between RecyclerView rows; it only passes context and orientation to
 * DividerItemDecoration and adds no drawing of its own.
 */
package com.melmevik.activity.sortrv;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider line between the rows of the game order list.
 */
public class MyItemDecoration extends DividerItemDecoration {

    public MyItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
