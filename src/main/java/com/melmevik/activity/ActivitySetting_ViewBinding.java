/*
 * Generated ButterKnife view binding for ActivitySetting. The constructor looks up each view in
 * the settings layout by resource id and assigns it to the matching package-visible field on the
 * activity. unbind() later sets all those fields back to null. A binding must be constructed after
 * the activity's layout is inflated, and it can be unbound only once.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

/**
 * Holds the bound activity only until unbind(); the non-null target doubles as the flag that
 * bindings are still live.
 */
public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind(), which is how a second unbind() is detected.
   */
  private ActivitySetting target;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's inflated content.
   */
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in order; if any lookup fails, the ones before it are already set and the
   * rest stay untouched.
   */
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming this field if the id is missing
    // or the view is not an ImageView; the quoted string exists only for that error message.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // Plain findRequiredView is used for views the activity holds as a bare View, so no type check
    // is made, only presence.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.tvResetnet = Utils.findRequiredViewAsType(source, R.id.tv_resetnet, "field 'tvResetnet'", TextView.class);
    target.tvUploadLogCatch = Utils.findRequiredViewAsType(source, R.id.tv_uploadlog_catch, "field 'tvUploadLogCatch'", TextView.class);
    target.tvUploadLogCrash = Utils.findRequiredViewAsType(source, R.id.tv_uploadlog_crash, "field 'tvUploadLogCrash'", TextView.class);
    target.llLog = Utils.findRequiredViewAsType(source, R.id.ll_log, "field 'llLog'", LinearLayout.class);
    target.lineLog = Utils.findRequiredView(source, R.id.line_log, "field 'lineLog'");
    // Three Switch fields are bound here and below (switchs, switchMode, speedSwitch,
    // switchsNotification); each must be a Switch in the layout or binding fails.
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.commonDialogMessageTv2 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv2, "field 'commonDialogMessageTv2'", TextView.class);
    target.commonDialogMessageTv3 = Utils.findRequiredViewAsType(source, R.id.common_dialog_message_tv3, "field 'commonDialogMessageTv3'", TextView.class);
    target.buLogout = Utils.findRequiredViewAsType(source, R.id.bu_logout, "field 'buLogout'", Button.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    // Field and id names need not match: tvCancellation is bound from R.id.cancellation, so
    // renaming the field alone does not change which view it gets.
    target.tvCancellation = Utils.findRequiredViewAsType(source, R.id.cancellation, "field 'tvCancellation'", TextView.class);
    target.tvShowverison = Utils.findRequiredViewAsType(source, R.id.tvShowverison, "field 'tvShowverison'", TextView.class);
    target.lineCancellation = Utils.findRequiredView(source, R.id.line_cancellation, "field 'lineCancellation'");
    target.llSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'llSetPwd'", LinearLayout.class);
    target.viewSetpwd = Utils.findRequiredView(source, R.id.view_setpwd, "field 'viewSetpwd'");
    target.llSwitchMode = Utils.findRequiredViewAsType(source, R.id.ll_switchMode, "field 'llSwitchMode'", LinearLayout.class);
    // Likewise switchMode comes from R.id.switchs_mode, and speedSwitch below from
    // R.id.switchs_speed.
    target.switchMode = Utils.findRequiredViewAsType(source, R.id.switchs_mode, "field 'switchMode'", Switch.class);
    target.llSwitchSpeed = Utils.findRequiredViewAsType(source, R.id.ll_switchspeed, "field 'llSwitchSpeed'", LinearLayout.class);
    target.speedSwitch = Utils.findRequiredViewAsType(source, R.id.switchs_speed, "field 'speedSwitch'", Switch.class);
    target.tvSwichmode = Utils.findRequiredViewAsType(source, R.id.tv_swichmode, "field 'tvSwichmode'", TextView.class);
    target.tvSwichsh = Utils.findRequiredViewAsType(source, R.id.tv_swichsh, "field 'tvSwichsh'", TextView.class);
    target.switchsNotification = Utils.findRequiredViewAsType(source, R.id.switchs_notification, "field 'switchsNotification'", Switch.class);
  }

  @Override
  public void unbind() {
    ActivitySetting target = this.target;
    // A second unbind() after clearing throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields, so the binding itself no longer keeps
    // the activity reachable.
    this.target = null;

    // Every field set in the constructor is nulled here; any field added to the constructor must
    // also be added to this list.
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
    target.tvSystem = null;
    target.tvResetnet = null;
    target.tvUploadLogCatch = null;
    target.tvUploadLogCrash = null;
    target.llLog = null;
    target.lineLog = null;
    target.switchs = null;
    target.tvVersion = null;
    target.commonDialogMessageTv2 = null;
    target.commonDialogMessageTv3 = null;
    target.buLogout = null;
    target.tvLanguage = null;
    target.tv_buy = null;
    target.llVersion = null;
    target.tvCancellation = null;
    target.tvShowverison = null;
    target.lineCancellation = null;
    target.llSetPwd = null;
    target.viewSetpwd = null;
    target.llSwitchMode = null;
    target.switchMode = null;
    target.llSwitchSpeed = null;
    target.speedSwitch = null;
    target.tvSwichmode = null;
    target.tvSwichsh = null;
    target.switchsNotification = null;
  }
}
