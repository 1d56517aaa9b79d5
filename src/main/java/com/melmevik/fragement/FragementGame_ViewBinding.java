/*
 * Binds FragementGame's tab layout, view pager, search and image icons and two container layouts
 * from the fragment's root view, and releases them on unbind. Every view is required, so the
 * layout must contain all six ids with matching types.
 */
package com.melmevik.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.google.android.material.tabs.TabLayout;

public class FragementGame_ViewBinding implements Unbinder {
  private FragementGame target;

  public FragementGame_ViewBinding(FragementGame target, View source) {
    // The root is the fragment's view, passed in by whoever creates this binding.
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragementGame target = this.target;
    // Throws on a second call, because the first call nulls the target before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.ivSearch = null;
    target.ivImage = null;
    target.llContent = null;
    target.rlAll = null;
  }
}
