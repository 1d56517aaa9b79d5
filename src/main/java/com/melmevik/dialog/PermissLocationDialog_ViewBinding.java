/*
 * Connects a PermissLocationDialog to its two button text views: the constructor finds the cancel
 * and confirm views by id under a source view and stores them in the dialog's fields, and unbind()
 * sets those fields back to null.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class PermissLocationDialog_ViewBinding implements Unbinder {
    private PermissLocationDialog target;

    public PermissLocationDialog_ViewBinding(PermissLocationDialog target) {
        // Uses the dialog window's decor view as the search root; an id missing there makes the
        // lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    public PermissLocationDialog_ViewBinding(PermissLocationDialog target, View source) {
        this.target = target;
        target.commonDialogCancelTv = Utils.findRequiredViewAsType(source, R.id.common_dialog_cancel_tv, "field 'commonDialogCancelTv'", TextView.class);
        target.commonDialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.common_dialog_confirm_tv, "field 'commonDialogConfirmTv'", TextView.class);
    }

    public void unbind() {
        PermissLocationDialog target = this.target;
        if(target != null) {
            this.target = null;
            target.commonDialogCancelTv = null;
            target.commonDialogConfirmTv = null;
        } else {
            // The first unbind() nulls target, so a second call lands here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
