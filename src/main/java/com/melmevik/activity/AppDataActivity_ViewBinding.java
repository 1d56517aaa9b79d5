/*
 * Generated ButterKnife binding for AppDataActivity. It assigns the RecyclerView and title-bar
 * fields from the decor view by id and nulls them on unbind.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;

/**
 * A non-null target means the bindings are live; unbind() clears it.
 */
public class AppDataActivity_ViewBinding implements Unbinder {
  private AppDataActivity target;

  /**
   * Looks views up from the decor view, so the activity's content must already be inflated.
   */
  public AppDataActivity_ViewBinding(AppDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException with the field name if the id is missing or the view
   * has the wrong type; fields bound before a failure remain set.
   */
  public AppDataActivity_ViewBinding(AppDataActivity target, View source) {
    this.target = target;

    // The recycler view is bound from R.id.recyleview and must be a RecyclerView, matching the
    // field type the activity uses for its layout manager and adapter.
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // split and split1 are checked only for presence, since their fields are plain View.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.rightimageview = Utils.findRequiredViewAsType(source, R.id.rightimageview, "field 'rightimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
  }

  @Override
  public void unbind() {
    AppDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an exception later cannot leave the binding
    // still pointing at the activity.
    this.target = null;

    // Must list exactly the fields the constructor sets.
    target.recyleview = null;
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.rightimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
  }
}
