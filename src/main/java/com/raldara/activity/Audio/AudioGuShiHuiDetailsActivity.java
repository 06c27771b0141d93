/*
 * Shows the detail screen for one audio story whose id comes from the "audioId" intent extra. It
 * posts to the fm_detail endpoint and fills in the title, cover, duration, like and read counts,
 * HTML body and a list of related counselors, and it plays the audio through AudioGushihuiPlay.
 * Back, play/pause, like and share clicks all go through onClick. Liking needs a userId that is
 * neither "" nor "0"; otherwise login is opened for request code 1 and onActivityResult retries
 * the like. audio_path and mGushiBean are set only once the detail response arrives.
 */
package com.raldara.activity.Audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.adapter.SearchConsultantListAdapter;
import com.raldara.bean.AudioGushiBean;
import com.raldara.bean.MainConsultantListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.AudioGushihuiPlay;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.My_ListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioGuShiHuiDetailsActivity extends BaseActivity implements View.OnClickListener {

	private SeekBar iv_video_seekbar;
	private ImageView iv_video_switch;
	/** 头布局 */
	private LinearLayout header_left;
	private TextView header_center;
	/** 底部 */
	private RelativeLayout rl_gushi_buttom;
	private LinearLayout ll_gushihui_zan;
	private ImageView iv_gushihui_zan;
	private ImageView iv_gushihui_img;
	private TextView tv_gushihui_title;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_gushihui_zan;
	private TextView tv_gushihui_read;
	private My_ListView lv_audio_consultant;
	private TextView tv_gushihui_content;

	Intent mIntent;
	/**
	 * Stays "" until the detail response sets it from getFmUrl, so pressing play earlier passes ""
	 * to playUrl.
	 */
	private String audio_path = "";
	private String audioId = "";
	private AudioGushihuiPlay mPlay;
	private Context mContext;
	private View ic_audio_gushi_details;
	private List<MainConsultantListBean> mItemBeen;
	private SearchConsultantListAdapter mAdapter;

	private AudioGushiBean mGushiBean;
	/**
	 * Refreshed in onResume and after login returns; onClick treats "" and "0" as not logged in.
	 */
	String userId = "";
	/**
	 * Created on the main thread, so runnables posted to it can update views after the HTML is
	 * parsed in the background.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_gushihui);

		mContext = this;
		initView();

		// Closed by whichever callback of getGushihuiDetails fires, success or error.
		showDialog(mContext, "");
		getGushihuiDetails();

	}

	private void initView() {
		mIntent = new Intent();

		header_center = (TextView) findViewById(R.id.header_center);
		header_left = (LinearLayout) findViewById(R.id.header_left);
		rl_gushi_buttom = (RelativeLayout) findViewById(R.id.rl_gushi_buttom);

		iv_video_seekbar = (SeekBar) findViewById(R.id.iv_video_seekbar);
		iv_video_switch = (ImageView) findViewById(R.id.iv_video_switch);
		ic_audio_gushi_details = findViewById(R.id.ic_audio_gushi_details);
		ic_audio_gushi_details.setBackgroundResource(R.color.white);

		LinearLayout ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
		ll_pingjia.setOnClickListener(this);
		ImageView img = (ImageView) findViewById(R.id.iv_header_right);
		img.setVisibility(View.VISIBLE);

		iv_gushihui_img = (ImageView) findViewById(R.id.iv_gushihui_img);
		tv_gushihui_title = (TextView) findViewById(R.id.tv_gushihui_title);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_gushihui_zan = (TextView) findViewById(R.id.tv_gushihui_zan);
		tv_gushihui_read = (TextView) findViewById(R.id.tv_gushihui_read);
		iv_gushihui_zan = (ImageView) findViewById(R.id.iv_gushihui_zan);
		ll_gushihui_zan = (LinearLayout) findViewById(R.id.ll_gushihui_zan);
		ll_gushihui_zan.setOnClickListener(this);
		lv_audio_consultant = (My_ListView) findViewById(R.id.lv_audio_consultant);
		tv_gushihui_content = (TextView) findViewById(R.id.tv_gushihui_content);

		header_center.setText("催眠故事汇");
		header_center.setTextColor(Color.BLACK);
		header_left.setVisibility(View.VISIBLE);
		header_left.setOnClickListener(this);
		iv_video_switch.setOnClickListener(this);
		iv_video_seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		rl_gushi_buttom.getBackground().setAlpha(240);

		// The player gets the seek bar and the start-time view so it can update playback progress
		// itself.
		mPlay = new AudioGushihuiPlay(iv_video_seekbar, tv_start_time);

		// audioId has to be read here because onCreate calls initView before getGushihuiDetails,
		// which sends audioId as a request parameter.
		getIntentData();
		lv_audio_consultant
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// position indexes mItemBeen, the list that was handed to the adapter on
						// the first load.
						mIntent.putExtra("id",
								mItemBeen.get(position).getId());
						mIntent.setClass(mContext,
								ConselorDetailsActivity.class);
						startActivity(mIntent);
					}

				});
	}

	private void getIntentData() {
		audioId = getIntent().getStringExtra("audioId");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the id on every resume, so a login done on another screen is picked up before
		// the next like.
		userId = YeWuBaseUtil.getInstance().getUserInfo().id;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlay.stop();
	}

	private void getGushihuiDetails() {
		// Reads the id directly because on the first call, from onCreate, onResume has not yet
		// filled the userId field.
		String id = YeWuBaseUtil.getInstance().getUserInfo().id;
		String gushihuiDetails = AllUrl.DEBUG + "/api_fm/fm_detail";
		PostRequest request = OkGo.post(gushihuiDetails)
				.tag(this).params("id", audioId).params("userId", id);
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				closeDialog();
				if (s != null) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						String code = jsonObject.getString("code");
						// "2000" means success; any other code shows the server's message. A
						// missing key throws JSONException, which is only printed, and the dialog
						// is already closed.
						if ("2000".equals(code)) {
							JSONObject data = jsonObject.getJSONObject("data");

							Gson gson = new Gson();
							mGushiBean = gson.fromJson(data.toString(),
									new TypeToken<AudioGushiBean>() {
									}.getType());
							audio_path = mGushiBean.getFmUrl();
							tv_end_time.setText(mGushiBean.getDuring());

							String backUrl = mGushiBean.getBackUrl();
							// A null or empty cover URL shows the default image; in both cases the
							// image is resized to 300x300.
							if (TextUtils.isEmpty(backUrl)) {
								Picasso.with(mContext)
										.load(R.mipmap.icon_default_loading)
										.resize(300, 300)
										.into(iv_gushihui_img);
							} else {
								Picasso.with(mContext).load(backUrl)
										.placeholder(R.mipmap.icon_default_loading)
										.resize(300, 300)
										.into(iv_gushihui_img);
							}
							tv_gushihui_content
									.setMovementMethod(LinkMovementMethod.getInstance());
							// Html.fromHtml calls imgGetter, which downloads each image
							// synchronously, so parsing must run off the main thread. The result
							// is posted back through handler because views may only be changed on
							// the UI thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									final Spanned sp = Html
											.fromHtml(mGushiBean.getContent(),
													imgGetter, null);
									handler.post(new Runnable() {
										@Override
										public void run() {
											tv_gushihui_content.setText(sp);
										}
									});
								}
							}).start();
							tv_gushihui_title.setText(mGushiBean.getTitle());
							tv_end_time.setText(mGushiBean.getDuring());
							tv_gushihui_zan.setText(mGushiBean
									.getSupportCount() + "");
							tv_gushihui_read.setText(mGushiBean.getReadCount()
									+ "");

							// The server's like flag chooses between the filled and the empty like
							// icon.
							if (mGushiBean.isFmSupport()) {
								iv_gushihui_zan
										.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
							} else {
								iv_gushihui_zan
										.setImageResource(R.mipmap.icon_consultant_detials_zan_nochick);
							}
							JSONArray counselorList = data
									.getJSONArray("counselorList");
							String jsonArray = counselorList.toString();
							mItemBeen = JsonUtils.getListFromJSON(
									MainConsultantListBean.class, jsonArray);
							// The first load creates the adapter; later loads, for example after a
							// like, only call notifyDataSetChanged.
							if (mAdapter == null) {
								mAdapter = new SearchConsultantListAdapter(mItemBeen,
										mContext, R.layout.item_search_consultant_list);
								lv_audio_consultant.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

						} else {
							String message = jsonObject.getString("message");
							Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				closeDialog();
			}
		});
	}

	// 点赞
	private void addLove() {
		String supportUrl = AllUrl.DEBUG + "/api_fm/fm_support";
		PostRequest request = OkGo.post(supportUrl).tag(this)
				.params("userId", userId).params("fmId", audioId)
				.params("visible", false);
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				closeDialog();
				if (s != null) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						String code = jsonObject.getString("code");
						if ("2000".equals(code)) {
							// After a like, the count and icon are not changed locally; the whole
							// detail is fetched again so they reflect the server.
							showDialog(mContext, "");
							getGushihuiDetails();
						} else {
							String message = jsonObject.getString("message");
							Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				closeDialog();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the login launch in onClick. A null result intent does nothing;
		// otherwise the fresh id is read and the like is sent.
		if (requestCode == 1) {
			if (data != null) {
				userId = YeWuBaseUtil.getInstance().getUserInfo().id;
				showDialog(mContext, "");
				addLove();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			// finish() does not destroy the activity at once, so playback is stopped here right
			// away, and onDestroy stops it again.
			mPlay.stop();
			break;
		case R.id.iv_video_switch:
			// When playing, this pauses and shows the stop icon. Otherwise it loads audio_path,
			// starts playback and shows the start icon.
			if (mPlay.mediaPlayer.isPlaying()) {
				mPlay.pause();
				iv_video_switch.setImageResource(R.mipmap.voice_zhengnian_stop);
			} else {
				mPlay.playUrl(audio_path);
				mPlay.play();
				iv_video_switch.setImageResource(R.mipmap.voice_zhengnian_start);
			}
			break;
		case R.id.ll_gushihui_zan:
			if (!"".equals(userId) && !"0".equals(userId)) {
				showDialog(mContext, "");
				addLove();
			} else {
				mIntent.setClass(mContext, LoginActivity.class);
				startActivityForResult(mIntent, 1);
			}
			break;
		case R.id.ll_pingjia:
			// Sharing needs the loaded title and content, so the click does nothing until the
			// detail response has arrived.
			if (mGushiBean == null) {
				break;
			}
			// The share link is the fixed share URL base with audioId appended.
			final String str = AllUrl.CUI_MIN_GU_SHI_SHAR_URL+audioId;
			final String name = mGushiBean.getTitle() ;
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			// text是分享文本
			oks.setText(Utils.delHTMLTag(mGushiBean.getContent()));
			oks.setTitle(name);
			oks.setUrl(str);
			oks.setTitleUrl(str);
			// The bundled default head image is written to a file named wan_xin_she.jpg, because
			// setImagePath takes a file path, not a bitmap.
			oks.setImagePath(ImageUtils.saveBitmap(BitmapFactory
					.decodeResource(getResources(), R.mipmap.icon_mo_ren_head_img),this,"wan_xin_she.jpg"));

			// 启用此回调监听
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback()
			{
				// Per-platform overrides: for one named platform the title is set again, and for
				// the other the link is used as the text.
				public void onShare(Platform platform, Platform.ShareParams paramsToShare)
				{
					if("WechatMoments".equals(platform.getName())) {
						paramsToShare.setTitle(name);
					}
					if("SinaWeibo".equals(platform.getName())) {
						paramsToShare.setText(str);
					}
				}
			});
			oks.show(this);
			break;
		}
	}

	/**
	 * Turns the seek bar position into a playback position in milliseconds and seeks only when the
	 * drag ends.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Scales the bar value to the track length. For example, with max 100 and a 200000 ms
			// track, progress 50 gives 50 * 200000 / 100 = 100000 ms. Multiplying before dividing
			// keeps integer precision.
			this.progress = progress
					* mPlay.mediaPlayer.getDuration() / seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeking happens once, on release, rather than on every progress change while
			// dragging.
			mPlay.mediaPlayer.seekTo(progress);

		}

	}

	/**
	 * Loads the image for each img src from its URL and sizes it to the full screen width and one
	 * third of the screen height. Any exception leaves the drawable null.
	 */
	private Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			URL url;
			try {
				url = new URL(source);
				// Runs on the background thread started during detail loading, so the blocking
				// network read does not stall the UI.
				drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片

				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

				drawable.setBounds(0, 0, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()/3);
			} catch (Exception e) {
			}
			return drawable;
		}
	};

}
