/*
 * Connects the fragment's BindView fields to the views of its layout and clears them again on
 * unbind. The constructor looks up each view by id in the given root view and stores it in the
 * target fragment. The unbind method sets all of those fields to null and can run only once per
 * binding.
 */
package com.melmevik.fragement;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class FragementPhoneLogin_ViewBinding implements Unbinder {
  private FragementPhoneLogin target;

  /**
   * Each lookup must find a view of the given type under its id, or ButterKnife throws and names
   * the field in its message; source must therefore be the inflated page_phone_login layout or a
   * view that contains it.
   */
  public FragementPhoneLogin_ViewBinding(FragementPhoneLogin target, View source) {
    this.target = target;

    target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvCountrycode = Utils.findRequiredViewAsType(source, R.id.tv_countrycode, "field 'tvCountrycode'", TextView.class);
    target.llCountrycode = Utils.findRequiredViewAsType(source, R.id.ll_countrycode, "field 'llCountrycode'", LinearLayout.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.getVerifyCode = Utils.findRequiredViewAsType(source, R.id.get_verify_code, "field 'getVerifyCode'", TextView.class);
    target.verifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_layout, "field 'verifyCodeLayout'", RelativeLayout.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvFinpassword = Utils.findRequiredViewAsType(source, R.id.tv_finpassword, "field 'tvFinpassword'", TextView.class);
    target.buLogin = Utils.findRequiredViewAsType(source, R.id.bu_login, "field 'buLogin'", Button.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.commonDialogMessageTv2 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv2, "field 'commonDialogMessageTv2'", TextView.class);
    target.commonDialogMessageTv3 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv3, "field 'commonDialogMessageTv3'", TextView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", RadioButton.class);
    target.wbTencentver = Utils.findRequiredViewAsType(source, R.id.wb_tencentver, "field 'wbTencentver'", WebView.class);
  }

  @Override
  public void unbind() {
    FragementPhoneLogin target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references after unbinding keeps the fragment from holding on to views of a
    // destroyed layout.
    target.etPhonenumber = null;
    target.ivImg = null;
    target.tvCountrycode = null;
    target.llCountrycode = null;
    target.rlPhone = null;
    target.etVerifyCode = null;
    target.getVerifyCode = null;
    target.verifyCodeLayout = null;
    target.tvPassword = null;
    target.tvFinpassword = null;
    target.buLogin = null;
    target.ivImage = null;
    target.commonDialogMessageTv2 = null;
    target.commonDialogMessageTv3 = null;
    target.btnCheck = null;
    target.wbTencentver = null;
  }
}
