/*
 * Looks up nine required views of FragementSpeed under the fragment's root view and assigns them
 * to its fields, then sets them all to null on unbind. The target reference records whether the
 * binding is live: the constructor sets it and the start of unbind clears it.
 */
package com.melmevik.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.to.aboomy.banner.Banner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * ButterKnife binding for FragementSpeed: the game list, its refresh layout, the banner and the
 * recharge/add buttons.
 */
public class FragementSpeed_ViewBinding implements Unbinder {
  private FragementSpeed target;

  public FragementSpeed_ViewBinding(FragementSpeed target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.ivNotime = Utils.findRequiredViewAsType(source, R.id.iv_notime, "field 'ivNotime'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.iv_images, "field 'ivImages'", ImageView.class);
    // The list is a SwipeRecyclerView, not a plain RecyclerView as in the other fragment bindings.
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", SwipeRecyclerView.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    // rlAdd is bound as a TextView and tvAdd as an ImageView, so the fields' declared types must
    // match these classes.
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragementSpeed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotime = null;
    target.refreshLayout = null;
    target.tvRecharge = null;
    target.banner = null;
    target.ivImages = null;
    target.recyleview = null;
    target.rlNull = null;
    target.rlAdd = null;
    target.tvAdd = null;
  }
}
