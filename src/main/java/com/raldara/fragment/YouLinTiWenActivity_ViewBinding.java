/*
 * Connects the activity's views and click handlers. Each required view is looked up in the decor
 * view (or a given root) and cast to its field type. The four clickable views send clicks through
 * a debouncing listener to onViewClicked and are kept in fields so unbind can detach them. unbind
 * clears every bound field and refuses a second call.
 */
package com.raldara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.library.flowlayout.NestedRecyclerView;

public class YouLinTiWenActivity_ViewBinding implements Unbinder {
  private YouLinTiWenActivity target;

  /**
   * Back view, kept so unbind can remove its listener.
   */
  private View view2131296945;

  /**
   * Publish view, kept for the same detach in unbind.
   */
  private View view2131299049;

  /**
   * Image-upload view, kept for unbind.
   */
  private View view2131297078;

  /**
   * Add-photo view, kept for unbind.
   */
  private View view2131296936;

  @UiThread
  public YouLinTiWenActivity_ViewBinding(YouLinTiWenActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouLinTiWenActivity_ViewBinding(final YouLinTiWenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131296945 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    view2131299049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRecyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recycler_view_img, "field 'mRecyclerViewImg'", RecyclerView.class);
    target.mRecyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'mRecyclerViewTag'", NestedRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_img_upload, "field 'mIvImgUpload' and method 'onViewClicked'");
    target.mIvImgUpload = Utils.castView(view, R.id.iv_img_upload, "field 'mIvImgUpload'", ImageView.class);
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbPublicNiMing = Utils.findRequiredViewAsType(source, R.id.cb_public_ni_ming, "field 'mCbPublicNiMing'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'onViewClicked'");
    target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouLinTiWenActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvPublish = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mRecyclerViewImg = null;
    target.mRecyclerViewTag = null;
    target.mIvImgUpload = null;
    target.mCbPublicNiMing = null;
    target.iv_add_photo = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // back into the activity.
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131299049.setOnClickListener(null);
    view2131299049 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
  }
}
