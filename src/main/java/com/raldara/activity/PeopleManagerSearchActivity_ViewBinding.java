/*
 * Assigns PeopleManagerSearchActivity's list, back-button and search-box fields from views found
 * by id, and clears them on unbind. When only the activity is given, the lookups search its decor
 * view, so the layout must already be set. A missing id or wrong view type throws, and a second
 * unbind throws IllegalStateException.
 */
package com.raldara.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class PeopleManagerSearchActivity_ViewBinding implements Unbinder {
  private PeopleManagerSearchActivity target;

  public PeopleManagerSearchActivity_ViewBinding(PeopleManagerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeopleManagerSearchActivity_ViewBinding(PeopleManagerSearchActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_header_left = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'iv_header_left'", ImageView.class);
    // initData adds its text watcher to this field right after binding, so the id must be in
    // activity_test_search.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    PeopleManagerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.iv_header_left = null;
    target.et_search = null;
  }
}
