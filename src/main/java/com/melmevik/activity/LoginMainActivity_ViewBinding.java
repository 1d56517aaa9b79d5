/*
 * Links LoginMainActivity's framelayout field to the required view with id framelayout. The lookup
 * uses the window's decor view or a given source view. unbind nulls the field once and throws on a
 * second call.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class LoginMainActivity_ViewBinding implements Unbinder {
  private LoginMainActivity target;

  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginMainActivity_ViewBinding(LoginMainActivity target, View source) {
    this.target = target;

    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayout = null;
  }
}
