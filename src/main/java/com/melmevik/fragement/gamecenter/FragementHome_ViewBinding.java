/*
 * Finds the view with id recyleview inside the given root and assigns it to the fragment's field,
 * throwing when it is missing or of another type; unbind clears the field and target, and a second
 * unbind throws.
 */
package com.melmevik.fragement.gamecenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class FragementHome_ViewBinding implements Unbinder {
  private FragementHome target;

  public FragementHome_ViewBinding(FragementHome target, View source) {
    this.target = target;

    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragementHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyleview = null;
  }
}
