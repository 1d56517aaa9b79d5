/*
 * Binds FragementNotice's banner, title text, list and a NestedScrollView from the given root
 * view, and clears them on unbind.
 */
package com.melmevik.fragement;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.to.aboomy.banner.Banner;

public class FragementNotice_ViewBinding implements Unbinder {
  private FragementNotice target;

  public FragementNotice_ViewBinding(FragementNotice target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The RecyclerView and the NestedScrollView are separate required ids; the layout must contain
    // both.
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    FragementNotice target = this.target;
    // The target is cleared first, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvTitle = null;
    target.recyleview = null;
    target.scroll = null;
  }
}
