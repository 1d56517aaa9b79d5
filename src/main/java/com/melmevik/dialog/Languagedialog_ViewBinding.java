/*
 * Binds Languagedialog's close icon and two radio buttons to the dialog's fields by view id, and
 * clears them again on unbind. The stored target shows whether the binding is still live.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class Languagedialog_ViewBinding implements Unbinder {
  private Languagedialog target;

  public Languagedialog_ViewBinding(Languagedialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Languagedialog_ViewBinding(Languagedialog target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    Languagedialog target = this.target;
    // The first unbind clears the target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
