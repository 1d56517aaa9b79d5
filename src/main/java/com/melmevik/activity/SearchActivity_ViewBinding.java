/*
 * Butter Knife binding that finds the SearchActivity views by id, stores them in its fields and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must be set first. unbind may be called once only.
 */
package com.melmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevik.R;
import com.melmevik.view.EditText_Clear;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the window, so every id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or it is not a GridView; the quoted text names the field in
    // the error.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.callus = Utils.findRequiredViewAsType(source, R.id.callus, "field 'callus'", Button.class);
    // EditText_Clear is checked by exact view class, so the layout must declare that class for
    // et_search.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText_Clear.class);
    target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'llNone'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Second unbind throws because the target reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.titleLayout = null;
    target.tvHot = null;
    target.callus = null;
    target.etSearch = null;
    target.llNone = null;
    target.llContent = null;
    target.tvSearch = null;
  }
}
