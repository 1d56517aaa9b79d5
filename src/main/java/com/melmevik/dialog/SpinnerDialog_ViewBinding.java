/*
 * Looks up the RecyclerView of a SpinnerDialog by id in a source view, by default the dialog
 * window's decor view, and stores it in the dialog's recyleview field. unbind nulls that field and
 * its own target, so a second call throws IllegalStateException.
 */
package com.melmevik.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class SpinnerDialog_ViewBinding implements Unbinder {
    private SpinnerDialog target;

    public SpinnerDialog_ViewBinding(SpinnerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SpinnerDialog_ViewBinding(SpinnerDialog target, View source) {
        this.target = target;

        // Fails if the id is not found or the view is not a RecyclerView, naming the field in its
        // message.
        target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SpinnerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyleview = null;
    }
}
