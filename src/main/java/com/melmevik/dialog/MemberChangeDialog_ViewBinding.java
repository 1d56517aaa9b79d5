/*
 * Binds MemberChangeDialog's seven views to the dialog's fields by id: an image, four text views,
 * a button and a radio button. It sets them back to null on unbind. Each lookup fails with an
 * exception naming the field if the id is missing or the view is of another type.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class MemberChangeDialog_ViewBinding implements Unbinder {
  private MemberChangeDialog target;

  public MemberChangeDialog_ViewBinding(MemberChangeDialog target) {
    // The window's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public MemberChangeDialog_ViewBinding(MemberChangeDialog target, View source) {
    this.target = target;

    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFinal = Utils.findRequiredViewAsType(source, R.id.tv_final, "field 'tvFinal'", TextView.class);
    target.buChange = Utils.findRequiredViewAsType(source, R.id.bu_change, "field 'buChange'", Button.class);
    target.rbChange = Utils.findRequiredViewAsType(source, R.id.rb_change, "field 'rbChange'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MemberChangeDialog target = this.target;
    // Unbinding twice is an error: the first call clears the target that this check reads.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvName = null;
    target.tvChange = null;
    target.tvTime = null;
    target.tvFinal = null;
    target.buChange = null;
    target.rbChange = null;
  }
}
