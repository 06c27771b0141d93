/*
 * Binds the views of an AnswerDetailAnswerActivity layout to the activity's fields and sends
 * clicks on four of them to its onViewClicked, then undoes all of this in unbind. The one-argument
 * constructor searches from the window's decor view, and the two-argument one looks up every view
 * by id; Utils throws if a view is missing or has the wrong type. The four clickable views are
 * also kept in this object's own fields so unbind can detach their listeners. unbind works once; a
 * second call throws.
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

public class AnswerDetailAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null here is how unbind tells that bindings were
   * already cleared.
   */
  private AnswerDetailAnswerActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener; the next three fields do the
   * same for the other clickable views.
   */
  private View view2131296945;

  private View view2131299049;

  private View view2131297078;

  private View view2131296936;

  public AnswerDetailAnswerActivity_ViewBinding(AnswerDetailAnswerActivity target) {
    // The decor view is the window's root, so every id in the activity's content view can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerDetailAnswerActivity_ViewBinding(final AnswerDetailAnswerActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched first and cast separately because the uncast view is also stored and
    // given a listener below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131296945 = view;
    // DebouncingOnClickListener folds rapid repeat taps into a single doClick, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same onViewClicked, which has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClicked'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    view2131299049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step.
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
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbPublicNiMing = Utils.findRequiredViewAsType(source, R.id.cb_public_ni_ming, "field 'mCbPublicNiMing'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'onViewClicked'");
    target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerDetailAnswerActivity target = this.target;
    // The guard makes unbind one-shot: after the next line nulls target, any later call fails
    // here.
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

    // Removing each listener drops the anonymous listener, and with it the reference to the
    // activity it captured.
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
