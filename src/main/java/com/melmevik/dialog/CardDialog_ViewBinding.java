/*
 * Binds CardDialog's views by id. The constructor looks up each required view in the source view,
 * stores it in the dialog's fields, and routes taps on the image and the submit button to
 * onViewClicked. unbind reverses this once, clearing the fields and both listeners.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.R;

public class CardDialog_ViewBinding implements Unbinder {
  private CardDialog target;

  /**
   * Kept only so unbind can remove the listeners. The edit fields get no listener, so they need no
   * such field.
   */
  private View tvImageView;

  private View buSubmitView;

  /**
   * Binds against the decor view, so it must run after setContentView.
   */
  public CardDialog_ViewBinding(CardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardDialog_ViewBinding(final CardDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_image, "field 'tvImage' and method 'onViewClicked'");
    target.tvImage = Utils.castView(view, R.id.tv_image, "field 'tvImage'", ImageView.class);
    tvImageView = view;
    // The debouncing listener ignores repeat taps that come before the current one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two edit fields are only looked up and cast, with no listener attached.
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bu_submit, "field 'buSubmit' and method 'onViewClicked'");
    target.buSubmit = Utils.castView(view, R.id.bu_submit, "field 'buSubmit'", Button.class);
    buSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails on the check above.
    this.target = null;

    target.tvImage = null;
    target.etCard = null;
    target.etPassword = null;
    target.buSubmit = null;

    tvImageView.setOnClickListener(null);
    tvImageView = null;
    buSubmitView.setOnClickListener(null);
    buSubmitView = null;
  }
}
