/*
 * Connects the ActivityDetailsQuanzi screen to its layout: fourteen views are written into the
 * activity's fields, and six of them also get click listeners. Every listener forwards the clicked
 * view to the activity's one onViewClicked method, so that method must switch on the view id to
 * know which control was pressed. The constructor performs all lookups and wiring in a single
 * pass. unbind reverses it by nulling the same fields, detaching the six listeners, and refusing
 * to run twice.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.MyGridView;

public class ActivityDetailsQuanzi_ViewBinding implements Unbinder {
  private ActivityDetailsQuanzi target;

  /**
   * These six View fields each keep one view that received a listener, so unbind can detach it.
   * They live from the constructor until unbind.
   */
  private View view2131297097;

  private View view2131298598;

  private View view2131298604;

  private View view2131298608;

  private View view2131296995;

  private View view2131296970;

  public ActivityDetailsQuanzi_ViewBinding(ActivityDetailsQuanzi target) {
    // Looks views up under the window's decor view, so the content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDetailsQuanzi_ViewBinding(final ActivityDetailsQuanzi target, View source) {
    this.target = target;

    View view;
    // If an id is absent or a view has the wrong type, the required lookup throws with the quoted
    // field name in the message.
    target.mHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center, "field 'mHeaderCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'mIvLeftImg' and method 'onViewClicked'");
    target.mIvLeftImg = Utils.castView(view, R.id.iv_left_img, "field 'mIvLeftImg'", ImageView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeaderLeft = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'mHeaderLeft'", LinearLayout.class);
    // This text view is bound as a field only. The image view bound further down under a similar
    // id is the one that receives clicks.
    target.mTvArticleZan = Utils.findRequiredViewAsType(source, R.id.tv_article_zan, "field 'mTvArticleZan'", TextView.class);
    // The view is fetched without a type, cast into the field, kept for unbind, and then given a
    // listener. The error description names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_article_commint, "field 'mTvArticleCommint' and method 'onViewClicked'");
    target.mTvArticleCommint = Utils.castView(view, R.id.tv_article_commint, "field 'mTvArticleCommint'", TextView.class);
    view2131298598 = view;
    // A debouncing listener skips a click that arrives while another is still being dispatched.
    // Like the other five listeners, it calls the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_info_commint, "field 'mTvArticleInfoCommint' and method 'onViewClicked'");
    target.mTvArticleInfoCommint = Utils.castView(view, R.id.tv_article_info_commint, "field 'mTvArticleInfoCommint'", TextView.class);
    view2131298604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_zan_img, "field 'mTvArticleZanImg' and method 'onViewClicked'");
    target.mTvArticleZanImg = Utils.castView(view, R.id.tv_article_zan_img, "field 'mTvArticleZanImg'", ImageView.class);
    view2131298608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'mIvHeaderRight' and method 'onViewClicked'");
    target.mIvHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_details_report, "field 'mIvDetailsReport' and method 'onViewClicked'");
    target.mIvDetailsReport = Utils.castView(view, R.id.iv_details_report, "field 'mIvDetailsReport'", ImageView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mQuanziImg = Utils.findRequiredViewAsType(source, R.id.quanzi_img, "field 'mQuanziImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The type check here is against the project's MyGridView, so the layout must declare that
    // exact class or a subclass of it.
    target.mRcTopicList = Utils.findRequiredViewAsType(source, R.id.rc_topic_list, "field 'mRcTopicList'", MyGridView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailsQuanzi target = this.target;
    // target is set to null immediately after this check, so a repeated unbind throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderCenter = null;
    target.mIvLeftImg = null;
    target.mHeaderLeft = null;
    target.mTvArticleZan = null;
    target.mTvArticleCommint = null;
    target.mTvArticleInfoCommint = null;
    target.mTvArticleZanImg = null;
    target.mIvHeaderRight = null;
    target.mIvDetailsReport = null;
    target.mQuanziImg = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mRcTopicList = null;

    // Detaching each listener releases the anonymous class that holds the final target reference.
    // The field is then nulled as well.
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131298598.setOnClickListener(null);
    view2131298598 = null;
    view2131298604.setOnClickListener(null);
    view2131298604 = null;
    view2131298608.setOnClickListener(null);
    view2131298608 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
  }
}
