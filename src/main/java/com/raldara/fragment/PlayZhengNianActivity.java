/*
 * Plays the audio tracks of one course over a looping background video, and lets the user pick a
 * track from a horizontal list. initData posts the course id from the intent, parses the JSON
 * reply into mList, tags each entry with its download state, and starts the entry at the intent's
 * "position". initMusicDetail picks a local file URI for an entry whose download state is 2 and
 * otherwise the remote URL, stores it in shared preferences under "play_music", and rebuilds
 * mMediaPlayer from that stored value. A background thread started in onStart polls the player
 * every second, updates the seek bar, and posts the time labels through mHandler. When the
 * position nears the end, it moves index to the next unlocked track, wraps to 0 after the last
 * one, or shows the payment dialog once for a locked one.
 */
package com.raldara.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.bean.ZhengNianDetailZhengNianListBean;
import com.raldara.contants.AllUrl;
import com.raldara.globals.MyApplication;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements Runnable so that the activity itself is the body of the polling thread, and
 * implements the seek bar listener so that a finished drag seeks the player.
 */
public class PlayZhengNianActivity extends BaseActivity implements Runnable, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_current_duration)
    TextView mTvCurrentDuration;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.iv_img_play_stop)
    ImageView mIvImgPlayStop;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_layout_bottom)
    LinearLayout mLlLayoutBottom;
    @BindView(R.id.include_top_menu)
    View include_top_menu;
    private Context mContext;
    /**
     * Stays null until a successful, non-empty reply arrives; mMediaPlayer is only created from an
     * entry of this list, so the poll loop never reads the list before it exists.
     */
    private List<ZhengNianDetailZhengNianListBean.DataEntity> mList;
    /**
     * Set true at the start of run() and false in onStop; the loop notices the change only after
     * its current one-second sleep.
     */
    private boolean running;
    private BaseQuickAdapter mBaseQuickAdapter =  new BaseQuickAdapter<ZhengNianDetailZhengNianListBean.DataEntity, BaseViewHolder>(R.layout.item_play_zheng_nian) {
        @Override
        protected void convert(BaseViewHolder helper, final ZhengNianDetailZhengNianListBean.DataEntity item) {
            TextView tvCount = helper.getView(R.id.tv_count);
            ImageView ivImgLock = helper.getView(R.id.iv_img_lock);
            View view = helper.getView(R.id.view);
            // An entry is unlocked if the "extFree" or "isPay" extra is "true", if the entry's own
            // extFree is true, or if "discountPrice" parses to zero; for example, "0.00" unlocks
            // every row. run() repeats the same test for auto-advance.
            if ((extFree != null && "true".equals(extFree)) || (isPay != null && isPay.equals("true")) || (item.getExtFree()!=null && item.getExtFree()) || 0 == Double.parseDouble(getIntent().getStringExtra("discountPrice"))) {
                tvCount.setTextColor(getResources().getColor(R.color.all_three));
                ivImgLock.setVisibility(View.GONE);
                tvCount.setBackgroundResource(R.drawable.shape_zheng_nian_circle_white);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvName.setText(item.getTitle());
                        // Keeps index in step with the tapped row, so that auto-advance continues
                        // from this track.
                        index = helper.getAdapterPosition();
                        initMusicDetail(item);
                    }
                });
            } else {
                tvCount.setTextColor(getResources().getColor(R.color.white));
                ivImgLock.setVisibility(View.VISIBLE);
                tvCount.setBackgroundResource(R.drawable.shape_zheng_nian_circle_empty_white);
            }
            // Hides the connector view after the last row, so that the chain of numbered circles
            // ends cleanly.
            if (helper.getAdapterPosition() == mList.size()-1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // Shows a 1-based number, so adapter position 0 is labelled "1".
            tvCount.setText((helper.getAdapterPosition() + 1)+"");
        }
    };
    @BindView(R.id.view_video)
    VideoView mViewVideo;
    private MediaPlayer mMediaPlayer;
    /**
     * True while the time bar, play button and list are collapsed; each tap on the title flips it.
     */
    private boolean showFlag = false;
    private String extFree;
    @BindView(R.id.rl_layout_play_time)
    RelativeLayout rl_layout_play_time;
    private String isPay;
    /**
     * Position in mList of the track being played; it is changed by row taps, by auto-advance and
     * by the wrap to 0.
     */
    private int index = 0;
    /**
     * True means paused, so a tap on the play/stop button resumes when it is true and pauses when
     * it is false.
     */
    private boolean playFlag = false;
    /**
     * Stops the one-second poll from opening a new dialog on every tick while a finished track
     * sits at its end; initMusicDetail and btnMusicPlay reset it.
     */
    private boolean lockDialogShown = false;
    /**
     * Created with the activity on the main thread, so runnables posted from the poll thread run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    private String userId;
    /**
     * Snapshot taken once in initView; downloads that finish later are not seen by this screen.
     */
    private List<DownloadInfo> downloadInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_zheng_nian);
        ButterKnife.bind(this);
        // initView must run first, because it sets mContext, extFree, isPay and downloadInfos,
        // which tongJi and the network callback read.
        initView();
        Utils.tongJi(mContext,"正念播放页");
        initData();
    }

    private void initView() {
        mContext = this;
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        downloadInfos = DownloadManager.getInstance().getAllInfo();
        mTvCenter.setText("");
        extFree = getIntent().getStringExtra("extFree");
        isPay = getIntent().getStringExtra("isPay");
        // Resource id 0 clears the header's background, so the video shows through it.
        include_top_menu.setBackgroundResource(0);
        mIvHeaderLeft.setImageResource(R.mipmap.icon_bg_back);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // An android.resource URI lets VideoView play the raw resource directly.
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.zheng_nian_background;
        mViewVideo.setVideoPath(uri);
        mViewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mIvImg.setVisibility(View.GONE);
                mp.start();

            }
        });
        // Restarts the same player on completion, so the background video loops.
        mViewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(this);
        // Tapping the title collapses or expands the controls and swaps the arrow drawn above the
        // title; setBounds is needed because setCompoundDrawables does not size the drawable
        // itself.
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showFlag) {
                    rl_layout_play_time.setVisibility(View.VISIBLE);
                    mIvImgPlayStop.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    showFlag = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_jian_tou_bottom_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvName.setCompoundDrawables(null, drawable, null, null);
                } else {
                    rl_layout_play_time.setVisibility(View.GONE);
                    mIvImgPlayStop.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    showFlag = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_jian_tou_top_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvName.setCompoundDrawables(null, drawable, null, null);
                }
            }
        });

    }

    private void initData() {
        String url = AllUrl.DEBUG + "/sce_homepage/fm_list";
        PostRequest request = OkGo.post(url).params("coursesId", getIntent().getStringExtra("id"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ZhengNianDetailZhengNianListBean zhengNianDetailZhengNianListBean = new Gson().fromJson(s, ZhengNianDetailZhengNianListBean.class);
                Boolean isSuccess = zhengNianDetailZhengNianListBean.isSuccess();
                // On a failed or empty reply nothing is set up: mList stays null, no track plays,
                // and the play/stop button gets no listener.
                if (isSuccess && zhengNianDetailZhengNianListBean.getData() != null && zhengNianDetailZhengNianListBean.getData().size() > 0) {
                    mList = new ArrayList<>();
                    mList.addAll(zhengNianDetailZhengNianListBean.getData());
                    // Stores each lesson's download state, so that initMusicDetail can prefer a
                    // local file when the state is 2.
                    for (ZhengNianDetailZhengNianListBean.DataEntity lesson : mList) lesson.setDownloadState(Utils.getDownloadState(lesson.getFmUrl(), downloadInfos).state);
                    mBaseQuickAdapter.setNewData(mList);
                    mRecyclerView.setAdapter(mBaseQuickAdapter);
                    // Starts at the track the caller chose, or at 0 if the extra is absent.
                    index = getIntent().getIntExtra("position",0);
                    final ZhengNianDetailZhengNianListBean.DataEntity item = mList.get(index);
                    initMusicDetail(item);
                    // Attached only after the list loads, so taps on the button before that do
                    // nothing.
                    mIvImgPlayStop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (playFlag) {
                                btnMusicPlay(v);
                            } else {
                                btnMusicPause(v);
                            }
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart starts a fresh polling thread; the previous one ends once onStop has
        // cleared running.
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    protected void onStop() {
        // Clearing the flag ends the poll loop after its next sleep.
        running = false;
        super.onStop();
    }

    /**
     * Pauses the track before closing, including when the payment dialog calls finish.
     */
    @Override
    public void finish() {
        //暂停音乐
        btnMusicPause(mRecyclerView);
        super.finish();
    }

    @Override
    protected void onDestroy() {

        // Stops the player if it is still playing, then releases it, so the native player does not
        // outlive the activity.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public void run() {
        running = true;
        try {
            while (running) {
                // Sleeps before reading the player, so the first update comes one second after
                // start.
                Thread.sleep(1000);
                if (mMediaPlayer != null) {
                    // Values are in milliseconds; with "mm:ss", a duration of 300000 shows as
                    // 05:00.
                    final long musicDuration = mMediaPlayer.getDuration();
                    // 获取现在播放的时间
                    final long position = mMediaPlayer.getCurrentPosition();
                    final Date dateTotal = new Date(musicDuration);
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                    // 在非主线程中更新UI
                    mSeekBar.setMax((int) musicDuration);// 设置进度条totalProgress为总时间
                    mSeekBar.setProgress((int) position);// 设置进度条的Progress为当前时间
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            Date date = new Date(position);
                            mTvCurrentDuration.setText(dateFormat.format(date));
                            mTvDuration.setText(dateFormat.format(dateTotal));
                            // A track counts as finished within the last 0.1%: for 300000 ms that
                            // means position ≥ 299700. The position > 0 check keeps a player that
                            // has not started yet from counting as done.
                            if (position > 0 && position >= musicDuration * 0.999) {
                                // 播放停止时，在此调用
                                if (index + 1 <= mList.size() - 1) {
                                    ZhengNianDetailZhengNianListBean.DataEntity item = mList.get(index + 1);
                                    if ((extFree != null && "true".equals(extFree)) || (isPay != null && isPay.equals("true"))|| (item.getExtFree()!=null && item.getExtFree()) || 0 == Double.parseDouble(getIntent().getStringExtra("discountPrice"))) {
                                        ++index;
                                        initMusicDetail(item);
                                    } else if (!lockDialogShown) {
                                        lockDialogShown = true;
                                        notJieSuoDialog();
                                    }
                                } else {
                                    // After the last track, playback wraps to the first one
                                    // without the lock check.
                                    index = 0;
                                    ZhengNianDetailZhengNianListBean.DataEntity item = mList.get(index);
                                    initMusicDetail(item);
                                }
                            }
                        }
                    });
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initMusicDetail(ZhengNianDetailZhengNianListBean.DataEntity item) {
        mTvName.setText(item.getTitle());
        if (2 == item.getDownloadState()){
            DownloadInfo downloadInfo = Utils.getDownloadState(item.getFmUrl(), downloadInfos);
            MyTools.putSharePre(mContext,"USER_DATE","play_music","file://"+downloadInfo.path);
        } else {
            //设置音频路径
            MyTools.putSharePre(mContext,"USER_DATE","play_music",item.getFmUrl());
        }

        // Releases the old player before the new one replaces it, so only one track plays at a
        // time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        lockDialogShown = false;
        // MediaPlayer.create returns null if the source cannot be prepared; the player then stays
        // null, and the poll loop and buttons do nothing.
        mMediaPlayer = MediaPlayer.create(MyApplication.instance, Uri.parse(MyTools.getSharePreStr(MyApplication.instance,"USER_DATE","play_music")));
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }


    /**
     * Pauses playback, then offers payment. The confirm button sends a user with an empty id to
     * login; otherwise it closes this screen and opens the payment screen with the course id, name
     * and price taken from this intent.
     */
    public void notJieSuoDialog() {
        btnMusicPause(mRecyclerView);
        new AlertDialog.Builder(mContext, R.style.DialogStyle_1)
                .setMessage("试用宣传已经播完，是否立刻付费")
                .setTitle("温馨提示")
                .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // finish comes first so that the music is paused before the payment
                            // screen opens.
                            finish();
                            startActivity(new Intent(mContext, ZhengNianPayActivity.class)
                                    .putExtra("id", getIntent().getStringExtra("id"))
                                    .putExtra("name", getIntent().getStringExtra("name"))
                                    .putExtra("mdseType", "fm")
                                    .putExtra("categoryType", "relax")
                                    .putExtra("discountPrice",getIntent().getStringExtra("discountPrice"))
                            );
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    // 开始播放
    public void btnMusicPlay(View v) {
        // Clears lockDialogShown, so the dialog can appear again if playback resumes at the end of
        // a locked track.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            playFlag = false;
            lockDialogShown = false;
            mIvImgPlayStop.setImageResource(R.mipmap.icon_zheng_nian_big_stop);
        }
    }

    // 暂停播放
    public void btnMusicPause(View v) {
        // Only pauses; the position is kept, so btnMusicPlay resumes from the same point.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            playFlag = true;
            mIvImgPlayStop.setImageResource(R.mipmap.icon_zheng_nian_big_play);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The seek bar's max is the duration in milliseconds, so the progress value is used directly
     * as the seek target.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 当进度条停止修改的时候触发
        // 取得当前进度条的刻度
        int progress = seekBar.getProgress();
        if (mMediaPlayer != null) {
            // 设置当前播放的位置
            mMediaPlayer.seekTo(progress);
        }
    }
}
