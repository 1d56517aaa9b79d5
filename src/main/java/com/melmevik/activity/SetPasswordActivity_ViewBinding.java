/*
 * Connects SetPasswordActivity's annotated fields to the views in its window and sends login
 * button clicks to onViewClicked. Every lookup is required: if a view id is not in the layout, or
 * its type does not match, construction fails. unbind can be called only once, and it clears all
 * fields and the click listener so the views are no longer referenced.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmevik.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  /**
   * Kept apart from target.buLogin so unbind can still detach the listener after the target's
   * fields are set to null.
   */
  private View buLoginView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // With no source given, views are looked up from the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConformPassword = Utils.findRequiredViewAsType(source, R.id.et_conform_password, "field 'etConformPassword'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bu_login, "field 'buLogin' and method 'onViewClicked'");
    target.buLogin = Utils.castView(view, R.id.bu_login, "field 'buLogin'", Button.class);
    buLoginView = view;
    // DebouncingOnClickListener drops clicks that come too close after the previous one, which
    // limits repeated password submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind call fails at this point, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
    target.etPhonenumber = null;
    target.etPassword = null;
    target.etConformPassword = null;
    target.tvError = null;
    target.buLogin = null;

    // Removing the listener stops a late click from calling onViewClicked on an activity that has
    // been unbound.
    buLoginView.setOnClickListener(null);
    buLoginView = null;
  }
}
