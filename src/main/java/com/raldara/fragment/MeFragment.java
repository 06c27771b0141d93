/*
 * Builds the personal-center screen: the user's name and avatar, wallet balance, coupon count and
 * service-card count, plus a grid of entries that open other screens. Startup and several
 * event-bus events run the same refresh trio: asset counts fetched from the server, the profile
 * read from the YeWuBaseUtil singleton, and counselor-button labels taken from its expert flag.
 * Every bound tap goes through the login check in onViewClicked first. The team-manager,
 * activity-manager and e-book entries ask the server for permission before opening, while the
 * other entries navigate directly. ButterKnife binds the views in onCreateView, and onDestroyView
 * releases them.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BecomeSponsorActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.ModificationUserDataActivity;
import com.raldara.activity.MoneyPackageActivity;
import com.raldara.activity.MyActiveOrderActivity;
import com.raldara.activity.MyTestActivity;
import com.raldara.activity.NewMessageCenterActivity;
import com.raldara.activity.NewMyConselorListActivity;
import com.raldara.activity.SetActivity;
import com.raldara.activity.UserApplyEnterActivity;
import com.raldara.activity.YouHuiQuanActivity;
import com.raldara.activity.add_activity.I_posted_the_eventActivity;
import com.raldara.bean.CompanyInfoBean;
import com.raldara.bean.IsSceManageBean;
import com.raldara.bean.PersonalZiChanBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.event.MainEventBean;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.model.Model.AllModel;
import com.raldara.model.Model.MeFragmentModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class MeFragment extends BaseFragment {

	@BindView(R.id.tv_name)
	TextView mTvName;

	@BindView(R.id.clv_img)
	CircleImageView mClvImg;

	@BindView(R.id.iv_img_jian_tou)
	ImageView mIvImgJianTou;

	@BindView(R.id.rl_layout_personal)
	RelativeLayout mRlLayoutPersonal;

	@BindView(R.id.tv_money)
	TextView mTvMoney;

	@BindView(R.id.tv_you_hui_count)
	TextView mTvYouHuiCount;

	@BindView(R.id.tv_ka_count)
	TextView mTvKaCount;

	@BindView(R.id.ll_layout_money)
	LinearLayout mLlLayoutMoney;

	@BindView(R.id.ll_layout_you_hui_quan)
	LinearLayout mLlLayoutYouHuiQuan;

	@BindView(R.id.ll_layout_ka)
	LinearLayout mLlLayoutKa;

	@BindView(R.id.include_top_menu)
	View include_top_menu;

	@BindView(R.id.tv_center)
	TextView mTvCenter;

	@BindView(R.id.iv_header_left)
	ImageView mIvHeaderLeft;

	@BindView(R.id.iv_header_right)
	ImageView mIvHeaderRight;

	@BindView(R.id.tv_active_bao_min)
	TextView mTvActiveBaoMin;

	@BindView(R.id.tv_appointment_conselor)
	TextView mTvAppointmentConselor;

	@BindView(R.id.tv_test)
	TextView mTvTest;

	@BindView(R.id.tv_zheng_nian)
	TextView mTvZhengNian;

	@BindView(R.id.tv_bang_bang)
	TextView mTvBangBang;

	@BindView(R.id.tv_dian_zi_shu)
	TextView mTvDianZiShu;

	@BindView(R.id.tv_down_load)
	TextView mTvDownLoad;

	@BindView(R.id.tv_line_course)
	TextView mTvLineCourse;

	@BindView(R.id.tv_collect)
	TextView mTvCollect;

	@BindView(R.id.ll_layout_team_manager)
	LinearLayout mLlLayoutTeamManager;

	@BindView(R.id.ll_layout_active_manager)
	LinearLayout mLlLayoutActiveManager;

	@BindView(R.id.ll_layout_zi_xun_manager)
	LinearLayout mLlLayoutZiXunManager;

	@BindView(R.id.tv_conselor_manage)
	TextView mTvConselorManage;

	@BindView(R.id.tv_conselor_manage_remind)
	TextView mTvConselorManageRemind;

	/**
	 * Assigned by ButterKnife.bind in onCreateView and used by onDestroyView to release the
	 * bindings, so it is null until the view has been created.
	 */
	Unbinder unbinder;

	/**
	 * The host activity's own launch Intent, captured in initView. The settings and order entries
	 * retarget it with setClass and start it, so any extras the host was launched with travel to
	 * those screens. Each setClass overwrites the previous target.
	 */
	private Intent mIntent;
	private CompanyInfoBean mBeen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binds to the view returned by the superclass, so the @BindView fields and the @OnClick
		// handler attach to this fragment's layout.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected int getLayoutId() {
		// frag_me must contain every id bound above, or ButterKnife fails when binding a required
		// view.
		return R.layout.frag_me;
	}

	@Override
	protected void initView() {
		// The cast on the next line assumes the fragment is attached, because getActivity returns
		// null otherwise.
		mContext = getActivity();
		mIntent = ((Activity) mContext).getIntent();
		mTvCenter.setText("");
		// Resource id 0 removes the header's background.
		include_top_menu.setBackgroundResource(0);
		mIvHeaderLeft.setImageResource(R.mipmap.icon_my_message);
		// The right header icon is hidden by default in the shared header, so it is made visible
		// here and used as the settings button.
		mIvHeaderRight.setVisibility(View.VISIBLE);
		mIvHeaderRight.setImageResource(R.mipmap.icon_me_setting);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
		public void onMessageEvent(SceUpdateInfoEvent be) {
		// Any of these three update types re-reads the user id from the singleton before
		// refreshing, because the team-manager and activity-manager requests post that inherited
		// userId.
		if ("homePageFragmentUpdateSceInfo".equals(be.type)||"changeSceUpdateTeamCreateFragment".equals(be.type)||"changeSceUpdateHomePageFragment".equals(be.type)) {
			userId = YeWuBaseUtil.getInstance().getUserInfo().id;
			getServiceData();
			getUserInfo();
			setConselorButtonState();
		}
		if ("updateUserInfo".equals(be.type)) {
			//更新用户信息刷新管理入口
			setConselorButtonState();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(YeWuBaseEvent be) {
		// Claiming a coupon changes only the asset counts, so the profile and button labels are
		// not reloaded.
		if ("collectCouponsSuccess".equals(be.type)) {
			getServiceData();
		}
	}

	@Override
	protected void initData() {
		// These are the same three refreshes that the update events trigger.
		getServiceData();
		getUserInfo();
		setConselorButtonState();
		Utils.tongJi(mContext, "个人中心");
	}

	/**
	 * Besides the labels, the same expert flag decides in onViewClicked whether the consulting
	 * entry opens counselor details or the application form.
	 */
	private void setConselorButtonState() {
		//根据是否入驻签约咨询师来刷新按钮状态
		if (YeWuBaseUtil.getInstance().getExpert()) {
			mTvConselorManage.setText("咨询管理");
			mTvConselorManageRemind.setText("签约咨询师使用");
		} else {
			mTvConselorManage.setText("咨询师申请");
			mTvConselorManageRemind.setText("申请入驻咨询师");
		}
	}

	private void getServiceData() {
		// The counters are reset to zero before the request. An error, or a response without data,
		// leaves ¥0/0/0 instead of values left over from an earlier account.
		mTvMoney.setText("¥0");
		mTvYouHuiCount.setText("0");
		mTvKaCount.setText("0");
		MeFragmentModel.user_center_my_valid_zichan(mContext, new OkGoCallback() {
			@Override
			public void success(String respones) {
				PersonalZiChanBean be = GsonUtils.fromJson(respones, PersonalZiChanBean.class);
				// Each field is written only when non-empty. For example, amount "12.5" shows
				// "¥12.5", while an empty couponCount keeps the "0" set above.
				if (be.getData() != null) {
					if (!Utils.isNullAndEmpty(be.getData().getAmount())) {
						mTvMoney.setText("¥" + be.getData().getAmount());
					}
					if (!Utils.isNullAndEmpty(be.getData().getCouponCount())) {
						mTvYouHuiCount.setText(be.getData().getCouponCount());
					}
					if (!Utils.isNullAndEmpty(be.getData().getCardServiceCount())) {
						mTvKaCount.setText(be.getData().getCardServiceCount());
					}
				}
			}

			// Failures are ignored, so the zero placeholders stay.
			@Override
			public void error(String code, String respones) {
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainEvent(MainEventBean be) {
		// Only the avatar-refresh message reloads the name and picture; the asset counts are left
		// as they are.
		if ("刷新头像".equals(be.msg)) {
			getUserInfo();
		}
	}

	private void getUserInfo() {
		// An empty user id is treated as logged out: the name slot shows the login/register prompt
		// and loadPic receives a null url.
		if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
			mTvName.setText("登录/注册");
			YeWuBaseUtil.getInstance().loadPic(mContext, null, mClvImg);

		} else {
			YeWuBaseUtil.getInstance().loadPic(mContext, YeWuBaseUtil.getInstance().getUserInfo().headUrl, mClvImg);
			mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
		}
		// Every call replaces the previous listener. The listener checks login again at tap time,
		// because the login state can change after it was set.
		mRlLayoutPersonal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
					return;
				}
				//  修改用户信息
				startActivity(new Intent(mContext, ModificationUserDataActivity.class).putExtra("userBean", YeWuBaseUtil.getInstance().getUserInfo()));
			}

		});
	}

	@OnClick({R.id.tv_money, R.id.tv_you_hui_count, R.id.tv_ka_count, R.id.ll_layout_money, R.id.ll_layout_you_hui_quan, R.id.ll_layout_ka, R.id.tv_active_bao_min,
			R.id.tv_appointment_conselor, R.id.tv_test, R.id.tv_zheng_nian, R.id.tv_bang_bang, R.id.tv_dian_zi_shu, R.id.tv_down_load, R.id.tv_line_course,
			R.id.tv_collect, R.id.iv_header_left, R.id.iv_header_right, R.id.ll_layout_team_manager, R.id.ll_layout_active_manager, R.id.ll_layout_zi_xun_manager})
	public void onViewClicked(View view) {
		// When isNotLogin returns true, none of the cases below run for any of the bound ids.
		if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
			return;
		}
		switch (view.getId()) {
			case R.id.iv_header_left:
				//我的消息
				startActivity(new Intent(mContext, NewMessageCenterActivity.class));
				break;
			// The settings screen is started with the reused host Intent, not a fresh one.
			case R.id.iv_header_right:
				//设置
				mIntent.setClass(mContext, SetActivity.class);
				startActivity(mIntent);
				break;
			case R.id.ll_layout_money:
				//钱包
				startActivity(new Intent(mContext, MoneyPackageActivity.class));
				break;
			case R.id.ll_layout_you_hui_quan:
				//优惠券
				startActivity(new Intent(mContext, YouHuiQuanActivity.class));
				break;
			case R.id.ll_layout_ka:

				//服务卡
				startActivity(new Intent(mContext, ServiceCardActivity.class));
				break;
			// Posts userId to ext_manage_sce. Codes 2000 and 3108 are handled the same way, and
			// any other code does nothing.
			case R.id.ll_layout_team_manager:
				//团体管理者
				OkGo.post(AllUrl.DEBUG + "/user_center/ext_manage_sce").params("userId", userId).execute(new StringCallback() {
					@Override
					public void onSuccess(String response, Call call, Response response2) {
						IsSceManageBean in = new Gson().fromJson(response, IsSceManageBean.class);
						if ("2000".equals(in.getCode())) {
							if (in.getData() != null) {
								// isExtManage is a Boolean checked for null before unboxing, so a
								// missing flag falls to the no-permission toast. Null data shows
								// nothing.
								if (in.getData().isExtManage() != null && in.getData().isExtManage()) {
									startActivity(new Intent(mContext, TeamManagerActivity.class));
								} else {
									Utils.showToast(mContext, "您还不是团体管理者，没有团体管理权限");
								}
							}
						} else if ("3108".equals(in.getCode())) {
							if (in.getData() != null) {
								if (in.getData().isExtManage() != null && in.getData().isExtManage()) {
									startActivity(new Intent(mContext, TeamManagerActivity.class));
								} else {
									Utils.showToast(mContext, "您还不是团体管理者，没有团体管理权限");
								}
							}
						}
					}
				});
				break;
			case R.id.ll_layout_active_manager:
				// Validates the user as a seller. Code 2000 opens the posted-events list, and any
				// other code opens a dialog offering the sponsor application or cancel.
				OkGo.post(AllUrl.DEBUG + "/ffxl_seller/validate_seller").params("userId", userId).execute(new StringCallback() {
					@Override
					public void onSuccess(String response, Call call, Response response2) {
						if (response != null) {
							try {
								JSONObject object = new JSONObject(response);
								if ("2000".equals(object.getString("code"))) {
									startActivity(new Intent(mContext, I_posted_the_eventActivity.class));
								} else {
									new AlertDialog.Builder(getActivity()).setMessage("非活动商家无权限访问").setPositiveButton("申请入驻", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											startActivity(new Intent(mContext, BecomeSponsorActivity.class));
										}
									}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create().show();
								}
							} catch (JSONException e) {
								// A body that is not JSON, or that lacks a code field, is only
								// logged, and nothing is shown to the user.
								e.printStackTrace();
							}
						}
					}
				});
				break;
			// Experts open their counselor page by counselorId; everyone else gets the application
			// form filled from the current user bean.
			case R.id.ll_layout_zi_xun_manager:
				//咨询管理
				if (YeWuBaseUtil.getInstance().getExpert()) {
					startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", YeWuBaseUtil.getInstance().getUserInfo().counselorId));
				} else {
					//跳转到填写注册资料界面
					startActivity(new Intent(mContext, UserApplyEnterActivity.class).putExtra("userBean", YeWuBaseUtil.getInstance().getUserInfo()));
				}
				break;
			case R.id.tv_active_bao_min:     // 已报名活动
				// Each remaining entry passes its page label to Utils.tongJi before navigating.
				Utils.tongJi(mContext, "个人中心-活动订单列表页");
				mIntent.setClass(mContext, MyActiveOrderActivity.class);
				startActivity(mIntent);
				break;
			case R.id.tv_appointment_conselor:   //预约咨询
				Utils.tongJi(mContext, "个人中心-咨询订单页");
				mIntent.setClass(mContext, NewMyConselorListActivity.class);
				startActivity(mIntent);
				break;
			case R.id.tv_test:   //我的测试

				Utils.tongJi(mContext, "个人中心-心理测评列表");
				startActivity(new Intent(mContext, MyTestActivity.class));
				break;
			case R.id.tv_zheng_nian:  //正念宣传

				Utils.tongJi(mContext, "个人中心-正念宣传");
				startActivity(new Intent(mContext, ZhengNianMinThinkActivity.class));
				break;
			case R.id.tv_bang_bang:  //友邻帮帮
				Utils.tongJi(mContext, "个人中心-友邻帮帮");
				startActivity(new Intent(mContext, YouLinBangBangActivity.class));
				break;
			case R.id.tv_dian_zi_shu:  //电子书
				Utils.tongJi(mContext, "个人中心-电子书");
				// Asks the server whether the e-book section is available before opening it.
				AllModel.getInstance().selectBaiDuBookShow(mContext, new OkGoCallback() {
					@Override
					public void success(String respones) throws Exception {
						JSONObject object = new JSONObject(respones);
						// Only a data value equal to the string "0" blocks entry and toasts the
						// server's message; any other value opens DianZiShuActivity. A missing
						// data or message field makes getString throw out of success.
						if ("0".equals(object.getString("data"))) {
							Utils.showToast(mContext, object.getString("message"));
						} else {
							startActivity(new Intent(mContext, DianZiShuActivity.class));
						}
					}

					@Override
					public void error(String code, String respones) {
					}
				});
				break;
			case R.id.tv_down_load:  //宣传下载
				Utils.tongJi(mContext, "个人中心-宣传下载");
				startActivity(new Intent(mContext, CourseDownloadActivity.class));
				break;
			case R.id.tv_line_course:  //线上宣传
				Utils.tongJi(mContext, "个人中心-线上宣传");
				startActivity(new Intent(mContext, OnlineCourseOrderActivity.class));
				break;
			case R.id.tv_collect:  //收藏夹
				Utils.tongJi(mContext, "个人中心-收藏夹");
				startActivity(new Intent(mContext, CollectActivity.class));
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed straight to the base class; no request code is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views bound in onCreateView, which must have run first because unbinder is
		// assigned there.
		unbinder.unbind();
	}

}
