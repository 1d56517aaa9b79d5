/*
 * Connects the fields of an ActivityMoreFree to views in its layout and later releases them. The
 * one-argument constructor searches the activity's whole window, while the two-argument one
 * searches a given root view. unbind clears every bound field and may succeed only once per
 * binding.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.melmevik.view.EmptyRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityMoreFree_ViewBinding implements Unbinder {
  private ActivityMoreFree target;

  public ActivityMoreFree_ViewBinding(ActivityMoreFree target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is absent from source. The typed
   * lookups also throw if the view has another class. The title layout is looked up by the id
   * title_layouts.
   */
  public ActivityMoreFree_ViewBinding(ActivityMoreFree target, View source) {
    this.target = target;

    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layouts, "field 'titleLayout'", LinearLayout.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityMoreFree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call throw the exception above
    // instead of running again.
    this.target = null;

    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.titleLayout = null;
    target.recyleview = null;
    target.refreshLayout = null;
  }
}
