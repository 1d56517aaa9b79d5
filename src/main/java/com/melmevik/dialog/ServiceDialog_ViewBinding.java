/*
 * Binds ServiceDialog's annotated view fields and clears them again. The one-argument constructor
 * searches the dialog's window decor view, so it must be used only after setContentView. Each
 * lookup is required, and ButterKnife throws if an id is missing or the view has the wrong type.
 * unbind nulls every field and may be called only once.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class ServiceDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ServiceDialog target;

  public ServiceDialog_ViewBinding(ServiceDialog target) {
    // The decor view holds the content set by setContentView, which is where the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceDialog_ViewBinding(ServiceDialog target, View source) {
    this.target = target;

    // The field name in each string appears in ButterKnife's error message when that view is
    // missing.
    target.commonDialogTitleTv = Utils.findRequiredViewAsType(source, R.id.common_dialog_title_tv, "field 'commonDialogTitleTv'", TextView.class);
    target.commonDialogMessageTv = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv, "field 'commonDialogMessageTv'", TextView.class);
    // Bound as a plain View, so no type check is made.
    target.commonDialogVerticalLine = Utils.findRequiredView(source, R.id.common_dialog_vertical_line, "field 'commonDialogVerticalLine'");
    target.commonDialogCancelTv = Utils.findRequiredViewAsType(source, R.id.common_dialog_cancel_tv, "field 'commonDialogCancelTv'", TextView.class);
    target.commonDialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.common_dialog_confirm_tv, "field 'commonDialogConfirmTv'", TextView.class);
    target.commonDialogBottomLl = Utils.findRequiredViewAsType(source, R.id.common_dialog_bottom_ll, "field 'commonDialogBottomLl'", RelativeLayout.class);
    target.commonDialogMessageTv2 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv2, "field 'commonDialogMessageTv2'", TextView.class);
    target.commonDialogMessageTv3 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv3, "field 'commonDialogMessageTv3'", TextView.class);
    target.commonDialogMessageTv4 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv4, "field 'commonDialogMessageTv4'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceDialog target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding can't be used again.
    this.target = null;

    target.commonDialogTitleTv = null;
    target.commonDialogMessageTv = null;
    target.commonDialogVerticalLine = null;
    target.commonDialogCancelTv = null;
    target.commonDialogConfirmTv = null;
    target.commonDialogBottomLl = null;
    target.commonDialogMessageTv2 = null;
    target.commonDialogMessageTv3 = null;
    target.commonDialogMessageTv4 = null;
  }
}
