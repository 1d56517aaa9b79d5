/*
 * Butter Knife binding that finds the MainActivity views by id, stores them in its fields and
 * clears them on unbind. The one-argument constructor uses the window's decor view as root. Each
 * lookup fails with an exception naming the field if its view is missing or has the wrong type.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The field numbers do not follow the ids: button1 is radiobuttongame, button2 is
    // radiobutton1, button3 is radiobutton3 and button4 is radiobutton4.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.radiobuttongame, "field 'button1'", RadioButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.radiobutton1, "field 'button2'", RadioButton.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.radiobutton3, "field 'button3'", RadioButton.class);
    target.button4 = Utils.findRequiredViewAsType(source, R.id.radiobutton4, "field 'button4'", RadioButton.class);
    // The group is bound separately from its four buttons, so the activity holds references to
    // both.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.radioGroup = null;
    target.framelayout = null;
    target.ivCenter = null;
    target.ivImg = null;
  }
}
