/*
 * Binds MemberDiffDialog's image, three detail text views and the tvOk and tvNo text views by id,
 * and clears them on unbind. The dialog's own window decor view is the root unless another view is
 * passed in.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class MemberDiffDialog_ViewBinding implements Unbinder {
  private MemberDiffDialog target;

  public MemberDiffDialog_ViewBinding(MemberDiffDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberDiffDialog_ViewBinding(MemberDiffDialog target, View source) {
    this.target = target;

    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", ImageView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFinal = Utils.findRequiredViewAsType(source, R.id.tv_final, "field 'tvFinal'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // tvOk and tvNo are bound as TextView, so the layout may use any TextView subclass for them.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberDiffDialog target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvChange = null;
    target.tvTime = null;
    target.tvFinal = null;
    target.tvOk = null;
    target.tvNo = null;
  }
}
