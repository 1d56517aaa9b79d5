/*
 * Binds the four radio buttons and the radio group of a SettingDialog to views found in a source
 * view by id, and clears those fields again on unbind. The constructor does all lookups at once;
 * unbind may run only once, since a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.melmevik.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class SettingDialog_ViewBinding implements Unbinder {
  private SettingDialog target;

  public SettingDialog_ViewBinding(SettingDialog target) {
    // With no source given, the search root is the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingDialog_ViewBinding(SettingDialog target, View source) {
    this.target = target;

    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
    target.rbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'rbFour'", RadioButton.class);
    target.rgRg = Utils.findRequiredViewAsType(source, R.id.rg_rg, "field 'rgRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.rbFour = null;
    target.rgRg = null;
  }
}
