/*
 * Butter Knife binding that finds each ActivityDetials view by id and stores it in the activity's
 * fields, then clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the layout must be set first, as initView does before ButterKnife.bind. unbind works
 * once.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.melmevik.view.ProgressDownLoad;

public class ActivityDetials_ViewBinding implements Unbinder {
  private ActivityDetials target;

  public ActivityDetials_ViewBinding(ActivityDetials target) {
    // The decor view is the root of the whole window, so every id in the content layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDetials_ViewBinding(ActivityDetials target, View source) {
    this.target = target;

    // Throws if the id is not found or the view has another type; the quoted text names the field
    // in that error.
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
    target.tvGamedesc = Utils.findRequiredViewAsType(source, R.id.tv_gamedesc, "field 'tvGamedesc'", TextView.class);
    target.btnOpengame = Utils.findRequiredViewAsType(source, R.id.btn_opengame, "field 'btnOpengame'", TextView.class);
    target.pbView = Utils.findRequiredViewAsType(source, R.id.pb_view, "field 'pbView'", ProgressDownLoad.class);
  }

  @Override
  public void unbind() {
    ActivityDetials target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the activity object may still live.
    target.leftimageview = null;
    target.titletextview = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvZone = null;
    target.tvGamedesc = null;
    target.btnOpengame = null;
    target.pbView = null;
  }
}
