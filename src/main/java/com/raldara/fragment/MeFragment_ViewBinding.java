/*
 * Connects MeFragment to its layout. The constructor finds 28 views in source and stores them in
 * the fragment's fields. For 20 of them it also installs a DebouncingOnClickListener that forwards
 * the clicked view to target.onViewClicked, so one handler serves all 20. This class keeps its own
 * copy of each clickable view, because unbind nulls the fragment's fields first and then uses
 * these copies to remove the listeners. unbind can run only once; a second call throws.
 */
package com.raldara.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is what marks the bindings as already cleared.
   */
  private MeFragment target;

  /**
   * One field per clickable view; only unbind reads these fields.
   */
  private View tvMoneyView;
  private View tvYouHuiCountView;
  private View tvKaCountView;
  private View llLayoutMoneyView;
  private View llLayoutYouHuiQuanView;
  private View llLayoutKaView;
  private View tvActiveBaoMinView;
  private View tvAppointmentConselorView;
  private View tvTestView;
  private View tvZhengNianView;
  private View tvBangBangView;
  private View tvDianZiShuView;
  private View tvDownLoadView;
  private View tvLineCourseView;
  private View tvCollectView;
  private View ivHeaderLeftView;
  private View ivHeaderRightView;
  private View llLayoutTeamManagerView;
  private View llLayoutActiveManagerView;
  private View llLayoutZiXunManagerView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target's field, saved here, then
    // given its listener.
    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mClvImg = Utils.findRequiredViewAsType(source, R.id.clv_img, "field 'mClvImg'", CircleImageView.class);
    target.mIvImgJianTou = Utils.findRequiredViewAsType(source, R.id.iv_img_jian_tou, "field 'mIvImgJianTou'", ImageView.class);
    target.mRlLayoutPersonal = Utils.findRequiredViewAsType(source, R.id.rl_layout_personal, "field 'mRlLayoutPersonal'", RelativeLayout.class);
    // For clickable views the description also names onViewClicked, so a missing view reports both
    // the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onViewClicked'");
    target.mTvMoney = Utils.castView(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    tvMoneyView = view;
    // DebouncingOnClickListener drops a click that follows another before its posted re-enable has
    // run on the main thread, so a fast double tap reaches onViewClicked once; the guard is shared
    // by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which the fragment's handler receives unchanged.
        target.onViewClicked(p0);
      }
    });
    // The same four steps as for tv_money; only the id, the field and the description change, and
    // this pattern repeats for every clickable view below.
    view = Utils.findRequiredView(source, R.id.tv_you_hui_count, "field 'mTvYouHuiCount' and method 'onViewClicked'");
    target.mTvYouHuiCount = Utils.castView(view, R.id.tv_you_hui_count, "field 'mTvYouHuiCount'", TextView.class);
    tvYouHuiCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ka_count, "field 'mTvKaCount' and method 'onViewClicked'");
    target.mTvKaCount = Utils.castView(view, R.id.tv_ka_count, "field 'mTvKaCount'", TextView.class);
    tvKaCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_money, "field 'mLlLayoutMoney' and method 'onViewClicked'");
    target.mLlLayoutMoney = Utils.castView(view, R.id.ll_layout_money, "field 'mLlLayoutMoney'", LinearLayout.class);
    llLayoutMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_you_hui_quan, "field 'mLlLayoutYouHuiQuan' and method 'onViewClicked'");
    target.mLlLayoutYouHuiQuan = Utils.castView(view, R.id.ll_layout_you_hui_quan, "field 'mLlLayoutYouHuiQuan'", LinearLayout.class);
    llLayoutYouHuiQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_ka, "field 'mLlLayoutKa' and method 'onViewClicked'");
    target.mLlLayoutKa = Utils.castView(view, R.id.ll_layout_ka, "field 'mLlLayoutKa'", LinearLayout.class);
    llLayoutKaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // include_top_menu is bound as a plain View, so no cast is made and any view type matches.
    target.include_top_menu = Utils.findRequiredView(source, R.id.include_top_menu, "field 'include_top_menu'");
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    // Both header icons go to the same handler as the rest of the clickable views.
    view = Utils.findRequiredView(source, R.id.iv_header_left, "field 'mIvHeaderLeft' and method 'onViewClicked'");
    target.mIvHeaderLeft = Utils.castView(view, R.id.iv_header_left, "field 'mIvHeaderLeft'", ImageView.class);
    ivHeaderLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "field 'mIvHeaderRight' and method 'onViewClicked'");
    target.mIvHeaderRight = Utils.castView(view, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    ivHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_active_bao_min, "field 'mTvActiveBaoMin' and method 'onViewClicked'");
    target.mTvActiveBaoMin = Utils.castView(view, R.id.tv_active_bao_min, "field 'mTvActiveBaoMin'", TextView.class);
    tvActiveBaoMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment_conselor, "field 'mTvAppointmentConselor' and method 'onViewClicked'");
    target.mTvAppointmentConselor = Utils.castView(view, R.id.tv_appointment_conselor, "field 'mTvAppointmentConselor'", TextView.class);
    tvAppointmentConselorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'mTvTest' and method 'onViewClicked'");
    target.mTvTest = Utils.castView(view, R.id.tv_test, "field 'mTvTest'", TextView.class);
    tvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zheng_nian, "field 'mTvZhengNian' and method 'onViewClicked'");
    target.mTvZhengNian = Utils.castView(view, R.id.tv_zheng_nian, "field 'mTvZhengNian'", TextView.class);
    tvZhengNianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bang_bang, "field 'mTvBangBang' and method 'onViewClicked'");
    target.mTvBangBang = Utils.castView(view, R.id.tv_bang_bang, "field 'mTvBangBang'", TextView.class);
    tvBangBangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dian_zi_shu, "field 'mTvDianZiShu' and method 'onViewClicked'");
    target.mTvDianZiShu = Utils.castView(view, R.id.tv_dian_zi_shu, "field 'mTvDianZiShu'", TextView.class);
    tvDianZiShuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_load, "field 'mTvDownLoad' and method 'onViewClicked'");
    target.mTvDownLoad = Utils.castView(view, R.id.tv_down_load, "field 'mTvDownLoad'", TextView.class);
    tvDownLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_course, "field 'mTvLineCourse' and method 'onViewClicked'");
    target.mTvLineCourse = Utils.castView(view, R.id.tv_line_course, "field 'mTvLineCourse'", TextView.class);
    tvLineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onViewClicked'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_team_manager, "field 'mLlLayoutTeamManager' and method 'onViewClicked'");
    target.mLlLayoutTeamManager = Utils.castView(view, R.id.ll_layout_team_manager, "field 'mLlLayoutTeamManager'", LinearLayout.class);
    llLayoutTeamManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_active_manager, "field 'mLlLayoutActiveManager' and method 'onViewClicked'");
    target.mLlLayoutActiveManager = Utils.castView(view, R.id.ll_layout_active_manager, "field 'mLlLayoutActiveManager'", LinearLayout.class);
    llLayoutActiveManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_layout_zi_xun_manager, "field 'mLlLayoutZiXunManager' and method 'onViewClicked'");
    target.mLlLayoutZiXunManager = Utils.castView(view, R.id.ll_layout_zi_xun_manager, "field 'mLlLayoutZiXunManager'", LinearLayout.class);
    llLayoutZiXunManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two counsellor texts are bound without click handling.
    target.mTvConselorManage = Utils.findRequiredViewAsType(source, R.id.tv_conselor_manage, "field 'mTvConselorManage'", TextView.class);
    target.mTvConselorManageRemind = Utils.findRequiredViewAsType(source, R.id.tv_conselor_manage_remind, "field 'mTvConselorManageRemind'", TextView.class);
  }

  /**
   * Clears every binding once: it nulls the 28 fragment fields, then detaches and forgets the 20
   * clickable views.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind finds target null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the lines below after the field is cleared.
    this.target = null;

    // Nulling these removes the fragment's hold on the views.
    target.mTvName = null;
    target.mClvImg = null;
    target.mIvImgJianTou = null;
    target.mRlLayoutPersonal = null;
    target.mTvMoney = null;
    target.mTvYouHuiCount = null;
    target.mTvKaCount = null;
    target.mLlLayoutMoney = null;
    target.mLlLayoutYouHuiQuan = null;
    target.mLlLayoutKa = null;
    target.include_top_menu = null;
    target.mTvCenter = null;
    target.mIvHeaderLeft = null;
    target.mIvHeaderRight = null;
    target.mTvActiveBaoMin = null;
    target.mTvAppointmentConselor = null;
    target.mTvTest = null;
    target.mTvZhengNian = null;
    target.mTvBangBang = null;
    target.mTvDianZiShu = null;
    target.mTvDownLoad = null;
    target.mTvLineCourse = null;
    target.mTvCollect = null;
    target.mLlLayoutTeamManager = null;
    target.mLlLayoutActiveManager = null;
    target.mLlLayoutZiXunManager = null;
    target.mTvConselorManage = null;
    target.mTvConselorManageRemind = null;

    // The views are reached through the copies kept in this class, since the fragment's fields
    // were just set to null; removing each listener also drops that listener's reference to
    // target.
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvYouHuiCountView.setOnClickListener(null);
    tvYouHuiCountView = null;
    tvKaCountView.setOnClickListener(null);
    tvKaCountView = null;
    llLayoutMoneyView.setOnClickListener(null);
    llLayoutMoneyView = null;
    llLayoutYouHuiQuanView.setOnClickListener(null);
    llLayoutYouHuiQuanView = null;
    llLayoutKaView.setOnClickListener(null);
    llLayoutKaView = null;
    tvActiveBaoMinView.setOnClickListener(null);
    tvActiveBaoMinView = null;
    tvAppointmentConselorView.setOnClickListener(null);
    tvAppointmentConselorView = null;
    tvTestView.setOnClickListener(null);
    tvTestView = null;
    tvZhengNianView.setOnClickListener(null);
    tvZhengNianView = null;
    tvBangBangView.setOnClickListener(null);
    tvBangBangView = null;
    tvDianZiShuView.setOnClickListener(null);
    tvDianZiShuView = null;
    tvDownLoadView.setOnClickListener(null);
    tvDownLoadView = null;
    tvLineCourseView.setOnClickListener(null);
    tvLineCourseView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    ivHeaderLeftView.setOnClickListener(null);
    ivHeaderLeftView = null;
    ivHeaderRightView.setOnClickListener(null);
    ivHeaderRightView = null;
    llLayoutTeamManagerView.setOnClickListener(null);
    llLayoutTeamManagerView = null;
    llLayoutActiveManagerView.setOnClickListener(null);
    llLayoutActiveManagerView = null;
    llLayoutZiXunManagerView.setOnClickListener(null);
    llLayoutZiXunManagerView = null;
  }
}
