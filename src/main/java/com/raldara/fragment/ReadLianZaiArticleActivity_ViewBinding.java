/*
 * Connects ReadLianZaiArticleActivity to its layout views and click handling. The constructor
 * looks up ten views by id, checks their types and stores them in the activity's fields. Five of
 * them also get a click listener that forwards to onViewClicked. Those five views are kept in this
 * object's own fields, so unbind can remove their listeners after clearing the activity's
 * references.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ReadLianZaiArticleActivity_ViewBinding implements Unbinder {
  private ReadLianZaiArticleActivity target;

  private View headerLeftView;

  private View lastArticleView;

  private View nextArticleView;

  private View lookListView;

  private View likeCountView;

  @UiThread
  public ReadLianZaiArticleActivity_ViewBinding(ReadLianZaiArticleActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadLianZaiArticleActivity_ViewBinding(final ReadLianZaiArticleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // both the field and the method, so the failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    headerLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    // Follows the same pattern as the header icon: find, cast, remember the view for unbind, then
    // route clicks to onViewClicked with the tapped view, whose id picks the action.
    view = Utils.findRequiredView(source, R.id.tv_last_article, "field 'mTvLastArticle' and method 'onViewClicked'");
    target.mTvLastArticle = Utils.castView(view, R.id.tv_last_article, "field 'mTvLastArticle'", TextView.class);
    lastArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_article, "field 'mTvNextArticle' and method 'onViewClicked'");
    target.mTvNextArticle = Utils.castView(view, R.id.tv_next_article, "field 'mTvNextArticle'", TextView.class);
    nextArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_list, "field 'mTvLookList' and method 'onViewClicked'");
    target.mTvLookList = Utils.castView(view, R.id.tv_look_list, "field 'mTvLookList'", TextView.class);
    lookListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'mTvReadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_like_count, "field 'mTvLikeCount' and method 'onViewClicked'");
    target.mTvLikeCount = Utils.castView(view, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    likeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_web_view, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadLianZaiArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mIvHeaderRight = null;
    target.mTvLastArticle = null;
    target.mTvNextArticle = null;
    target.mTvLookList = null;
    target.mTvReadCount = null;
    target.mTvLikeCount = null;
    target.mProgressBar = null;
    target.mBridgeWebView = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // nulled above. Clearing them drops the listeners' references to the activity.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    lastArticleView.setOnClickListener(null);
    lastArticleView = null;
    nextArticleView.setOnClickListener(null);
    nextArticleView = null;
    lookListView.setOnClickListener(null);
    lookListView = null;
    likeCountView.setOnClickListener(null);
    likeCountView = null;
  }
}
