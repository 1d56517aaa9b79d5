/*
 * Binds the recharge activity's view fields to layout views by id; this is the binder that
 * ButterKnife.bind uses for this class. The two-argument constructor looks up each id under source
 * and casts it to the field's type. The one-argument form uses the window's decor view, so it
 * covers whatever content view is set at that moment. unbind nulls every field and the stored
 * target, and a second call throws.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.melmevik.view.NoScrollGridView;

public class RechargeGoogleActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private RechargeGoogleActivity target;

  public RechargeGoogleActivity_ViewBinding(RechargeGoogleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeGoogleActivity_ViewBinding(RechargeGoogleActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout,
    // so the layout must contain every bound view.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    // Required like the others, even though the activity also sets these buttons' texts itself in
    // initView.
    target.rbVip = Utils.findRequiredViewAsType(source, R.id.rb_vip, "field 'rbVip'", RadioButton.class);
    target.rbVipPause = Utils.findRequiredViewAsType(source, R.id.rb_vip_pause, "field 'rbVipPause'", RadioButton.class);
    target.rgVip = Utils.findRequiredViewAsType(source, R.id.rg_vip, "field 'rgVip'", RadioGroup.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeGoogleActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind can run only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
    target.rbVip = null;
    target.rbVipPause = null;
    target.rgVip = null;
    target.tvDesc = null;
    target.gridview = null;
    target.button = null;
    target.ivMember = null;
    target.llButton = null;
  }
}
