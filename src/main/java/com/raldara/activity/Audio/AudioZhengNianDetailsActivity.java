/*
 * Shows one relaxation audio track: it fetches the track's details from the server, fills a
 * two-page pager with counselor info and text, and plays the audio URL with MediaPlayer while a
 * seek bar and time labels follow the playback. onCreate runs initData, initPlay and initView in
 * that order, and the audio id read at the end of initView is what the first details request
 * sends. A Timer ticks once a second on a background thread and posts to handleProgress, which
 * updates the seek bar and labels on the main thread. Like, next/previous, share and the counselor
 * link are handled in onClick; like and change requests end by fetching the details again, and
 * that refreshes the screen.
 */
package com.raldara.activity.Audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.raldara.adapter.AudioZhengnianPagerAdapter;
import com.raldara.adapter.JDViewAdapter;
import com.raldara.bean.AdverNotice;
import com.raldara.bean.AudioGushiBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.JDAdverView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioZhengNianDetailsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private ImageView header_left;
    private ViewPager viewpager;
    private List<View> viewList;
    private LinearLayout mLinearLayout;
    private ImageView[] imgs;
    /**
     * Index of the pager page that is selected, kept by onPageSelected.
     */
    private int position = 0;
    private int playingPosition = 0;
    Intent mIntent;
    private AudioZhengnianPagerAdapter mPagerAdapter;
    private ImageView iv_zhengmian_start;
    private ImageView iv_zhengnian_next;
    private ImageView iv_zhengnian_last;
    private TextView tv_start_time;

    public MediaPlayer mediaPlayer;
    /**
     * True only after playMusic paused a loaded track; playUrl clears it, so playMusic can tell
     * "resume" apart from "load again".
     */
    private boolean mPaused = false;
    private SeekBar iv_zhengnian_seekbar;
    private TextView tv_stop_time;
    private Context mContext;
    private TextView tv_title;
    private TextView tv_zhengnian_listern_num;
    private ImageView iv_zhengnian_zan;
    private TextView tv_zhengnian_zan;
    /**
     * Fires mTimerTask; initPlay schedules it and onDestroy cancels it.
     */
    private Timer mTimer = new Timer();
    private View view2;
    private TextView tv_vp_name;
    private TextView tv_vp_shanchanag;
    private TextView tv_field;
    private TextView tv_zhengnian_talk;
    private AudioGushiBean mGushiBean;
    /**
     * Empty until a details response with a counselor map arrives; the talk button does nothing
     * while it is empty.
     */
    String counselorId = "";
    private View view3;
    private TextView tv_content;
    private LinearLayout ll_zhengnian_bg;
    /**
     * Re-read in onResume and after login returns; "" or "0" is treated as not logged in by the
     * like button.
     */
    String userId = "";
    private String audioId = "";
    /**
     * Position sent as pageSize to the change endpoint; it is -1 when the intent has no
     * "audioPosition" extra, so the first "next" then sends 0.
     */
    private int audioPosition;
    private CircleImageView my_vp_photo;
    /**
     * Runs on the Timer thread, so it touches no views and only posts message 0. isPlaying() is
     * checked first, so the seek bar is not read before playback starts. No progress is posted
     * while the user holds the seek bar, so a drag is not overwritten.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            if (mediaPlayer.isPlaying() && iv_zhengnian_seekbar.isPressed() == false) {
                handleProgress.sendEmptyMessage(0);
            }
        }
    };

    /**
     * initView must run before getZhengnianDetails, because getIntentData at its end sets audioId.
     * The dialog shown here is closed by the request's success or error callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_zhengnian);
        mContext = this;
        initData();
        initPlay();
        initView();
        showDialog(mContext, "");
        getZhengnianDetails(audioId, "");
    }

    /**
     * Refreshes userId each time the screen comes back, for example after logging in elsewhere, so
     * the like button sees the current user.
     */
    @Override
    public void onResume() {
        super.onResume();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
    }

    /**
     * Finds the player controls, inflates the two pager pages and builds one indicator dot per
     * page, with the first dot marked selected.
     */
    private void initView() {
        mIntent = new Intent();
        Utils.addReadWritePermission(this);
        header_left = (ImageView) findViewById(R.id.header_left);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        mLinearLayout = (LinearLayout) findViewById(R.id.yuandian);
        iv_zhengmian_start = (ImageView) findViewById(R.id.iv_zhengmian_start);
        iv_zhengmian_start.setOnClickListener(this);
        iv_zhengnian_next = (ImageView) findViewById(R.id.iv_zhengnian_next);
        iv_zhengnian_next.setOnClickListener(this);
        iv_zhengnian_last = (ImageView) findViewById(R.id.iv_zhengnian_last);
        iv_zhengnian_last.setOnClickListener(this);
        iv_zhengnian_seekbar = (SeekBar) findViewById(R.id.iv_zhengnian_seekbar);
        iv_zhengnian_seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        tv_stop_time = (TextView) findViewById(R.id.tv_stop_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_zhengnian_listern_num = (TextView) findViewById(R.id.tv_zhengnian_listern_num);
        iv_zhengnian_zan = (ImageView) findViewById(R.id.iv_zhengnian_zan);
        tv_zhengnian_zan = (TextView) findViewById(R.id.tv_zhengnian_zan);
        tv_zhengnian_zan.setOnClickListener(this);
        header_left.setOnClickListener(this);
        (findViewById(R.id.iv_header_img)).setOnClickListener(this);
        viewList = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        view2 = mInflater.inflate(R.layout.item_viewpager_zhengnian_two, null);
        view3 = mInflater.inflate(R.layout.item_viewpager_zhengnian_three, null);
        my_vp_photo = (CircleImageView) view2.findViewById(R.id.my_vp_photo);
        tv_vp_name = (TextView) view2.findViewById(R.id.tv_vp_name);
        tv_vp_shanchanag = (TextView) view2.findViewById(R.id.tv_vp_shanchanag);
        tv_field = (TextView) view2.findViewById(R.id.tv_field);
        tv_content = (TextView) view3.findViewById(R.id.tv_content);
        tv_zhengnian_talk = (TextView) view2.findViewById(R.id.tv_zhengnian_talk);
        ll_zhengnian_bg = (LinearLayout) view2.findViewById(R.id.ll_zhengnian_bg);
        // Drawable alpha runs from 0 to 255, so 150 leaves the counselor panel background about
        // 59% opaque.
        ll_zhengnian_bg.getBackground().setAlpha(150);
        tv_zhengnian_talk.setOnClickListener(this);
        viewList.add(view2);//添加页卡视图
        viewList.add(view3);//添加页卡视图

        // Builds one dot per page. With the two pages here, dots 0 and 1 are made, and
        // onPageSelected later swaps their backgrounds.
        if (viewList.size() > 0) {
            imgs = new ImageView[viewList.size()];
            for (int i = 0; i < imgs.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setPadding(10, 0, 10, 5);

                if (i == 0) {
                    imageView.setBackgroundResource(R.mipmap.shouye_banner);
                } else {
                    imageView.setBackgroundResource(R.mipmap.shouye_bannerwhrite);
                }
                imgs[i] = imageView;
                mLinearLayout.addView(imageView);
            }
            viewpager.setCurrentItem(0);
            mPagerAdapter = new AudioZhengnianPagerAdapter(this, viewList);
            viewpager.setAdapter(mPagerAdapter);
            viewpager.setOnPageChangeListener(this);
        }
        // Must stay last or at least after the views, because onCreate sends the audioId read here
        // right after initView returns.
        getIntentData();
    }

    List<AdverNotice> datas;
    JDViewAdapter adapter;
    private JDAdverView title;
    private TextView tv_visible;

    /**
     * Fills a scrolling notice bar with a fixed list of fourteen notices and starts it; no server
     * data is used.
     */
    private void initData() {
        datas = new ArrayList<>();

        tv_visible = (TextView) findViewById(R.id.tv_visible);


        datas.add(new AdverNotice("舞法天女法苏", "用户@"));
        datas.add(new AdverNotice("Mary 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("将军令 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("王小明 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("Kate 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("小梦饼 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("Lily 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("Lee 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("艾巴当 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("Anne 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("還網祚 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("夜未眠 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("空 完成了正念放松训练", "用户@"));
        datas.add(new AdverNotice("乧钟为谁而鸣 完成了正念放松训练", "用户@"));

        adapter = new JDViewAdapter(datas);
        title = (JDAdverView) findViewById(R.id.title);


        title.setAdapter(adapter);
        title.start();
        // Posted to the main thread's queue, so the placeholder view is hidden about one second
        // after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_visible.setVisibility(View.GONE);
            }
        }, 1000);


    }

    /**
     * 正念放松训练
     *
     * @param audioId
     */
    private void getZhengnianDetails(String audioId, final String play) {
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.post(AllUrl.DEBUG + "/api_fm/fm_detail")
                .tag(this)
                .params("id", audioId, new boolean[0])
                .params("userId", userId, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    mGushiBean = gson.fromJson(data.toString(), new TypeToken<AudioGushiBean>() {
                                    }.getType());
                                    audio_path = mGushiBean.getFmUrl();
                                    // playUrl resets the player and clears mPaused, so playMusic
                                    // then takes its load branch, which also reports a listen
                                    // through getAddRead.
                                    if (!TextUtils.isEmpty(play)) {
                                        playUrl(audio_path);
                                        playMusic();
                                    }
                                    // This text is replaced once a second by handleProgress with a
                                    // value computed from the player's own duration.
                                    tv_stop_time.setText(mGushiBean.getDuring());
                                    tv_zhengnian_listern_num.setText(mGushiBean.getReadCount() + "");
                                    tv_title.setText(mGushiBean.getTitle());
                                    tv_content.setText(MyTools.delHTMLTag(mGushiBean.getContent()));
                                    // The like state comes from the server, so the icon and the
                                    // "取消"/"点赞" label always match the last response.
                                    if (mGushiBean.isFmSupport()) {
                                        iv_zhengnian_zan.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
                                        tv_zhengnian_zan.setText("取消");
                                    } else {
                                        iv_zhengnian_zan.setImageResource(R.mipmap.shouye_zan_nochick);
                                        tv_zhengnian_zan.setText("点赞");
                                    }
                                    // The counselor page keeps its earlier values when the
                                    // response has no counselor map.
                                    if (mGushiBean.getCounselorMap() != null) {
                                        counselorId = mGushiBean.getCounselorMap().getCounselorId();
                                        String photoUrl = mGushiBean.getCounselorMap().getHeadUrl();
                                        // With no head URL the default drawable is loaded;
                                        // otherwise the same drawable is the placeholder while the
                                        // URL loads.
                                        if (TextUtils.isEmpty(photoUrl)) {
                                            Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(my_vp_photo);//咨询师头像
                                        } else {
                                            Picasso.with(mContext).load(photoUrl).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(my_vp_photo);//咨询师头像
                                        }
                                        tv_vp_name.setText("咨询师:" + mGushiBean.getCounselorMap().getName());
                                        tv_vp_shanchanag.setText("资质:" + mGushiBean.getCounselorMap().getJobName());
                                        tv_field.setText("专业领域:" + mGushiBean.getCounselorMap().getSkillName());
                                    }

                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    /**
     * 添加点赞
     */
    private void addLove() {
        OkGo.post(AllUrl.DEBUG + "/api_fm/fm_support")
                .tag(this)
                .params("userId", userId, new boolean[0])
                .params("fmId", audioId, new boolean[0])
                .params("visible", false, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    showDialog(mContext, "");
                                    getZhengnianDetails(audioId, "");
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

    /**
     * 点击正念放松训练 播放时调用
     */
    private void getAddRead() {
        OkGo.post(AllUrl.DEBUG + "/api_fm/add_read")
                .tag(this)
                .params("id", audioId, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    showDialog(mContext, "");
                                    getZhengnianDetails(audioId, "");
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

    private void lastMusic() {
    }

    private void nextMusic() {
    }

    /**
     * Asks the server for the track at the given position and, on code 2000, stores the returned
     * id in audioId. It then loads the details with play "change", which starts that track. Code
     * 4003 shows the "last track" toast, and any other code shows the server message.
     */
    private void changeMusic(int pageSize) {
        OkGo.post(AllUrl.DEBUG + "/api_fm/change")
                .tag(this)
                .params("pageSize", pageSize, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                if (Integer.parseInt(code) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    audioId = data.getString("id");
                                    showDialog(mContext, "");
                                    getZhengnianDetails(audioId, "change");
                                } else if (Integer.parseInt(code) == 4003) {
                                    Toast.makeText(mContext, "当前已经是最后一首", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    /**
     * Reads the track id and list position passed by the calling screen; a missing audioId extra
     * leaves audioId null.
     */
    private void getIntentData() {
        audioId = getIntent().getStringExtra("audioId");
        audioPosition = getIntent().getIntExtra("audioPosition", -1);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * i % size maps the page index onto the dot array. With two pages, selecting page 1 marks dot
     * 1 and clears dot 0.
     */
    @Override
    public void onPageSelected(int i) {
        for (int j = 0; j < viewList.size(); j++) {
            if (j == i % viewList.size()) {
                position = j;
                imgs[j].setBackgroundResource(R.mipmap.shouye_banner);
            } else {
                imgs[j].setBackgroundResource(R.mipmap.shouye_bannerwhrite);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 初始化MediaPlayer
     */
    private void initPlay() {
        mediaPlayer = new MediaPlayer();
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer = new MediaPlayer();
            }
        } catch (Exception e) {
            Log.d("123", "error", e);
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Zero delay and a 1000 ms period; ticks do nothing until the player is playing.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * The timer is cancelled and the player released and set to null; the timer task and
     * handleProgress both return early on a null player, so a tick already queued does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        stop();
    }

    /**
     * reset() lets a player that already holds a source take a new one; setDataSource would fail
     * on a player that is not idle.
     */
    public void playUrl(String videoUrl) {
        try {
            mediaPlayer.reset();
            mPaused = false;
            mediaPlayer.setDataSource(videoUrl);// 设置数据源
            // prepareAsync returns at once, and onPrepared starts playback when the source is
            // ready. An IOException is only printed.
            mediaPlayer.prepareAsync();// prepare自动播放
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        nextMusic();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        iv_zhengnian_seekbar.setSecondaryProgress(percent);
        int currentProgress = iv_zhengnian_seekbar.getMax()
                * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
    }

    /**
     * Called once prepareAsync finishes, so playback starts without a further click.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // 装载完毕回调
        mp.start();

    }

    /**
     * Converts the seek bar position to milliseconds while it moves and seeks only when the finger
     * lifts.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // For example, progress 25 on a bar with max 100 and a duration of 120000 ms gives 25
            // * 120000 / 100 = 30000 ms.
            this.progress = progress * mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对于影片时间的数字
            mediaPlayer.seekTo(progress);
        }
    }

    private String audio_path = "";
    /**
     * Created as a field, so it is bound to the main thread's looper; the Timer's messages are
     * therefore handled where views may be changed.
     */
    Handler handleProgress = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null)
                return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            // Whole seconds split into minutes and seconds. For example, 125000 ms gives 125 s, 2
            // and 5, shown as "2:5" with no zero padding.
            int total = duration / 1000;
            int totalM = total / 60;
            int totalS = total % 60;


            int time = position / 1000;
            int nowM = time / 60;
            int nowS = time % 60;

            tv_stop_time.setText(totalM + ":" + totalS);

            // Duration can be 0 or less before the player is prepared, so the division is skipped
            // then.
            if (duration > 0) {
                // 计算播放时间
                long pos = iv_zhengnian_seekbar.getMax() * position / duration;
                // For example, max 100, position 30000 and duration 120000 give 100 * 30000 /
                // 120000 = 25.
                iv_zhengnian_seekbar.setProgress((int) pos);
                tv_start_time.setText(nowM + ":" + nowS);
            }
        }
    };

    /**
     * Toggles playback. If playing, it pauses; if paused, it resumes; otherwise it loads
     * audio_path, which starts once prepared, and reports a listen.
     */
    private void playMusic() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mPaused = true;
            iv_zhengmian_start.setImageResource(R.mipmap.voice_zhengnian_stop);
        } else if (mPaused) {
            mediaPlayer.start();
            mPaused = false;
            iv_zhengmian_start.setImageResource(R.mipmap.voice_zhengnian_start);
        } else {
            // The load branch also counts a listen, while pause and resume do not call getAddRead.
            playUrl(audio_path);
            iv_zhengmian_start.setImageResource(R.mipmap.voice_zhengnian_start);
            getAddRead();
        }
    }

    /**
     * Request code 1 is the login screen started by the like button; a returned Intent is taken as
     * a login, so the user id is read again and the like is retried.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            showDialog(mContext, "");
            addLove();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zhengmian_start:
                playMusic();
                break;
            // The new position is stored before the request, so it stays advanced even when the
            // server answers that there is no next track.
            case R.id.iv_zhengnian_next:
                audioPosition = audioPosition + 1;
                changeMusic(audioPosition);
                break;
            case R.id.iv_zhengnian_last:
                // Position 1 is treated as the first track, so "previous" is refused there and no
                // request is sent.
                if (audioPosition == 1) {
                    Toast.makeText(mContext, "当前已经是第一首", Toast.LENGTH_SHORT).show();
                    return;
                }
                audioPosition = audioPosition - 1;
                changeMusic(audioPosition);
                break;
            case R.id.header_left:
                finish();
                break;
            case R.id.tv_zhengnian_talk:
                // Opens the counselor screen only after a details response has set counselorId.
                if (!TextUtils.isEmpty(counselorId)) {
                    mIntent.putExtra("counselorId", counselorId);
                    mIntent.setClass(mContext, ConselorDetailsActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.tv_zhengnian_zan:
                // Without a user id the login screen opens for a result, and onActivityResult then
                // sends the like.
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(mIntent, 1);
                } else {
                    showDialog(mContext, "");
                    addLove();
                }

                break;
            case R.id.iv_header_img:
                // Sharing needs the loaded title and content, so clicks before the first details
                // response are ignored.
                if (mGushiBean == null) {
                    break;
                }
                final String appUrl = AllUrl.ZHENG_NIAN_FANG_SONG_SHAR_URL + audioId;
                final String name = mGushiBean.getTitle();
                OnekeyShare oneKeyShare = new OnekeyShare();
                oneKeyShare.disableSSOWhenAuthorize();
                oneKeyShare.setText(Utils.delHTMLTag(mGushiBean.getContent()));
                // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
                oneKeyShare.setTitle(name);
                // url仅在微信（包括好友和朋友圈）中使用
                oneKeyShare.setUrl(appUrl);
                // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
                oneKeyShare.setTitleUrl(appUrl);
                // Decodes a bundled image and writes it to a file, because the share call takes an
                // image path, not a bitmap.
                oneKeyShare.setImagePath(ImageUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mo_ren_head_img), this, "wan_xin_she.jpg"));
                // Runs per chosen platform just before sending: one platform gets the title set
                // again, the other gets the link as its text.
                oneKeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // 每个平台分享的字段可以有所差异
                        if ("WechatMoments".equals(platform.getName())) {
                            paramsToShare.setTitle(name);
                        }
                        if ("SinaWeibo".equals(platform.getName())) {
                            paramsToShare.setText(appUrl);
                        }
                    }
                });

                oneKeyShare.show(this);
                break;
        }
    }

}
