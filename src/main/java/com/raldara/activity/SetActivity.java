/*
 * Shows the account settings screen and routes each tap on it to another screen, a system page, a
 * confirmation dialog or a local sign-out. initView finds the views and registers the activity as
 * the click listener for every tappable one, so the switch on the view id in onClick is the single
 * dispatch point. Account deletion and logout both end in signOut, deletion only after the server
 * call succeeds. signOut clears the stored user ids, notifies subscribers over EventBus, stops
 * music, logs out of RongIM and closes the screen. onResume refreshes the bound phone number each
 * time the screen comes back to the front.
 */
package com.raldara.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerel.library.SettingUtils;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseWebViewActivity;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.Constants;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity implements OnClickListener {

	private TextView header_center, tv_exit_account ,tv_set_phone,tv_version_name,tv_can_notification,tv_back_open;
	private RelativeLayout rl_bind, rl_feed_back, rl_contact_us, rl_about_us, rl_zhuxiao , rl_guli;
	private LinearLayout header_left;
	private View ic_match_consultant;
	/**
	 * Created once in initView and reused for the in-app launches in onClick; each case sets its
	 * target with setClass before starting it.
	 */
	Intent mIntent;
	/**
	 * Set in onCreate before initView runs, so every listener and dialog below can use it.
	 */
	private Context mContext;
	private ImageView iv_left_img;
	private TextView tv_user_xy,tv_ys_zc;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initView, since the findViewById calls there look up
		// views in it.
		setContentView(R.layout.activity_set);
		mContext = this;
		Utils.tongJi(mContext,"设置页");
		initView();
	}

	private void initView() {
		mIntent = new Intent();
		header_center = (TextView) findViewById(R.id.header_center);
		header_left = (LinearLayout) findViewById(R.id.header_left);
		ic_match_consultant = findViewById(R.id.ic_match_consultant);
		rl_bind = (RelativeLayout) findViewById(R.id.rl_bind);
		rl_feed_back = (RelativeLayout) findViewById(R.id.rl_feed_back);
		rl_contact_us = (RelativeLayout) findViewById(R.id.rl_contact_us);
		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
		rl_guli = (RelativeLayout) findViewById(R.id.rl_guli);
		rl_zhuxiao = (RelativeLayout) findViewById(R.id.rl_zhuxiao);
		tv_exit_account = (TextView) findViewById(R.id.tv_exit_account);
		tv_set_phone = (TextView) findViewById(R.id.tv_set_phone);
		iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
		tv_back_open = (TextView) findViewById(R.id.tv_back_open);
		// This image is the back control; its click finishes the activity.
		iv_left_img.setOnClickListener(this);
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		tv_can_notification = (TextView) findViewById(R.id.tv_can_notification);
		tv_user_xy = findViewById(R.id.tv_user_xy);
		tv_ys_zc = findViewById(R.id.tv_ys_zc);
		header_left.setVisibility(View.VISIBLE);
		header_center.setText("设置");
		header_center.setTextColor(Color.BLACK);
		ic_match_consultant.setBackgroundColor(Color.parseColor("#ffffff"));
		rl_bind.setOnClickListener(this);
		rl_feed_back.setOnClickListener(this);
		rl_contact_us.setOnClickListener(this);
		rl_about_us.setOnClickListener(this);
		rl_guli.setOnClickListener(this);
		rl_zhuxiao.setOnClickListener(this);
		tv_exit_account.setOnClickListener(this);
		tv_back_open.setOnClickListener(this);
		tv_can_notification.setOnClickListener(this);
		tv_user_xy.setOnClickListener(this);
		tv_ys_zc.setOnClickListener(this);
		// If the version lookup throws, the stack trace is printed and the view keeps whatever
		// text the layout gave it.
		try {
			tv_version_name.setText( MyTools.getVersionName(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left_img:
				finish();
				break;
			case R.id.rl_bind:
				mIntent.setClass(mContext, CountManagerActivity.class);
				mIntent.putExtra("changPhoneTag",1);
				// Opens the account screen with changPhoneTag 1 and request code 1.
				// onActivityResult only passes on to super, so the phone label is refreshed by
				// onResume instead.
				startActivityForResult(mIntent, 1);
				break;
			case R.id.rl_feed_back:
				mIntent.setClass(mContext, FeedBackActivity.class);
				startActivity(mIntent);
				break;
			case R.id.rl_contact_us:
				mIntent.setClass(mContext, ContactUsActivity.class);
				startActivity(mIntent);
				break;
			case R.id.rl_about_us:
				mIntent.setClass(mContext, AboutUsActivity.class);
				startActivity(mIntent);
				break;
			case R.id.rl_guli:
				Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// With no app registered for the market scheme, startActivity throws
				// ActivityNotFoundException, which is caught so the tap just does nothing.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case R.id.rl_zhuxiao://注销
				// Deletion needs two steps, a confirm here and then a successful server reply.
				// close is empty, so cancelling changes nothing.
				Utils.showNormalDialog(mContext, "确认注销账号？注销之后将无法登录，需要重新注册！", "取消", "确认",new CurrencyDialogCallBack() {
					@Override
					public void confirm() {
						// The local sign-out runs only once the server reports success. On error
						// a message is shown and the user stays signed in.
						AllModel.getInstance().userZhuXiao(mContext, new OkGoCallback() {
							@Override
							public void success(String result) throws Exception {
								signOut();
							}

							@Override
							public void error(String code, String message) {
								Toast.makeText(mContext, "注销失败", Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void close() {
					}
				});
				break;
			case R.id.tv_exit_account:
				// Logout makes no server call and signs out locally as soon as the user confirms.
				Utils.showNormalDialog(mContext, "确认退出登录吗？", "取消", "确认",new CurrencyDialogCallBack() {
					@Override
					public void confirm() {
						signOut();
					}

					@Override
					public void close() {
					}
				});
				break;
			case R.id.tv_back_open:
				//后台运行权限维护 --> 配置应用白名单  -> 万心社  ->勾选自启动
				Utils.showNormalDialog(mContext, "更多设置-->权限管理-->万心社-->勾选自启动", "取消", "去设置",new CurrencyDialogCallBack() {
					@Override
					public void confirm() {
						SettingUtils.enterWhiteListSetting(mContext);
					}

					@Override
					public void close() {
					}
				});
				break;
			case R.id.tv_can_notification:
				Utils.showNormalDialog(mContext, "更多设置-->状态栏与通知-->万心社-->勾选允许通知", "取消", "去设置",new CurrencyDialogCallBack() {
					@Override
					public void confirm() {
						// Opens the general system Settings screen rather than a per-app
						// notification page, so the user follows the dialog's path from there.
						startActivity(new Intent(Settings.ACTION_SETTINGS));
					}

					@Override
					public void close() {
					}
				});
				break;
			case R.id.tv_user_xy://用户协议
				startActivity(new Intent(mContext, NewsConfirmPactActivity.class).putExtra("user_pact", "register"));
				break;
			case R.id.tv_ys_zc://隐私政策
				// The privacy page is a web view that loads the URL in Constants.yinsixieyi,
				// passed under the key webUrl.
				startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("webUrl", Constants.yinsixieyi));
				break;
			default:
				break;
		}
	}

	/**
	 * Signs out on this device, after a logout or once the server has deleted the account. The user
	 * info is saved before the event is posted, so a subscriber that reads it sees the cleared id
	 * and token. cellphone is left as it was.
	 */
	private void signOut() {
		// The returned bean is edited in place and then handed back to setUserInfo to store it.
		UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
		userInfo.id = "";
		userInfo.rongToken = "";
		userInfo.sceId = "";
		userInfo.sceName = "";
		userInfo.sceImg = "";
		YeWuBaseUtil.getInstance().setUserInfo(userInfo);
		// The event carries the key homePageFragmentUpdateSceInfo and an empty value, so the
		// subscriber for that key can refresh the home page after sign-out.
		EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));// 修改首页简历数据
		//1、清空融云聊天页全局音乐的记录
		MusicFloatBoxView.getInstance().stopMusic();
		//2、退出融云账号
		RongIM.getInstance().logout();
		// finish comes last, so the screen closes only after every sign-out step has been issued.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume rather than once in onCreate, so a number bound in
		// CountManagerActivity shows up when the user returns.
		String cellphone = YeWuBaseUtil.getInstance().getUserInfo().cellphone;
		// With no number the label prompts the user to bind one; otherwise it shows the number
		// itself.
		if (Utils.isNullAndEmpty(cellphone)) {
			tv_set_phone.setText("去绑定");
		} else {
			tv_set_phone.setText(cellphone);
		}
	}
}
