/*
 * Butter Knife binding that finds the ActivityMore views by id, assigns them to its fields and
 * nulls them on unbind. The one-argument form looks in the window's decor view, so it needs the
 * content view to be set already. unbind can run only once.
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

public class ActivityMore_ViewBinding implements Unbinder {
  private ActivityMore target;

  public ActivityMore_ViewBinding(ActivityMore target) {
    // The whole window's root is searched, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMore_ViewBinding(ActivityMore target, View source) {
    this.target = target;

    // split is a plain View, so only the id is checked, not the type.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    // Throws when the id is absent or the view class differs; the quoted text names the field in
    // the message.
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layouts, "field 'titleLayout'", LinearLayout.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityMore target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.titleLayout = null;
    target.recyleview = null;
    target.refreshLayout = null;
  }
}
