/*
 * Binds MoneyPackageActivity's seven views by id and attaches debounced click listeners to three
 * of them. All three listeners forward to onViewClicked, which branches on the view id. The
 * clickable views are kept in fields so unbind can detach their listeners. unbind also nulls every
 * bound field, and a second call throws.
 */
package com.raldara.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;

public class MoneyPackageActivity_ViewBinding implements Unbinder {
  private MoneyPackageActivity target;

  /**
   * Held only so unbind can remove the click listener it set on each view.
   */
  private View mViewHumanAccountBook;
  private View mViewBalanceOfPayments;
  private View mViewQuChongZhi;

  public MoneyPackageActivity_ViewBinding(MoneyPackageActivity target) {
    // Uses the decor view as the search root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyPackageActivity_ViewBinding(final MoneyPackageActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // One lookup serves both the field and the click listener, and the description names both in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_human_account_book, "field 'mBtnHumanAccountBook' and method 'onViewClicked'");
    // The cast is checked against Button, so a layout that uses another view type under this id
    // fails here at bind time.
    target.mBtnHumanAccountBook = Utils.castView(view, R.id.btn_human_account_book, "field 'mBtnHumanAccountBook'", Button.class);
    mViewHumanAccountBook = view;
    // ButterKnife's debouncing listener ignores a click that arrives while the previous one is
    // still being handled, so a double tap does not open two pages.
    mViewHumanAccountBook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked can tell the three views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_balance_of_payments, "field 'mBtnBalanceOfPayments' and method 'onViewClicked'");
    target.mBtnBalanceOfPayments = Utils.castView(view, R.id.btn_balance_of_payments, "field 'mBtnBalanceOfPayments'", Button.class);
    mViewBalanceOfPayments = view;
    mViewBalanceOfPayments.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qu_chong_zhi, "field 'mTvQuChongZhi' and method 'onViewClicked'");
    target.mTvQuChongZhi = Utils.castView(view, R.id.tv_qu_chong_zhi, "field 'mTvQuChongZhi'", TextView.class);
    mViewQuChongZhi = view;
    mViewQuChongZhi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, because the activity adds its own click handler to this button for
    // experts.
    target.mBtnConselorMoney = Utils.findRequiredViewAsType(source, R.id.btn_conselor_money, "field 'mBtnConselorMoney'", Button.class);
  }

  @Override
  public void unbind() {
    MoneyPackageActivity target = this.target;
    // Nulling target first turns a repeated unbind into an exception instead of a second pass over
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderLeft = null;
    target.mTvCenter = null;
    target.mTvMoney = null;
    target.mBtnHumanAccountBook = null;
    target.mBtnBalanceOfPayments = null;
    target.mTvQuChongZhi = null;
    target.mBtnConselorMoney = null;

    // Removes each listener before dropping the reference, so a button that lives on cannot call
    // into the finished activity.
    mViewHumanAccountBook.setOnClickListener(null);
    mViewHumanAccountBook = null;
    mViewBalanceOfPayments.setOnClickListener(null);
    mViewBalanceOfPayments = null;
    mViewQuChongZhi.setOnClickListener(null);
    mViewQuChongZhi = null;
  }
}
