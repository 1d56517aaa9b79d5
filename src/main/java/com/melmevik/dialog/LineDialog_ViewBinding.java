/*
 * Binds LineDialog's close icon and line list by id, and nulls both on unbind. A second unbind
 * throws because the target reference is cleared first.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class LineDialog_ViewBinding implements Unbinder {
  private LineDialog target;

  public LineDialog_ViewBinding(LineDialog target) {
    // Views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LineDialog_ViewBinding(LineDialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LineDialog target = this.target;
    // The target is cleared before the fields, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyleview = null;
  }
}
