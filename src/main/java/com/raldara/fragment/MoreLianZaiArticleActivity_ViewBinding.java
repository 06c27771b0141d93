/*
 * Connects MoreLianZaiArticleActivity to its layout. The one-argument constructor uses the
 * window's decor view as the root, looks up the header and list views by id, and stores them in
 * the activity's package fields. Butterknife's required-view helpers fail at lookup if a view is
 * missing. The back view's clicks are debounced and forwarded to onViewClicked, and unbind clears
 * every field and may run only once, since a second call throws after target has been cleared.
 */
package com.raldara.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class MoreLianZaiArticleActivity_ViewBinding implements Unbinder {
  private MoreLianZaiArticleActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View view7f0902e2;

  public MoreLianZaiArticleActivity_ViewBinding(MoreLianZaiArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreLianZaiArticleActivity_ViewBinding(final MoreLianZaiArticleActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreLianZaiArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;
    target.mRecyclerView = null;

    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
  }
}
