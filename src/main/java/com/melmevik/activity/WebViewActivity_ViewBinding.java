/*
 * Butter Knife binding for WebViewActivity. It finds each view by id, stores it in the activity's
 * fields and attaches the click handler of the button view. unbind nulls the fields and also
 * removes that listener, using the view kept in buttonView. The one-argument form searches the
 * window's decor view, and unbind may run only once.
 */
package com.melmevik.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View buttonView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searching from the decor view needs the content layout to be in place already.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // split1 and split are plain Views, so only their presence is checked.
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'llNone'", RelativeLayout.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // The button must exist because it backs both a field and the onViewClicked method; the text
    // names both in the error.
    View view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching again.
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    // DebouncingOnClickListener lets one click through and ignores clicks that follow it at once,
    // which stops a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can call the activity's method.
        target.onViewClicked();
      }
    });
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.split1 = null;
    target.split = null;
    target.rightimageview = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.llNone = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.pb = null;
    target.button = null;
    target.background = null;

    // Removing the listener drops its reference to the activity; buttonView would be null on a
    // second call, but the check above throws first.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
