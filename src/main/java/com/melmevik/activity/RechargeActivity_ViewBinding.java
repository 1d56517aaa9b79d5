/*
 * Binds thirty-eight views of a RechargeActivity layout to the activity's fields and clears them
 * again on unbind. The order of calls is to construct once after the content view is in place,
 * read the fields while bound, then unbind once. Every lookup is required, so the layout must hold
 * each listed id with a view of the stated class. Otherwise construction stops at the first
 * missing or mismatched one, and the fields after it stay unset.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.melmevik.view.CustomRadioGroup;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, and null here marks the bindings as already
   * cleared.
   */
  private RechargeActivity target;

  /**
   * The search root is the window's decor view, which holds the set content view, so binding
   * before setContentView makes the first lookup fail.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains these ids, so this form can bind against a root other
   * than the decor view. Fields are assigned in order, so a failure partway leaves the earlier
   * ones set.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // split and split1 are fetched as plain View with no type check, so any view class under those
    // ids is accepted.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.rbVip = Utils.findRequiredViewAsType(source, R.id.rb_vip, "field 'rbVip'", RadioButton.class);
    target.rbVipPause = Utils.findRequiredViewAsType(source, R.id.rb_vip_pause, "field 'rbVipPause'", RadioButton.class);
    // The view under rg_vip must be a CustomRadioGroup instance, and any other class fails the
    // type check.
    target.rgVip = Utils.findRequiredViewAsType(source, R.id.rg_vip, "field 'rgVip'", CustomRadioGroup.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The field is typed RecyclerView, so whatever sits under the gridview id has to be a
    // RecyclerView for the cast to pass.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.rbFree = Utils.findRequiredViewAsType(source, R.id.rb_free, "field 'rbFree'", RadioButton.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvOne1 = Utils.findRequiredViewAsType(source, R.id.tv_one_1, "field 'tvOne1'", TextView.class);
    target.tvOne2 = Utils.findRequiredViewAsType(source, R.id.tv_one_2, "field 'tvOne2'", TextView.class);
    target.tvOne3 = Utils.findRequiredViewAsType(source, R.id.tv_one_3, "field 'tvOne3'", TextView.class);
    target.tvShow1 = Utils.findRequiredViewAsType(source, R.id.tv_show1, "field 'tvShow1'", TextView.class);
    target.tvTwo1 = Utils.findRequiredViewAsType(source, R.id.tv_two_1, "field 'tvTwo1'", TextView.class);
    target.tvTwo2 = Utils.findRequiredViewAsType(source, R.id.tv_two_2, "field 'tvTwo2'", TextView.class);
    target.tvTwo3 = Utils.findRequiredViewAsType(source, R.id.tv_two_3, "field 'tvTwo3'", TextView.class);
    target.tvTwo4 = Utils.findRequiredViewAsType(source, R.id.tv_two_4, "field 'tvTwo4'", TextView.class);
    target.tvShow2 = Utils.findRequiredViewAsType(source, R.id.tv_show2, "field 'tvShow2'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.llFree = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'llFree'", LinearLayout.class);
    target.tvTwo5 = Utils.findRequiredViewAsType(source, R.id.tv_two_5, "field 'tvTwo5'", TextView.class);
    target.tvTwo6 = Utils.findRequiredViewAsType(source, R.id.tv_two_6, "field 'tvTwo6'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.freeCover = Utils.findRequiredViewAsType(source, R.id.free_cover, "field 'freeCover'", RelativeLayout.class);
    target.tvUseragreement = Utils.findRequiredViewAsType(source, R.id.tv_useragreement, "field 'tvUseragreement'", TextView.class);
    // cb_agree and cb_agree1 are separate CheckBox views with their own text views, and all four
    // must exist in the layout for binding to succeed.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvUseragreement1 = Utils.findRequiredViewAsType(source, R.id.tv_useragreement1, "field 'tvUseragreement1'", TextView.class);
    target.cbAgree1 = Utils.findRequiredViewAsType(source, R.id.cb_agree1, "field 'cbAgree1'", CheckBox.class);
    // xufeiPay and normalPay are both required, so the layout must include both containers at the
    // same time.
    target.xufeiPay = Utils.findRequiredViewAsType(source, R.id.xufei_pay, "field 'xufeiPay'", LinearLayout.class);
    target.normalPay = Utils.findRequiredViewAsType(source, R.id.normal_pay, "field 'normalPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Guards against a second unbind, because the field is set to null right after, so any later
    // call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirty-eight fields in the order they were bound, leaving the activity with no
    // view references, so reading any of them after unbind yields null.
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
    target.rbFree = null;
    target.ivOne = null;
    target.tvOne1 = null;
    target.tvOne2 = null;
    target.tvOne3 = null;
    target.tvShow1 = null;
    target.tvTwo1 = null;
    target.tvTwo2 = null;
    target.tvTwo3 = null;
    target.tvTwo4 = null;
    target.tvShow2 = null;
    target.ivTwo = null;
    target.llFree = null;
    target.tvTwo5 = null;
    target.tvTwo6 = null;
    target.llButton = null;
    target.freeCover = null;
    target.tvUseragreement = null;
    target.cbAgree = null;
    target.tvUseragreement1 = null;
    target.cbAgree1 = null;
    target.xufeiPay = null;
    target.normalPay = null;
  }
}
