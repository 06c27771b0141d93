/*
 * Connects PushPingLunActivity to its layout. It finds each required view by id, casts it into the
 * matching activity field, and sends clicks on the back, publish, upload and add-photo views to
 * onViewClicked. Each clicked view is kept in a field so unbind can detach its listener. unbind
 * clears every field and may run only once, because a second call throws.
 */
package com.raldara.activity;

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

public class PushPingLunActivity_ViewBinding implements Unbinder {
  private PushPingLunActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove those listeners.
   */
  private View view2131296945;

  private View view2131297078;

  private View view2131299049;

  private View view2131296936;

  public PushPingLunActivity_ViewBinding(PushPingLunActivity target) {
    // Searches the window's decor view for ids, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PushPingLunActivity_ViewBinding(final PushPingLunActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and its message names the field
    // and method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131296945 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on publish reaches
    // onViewClicked once.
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
    // Views without click handling are found and cast in one step.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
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
  public void unbind() {
    PushPingLunActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvPublish = null;
    target.tv_tag = null;
    target.tv_center = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mRecyclerViewImg = null;
    target.mRecyclerViewTag = null;
    target.mIvImgUpload = null;
    target.mCbPublicNiMing = null;
    target.iv_add_photo = null;

    // Removing each listener drops its reference to the activity.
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
