/*
 * Binds the views of a LoginActivity layout to the activity's fields and routes clicks on eight of
 * them to the activity's onViewClicked method, then undoes all of it in unbind. The constructor
 * looks up each view by resource id under one root view, checks its type and stores it on the
 * target. For each clickable view it also keeps the view in a field of its own so unbind can
 * detach the listener later. unbind clears the target's fields first, then the listeners, and can
 * succeed only once per binding object.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.utils.TimeTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * This and the seven View fields below each hold a view that was given a click listener. They
   * exist only so unbind can remove those listeners after the target's own fields are already
   * null.
   */
  private View ivLeftImgView;

  private View btLoginView;

  private View tvRegistPswdView;

  private View tvRegistView;

  private View ivWeixinView;

  private View ivQqView;

  private View ivWeiboView;

  private View tvGetCodeView;

  /**
   * Searches the window's decor view, so each id must be present somewhere in the activity's
   * window when this runs, that is, after the layout has been placed in it.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of the wrong class, throws at once with
   * the quoted field name in the message. A layout edit that drops or renames an id therefore
   * fails during binding, not later as a null field.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into the target's field, saved in this binding's
    // field, then given a listener.
    View view;
    target.mHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center, "field 'mHeaderCenter'", TextView.class);
    target.mLinearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'mLinearLayout1'", LinearLayout.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTvIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_iv_header_right, "field 'mTvIvHeaderRight'", TextView.class);
    target.mLlPingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'mLlPingjia'", LinearLayout.class);
    // The description names both the field and the method, so a failed lookup points to both users
    // of this id.
    view = Utils.findRequiredView(source, R.id.iv_left_img, "field 'mIvLeftImg' and method 'onViewClicked'");
    target.mIvLeftImg = Utils.castView(view, R.id.iv_left_img, "field 'mIvLeftImg'", ImageView.class);
    ivLeftImgView = view;
    // The debouncing listener ignores a click that arrives too soon after one it already passed
    // on, so a quick double tap reaches the handler once. All eight listeners call the same
    // onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'mTvLeftText'", TextView.class);
    target.mHeaderLeft = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'mHeaderLeft'", LinearLayout.class);
    target.mHeaderRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'mHeaderRight'", TextView.class);
    // mEtUserName is filled from the et_user_phone id, not an id matching its name.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtUserName'", EditText.class);
    target.mEtUserPswd = Utils.findRequiredViewAsType(source, R.id.et_user_pswd, "field 'mEtUserPswd'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // The login control is only required to be a TextView, so any layout view derived from
    // TextView passes the cast.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onViewClicked'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", TextView.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_pswd, "field 'mTvRegistPswd' and method 'onViewClicked'");
    target.mTvRegistPswd = Utils.castView(view, R.id.tv_regist_pswd, "field 'mTvRegistPswd'", TextView.class);
    tvRegistPswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'mTvRegist' and method 'onViewClicked'");
    target.mTvRegist = Utils.castView(view, R.id.tv_regist, "field 'mTvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDisanfang = Utils.findRequiredViewAsType(source, R.id.tv_disanfang, "field 'mTvDisanfang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'mIvWeixin' and method 'onViewClicked'");
    target.mIvWeixin = Utils.castView(view, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
    ivWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvWeixinLogin = Utils.findRequiredViewAsType(source, R.id.iv_weixin_login, "field 'mIvWeixinLogin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'mIvQq' and method 'onViewClicked'");
    target.mIvQq = Utils.castView(view, R.id.iv_qq, "field 'mIvQq'", ImageView.class);
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvQqLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq_login, "field 'mIvQqLogin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'mIvWeibo' and method 'onViewClicked'");
    target.mIvWeibo = Utils.castView(view, R.id.iv_weibo, "field 'mIvWeibo'", ImageView.class);
    ivWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvWeiboLogin = Utils.findRequiredViewAsType(source, R.id.iv_weibo_login, "field 'mIvWeiboLogin'", ImageView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    // view_line_code is bound as a plain View with no cast, so any view class in the layout fits.
    // view_line_pwd below is bound the same way.
    target.view_line_code = Utils.findRequiredView(source, R.id.view_line_code, "field 'view_line_code'");
    target.ll_layout_code = Utils.findRequiredViewAsType(source, R.id.ll_layout_code, "field 'll_layout_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    // The get-code control must be a TimeTextView in the layout, or the cast throws.
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TimeTextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_line_pwd = Utils.findRequiredView(source, R.id.view_line_pwd, "field 'view_line_pwd'");
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking the target into a local and nulling the field before any clearing makes a repeated
    // unbind throw instead of running twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views that may outlive it.
    target.mHeaderCenter = null;
    target.mLinearLayout1 = null;
    target.mIvHeaderRight = null;
    target.mTvIvHeaderRight = null;
    target.mLlPingjia = null;
    target.mIvLeftImg = null;
    target.mTvLeftText = null;
    target.mHeaderLeft = null;
    target.mHeaderRight = null;
    target.mEtUserName = null;
    target.mEtUserPswd = null;
    target.mEtCode = null;
    target.mBtLogin = null;
    target.mTvRegistPswd = null;
    target.mTvRegist = null;
    target.mTvDisanfang = null;
    target.mIvWeixin = null;
    target.mIvWeixinLogin = null;
    target.mIvQq = null;
    target.mIvQqLogin = null;
    target.mIvWeibo = null;
    target.mIvWeiboLogin = null;
    target.radio_group = null;
    target.view_line_code = null;
    target.ll_layout_code = null;
    target.tv_get_code = null;
    target.view_line_pwd = null;
    target.cb_agree = null;
    target.tv_xieyi = null;

    // Each anonymous listener captured the final target parameter, so the views still reach the
    // activity through them. Clearing the listeners cuts that link, and nulling this binding's
    // fields drops the views from the binding itself.
    ivLeftImgView.setOnClickListener(null);
    ivLeftImgView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvRegistPswdView.setOnClickListener(null);
    tvRegistPswdView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    ivWeixinView.setOnClickListener(null);
    ivWeixinView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivWeiboView.setOnClickListener(null);
    ivWeiboView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
