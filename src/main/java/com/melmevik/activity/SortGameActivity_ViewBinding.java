/*
 * Binds SortGameActivity's title text and back arrow, the only annotated views, and clears them on
 * unbind. A missing id or a wrong type makes construction fail, and a second unbind throws.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class SortGameActivity_ViewBinding implements Unbinder {
  private SortGameActivity target;

  public SortGameActivity_ViewBinding(SortGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SortGameActivity_ViewBinding(SortGameActivity target, View source) {
    this.target = target;

    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    SortGameActivity target = this.target;
    // The target is set to null before the fields are cleared, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titletextview = null;
    target.leftimageview = null;
  }
}
