/*
 * Connects TestSearchActivity's three view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given root view. Each instance can be unbound only once.
 */
package com.raldara.activity.add_activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldara.R;

public class TestSearchActivity_ViewBinding implements Unbinder {
    private TestSearchActivity target;

    public TestSearchActivity_ViewBinding(TestSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TestSearchActivity_ViewBinding(TestSearchActivity target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // of the stated type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.iv_header_left = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'iv_header_left'", ImageView.class);
    }

    @Override
    public void unbind() {
        TestSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first means a second unbind call fails the check above with
        // IllegalStateException.
        this.target = null;
        target.mRecyclerView = null;
        target.et_search = null;
        target.iv_header_left = null;
    }
}
