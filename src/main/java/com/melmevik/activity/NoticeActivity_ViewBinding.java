/*
 * Attaches the views of NoticeActivity's layout to its fields and later detaches them. The
 * one-argument constructor searches the activity's window decor view, while the other searches any
 * root it is given. Each field is assigned from the view with the matching id. Every lookup is
 * required, so a missing id or a view of the wrong class stops binding with an exception. unbind
 * nulls every field and forgets the activity, so it can run only once: a second call finds target
 * null and throws IllegalStateException.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // split and split1 stay plain View fields, so their lookup has no class check.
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
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyleview = null;
    target.refreshLayout = null;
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
