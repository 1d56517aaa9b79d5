/*
 * Binds FragementGameItem's game list and its ll_none layout to the fragment's fields from the
 * given root view, and clears them on unbind.
 */
package com.melmevik.fragement;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class FragementGameItem_ViewBinding implements Unbinder {
  private FragementGameItem target;

  /**
   * There is no one-argument form here: the caller must pass the fragment's inflated view.
   */
  public FragementGameItem_ViewBinding(FragementGameItem target, View source) {
    this.target = target;

    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'llNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragementGameItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyleview = null;
    target.llNone = null;
  }
}
