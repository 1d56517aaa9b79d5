/*
 * Connects OnlineActivity's layout views to its fields and routes taps on the QQ row to
 * onViewClicked. Lookups run against the window decor view unless another root is passed, and
 * every one is required. The QQ row's view is kept in viewLlQq so that unbind can remove its click
 * listener as well as nulling the fields. unbind forgets the activity first, so calling it twice
 * throws IllegalStateException.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.R;

public class OnlineActivity_ViewBinding implements Unbinder {
  private OnlineActivity target;

  /**
   * Held only so unbind can detach the listener set in the constructor.
   */
  private View viewLlQq;

  @UiThread
  public OnlineActivity_ViewBinding(OnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineActivity_ViewBinding(final OnlineActivity target, View source) {
    this.target = target;

    View view;
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // The row is found once as a plain View. That one view is type-checked into the llQq field by
    // castView and also serves as the click source.
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    viewLlQq = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
  }

  @Override
  public void unbind() {
    OnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQq = null;
    target.llQq = null;
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;

    // Without this, the row would keep a listener that calls into the released activity.
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;
  }
}
