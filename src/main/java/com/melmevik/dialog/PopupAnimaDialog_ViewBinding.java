/*
 * Fills a PopupAnimaDialog's nine view fields by looking each one up by id under a source view,
 * with a type check for every field except the divider, and unbind() nulls them all again.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class PopupAnimaDialog_ViewBinding implements Unbinder {
    private PopupAnimaDialog target;

    public PopupAnimaDialog_ViewBinding(PopupAnimaDialog target) {
        // Without an explicit view, the dialog window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing, and the typed lookups also throw on a view of the
     * wrong type, so the layout must contain every one of these views.
     */
    public PopupAnimaDialog_ViewBinding(PopupAnimaDialog target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.common_dialog_title_tv, "field 'title'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.common_dialog_close_iv, "field 'close'", ImageView.class);
        target.topRl = Utils.findRequiredViewAsType(source, R.id.common_dialog_top_rl, "field 'topRl'", RelativeLayout.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv, "field 'msg'", TextView.class);
        target.tv_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tv_desc2'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.common_dialog_cancel_tv, "field 'cancel'", TextView.class);
        // The divider is stored as a plain View, so its type is not checked.
        target.verticalLine = Utils.findRequiredView(source, R.id.common_dialog_vertical_line, "field 'verticalLine'");
        target.confirm = Utils.findRequiredViewAsType(source, R.id.common_dialog_confirm_tv, "field 'confirm'", TextView.class);
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.common_dialog_bottom_ll, "field 'bottomLl'", LinearLayout.class);
    }

    /**
     * Clearing target first makes a second unbind() throw instead of running again; afterward all
     * of the dialog's view fields are null.
     */
    public void unbind() {
        PopupAnimaDialog target = this.target;
        if(target != null) {
            this.target = null;
            target.title = null;
            target.close = null;
            target.topRl = null;
            target.msg = null;
            target.tv_desc2 = null;
            target.cancel = null;
            target.verticalLine = null;
            target.confirm = null;
            target.bottomLl = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
