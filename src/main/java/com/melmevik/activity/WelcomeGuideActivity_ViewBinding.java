/*
 * Butter Knife binding for WelcomeGuideActivity that finds the pager and the jump text by id and
 * routes taps on the jump text to onViewClicked. unbind clears both fields and removes that click
 * listener. Lookups start at the window's decor view, and unbind works once.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.R;

public class WelcomeGuideActivity_ViewBinding implements Unbinder {
  private WelcomeGuideActivity target;

  /**
   * Held so unbind can remove the click listener from this view.
   */
  private View tvJumpView;

  public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target) {
    // The decor view is the window root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeGuideActivity_ViewBinding(final WelcomeGuideActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // A missing tv_jump fails here, with a message naming both the field and the click method it
    // backs.
    View view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onViewClicked'");
    target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    tvJumpView = view;
    // Debouncing ignores a tap that follows one it just passed through, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv_jump = null;

    // Detaching the listener stops the view from keeping the activity reachable after unbind.
    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
  }
}
