/*
 * Shows a paged list of sleep-aid audio tracks fetched from the server and plays them through one
 * MediaPlayer, with previous, next, shuffle, play-all, share and a sleep-timer popup. onCreateView
 * builds the pull-to-refresh list and requests page 1, and each response fills or extends the
 * adapter and marks the row at playingPosition. A row tap or a track change calls playUrl, which
 * resets the player and prepares it asynchronously, then playMusic, which records in mPreparing
 * and mPlayWhenPrepared whether onPrepared should start it. A one-second timer task posts to a
 * handler that refreshes the seek bar and time labels, and onCompletion moves on to the next row.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.raldara.R;
import com.raldara.activity.add_activity.Timing_Activity;
import com.raldara.adapter.AudioZhumianAdapter;
import com.raldara.bean.AudioZhuMianBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.MyRulePoint;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, buffering, prepared and completion listener. onAttach stores
 * mActivity before onCreateView runs, and the views and dialogs built there depend on it.
 */
public class AudiozhumianFragment extends Fragment implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    /**
     * The track list is inflated by findView into the pull-to-refresh scroll view rather than
     * taken from the fragment layout.
     */
    private My_ListView all_order;
    private MyRulePoint my_rule;//自定义控件尺子

    /**
     * The loading dialog is made lazily by showDialog and dropped by closeDialog, so at most one
     * is held at a time.
     */
    private Dialog dialog;
    /**
     * Set in onAttach and used as the context for the adapter, dialogs, popup and toasts.
     */
    private Activity mActivity;
    Intent mIntent;
    //播放列表的列表
    private List<AudioZhuMianBean> mBeen;
    //自定义适配器
    private AudioZhumianAdapter mAdapter;
    private ImageView iv_all_start, iv_all_stop;
    //无数据时候的加载页面
    private RelativeLayout include_audio_data_null;
    private TextView tv_title_null;

    //底部操作控件的布局
    private LinearLayout ll_zhumian_layout, ll_time_switch, ll_start_all, ll_time_switch2;
    //开始播放时长
    private TextView tv_start_time;
    //结束播放时长
    private TextView tv_end_time;
    //暂停/播放
    private ImageView iv_zhumian_start;
    //下一曲
    private ImageView iv_zhumian_next;
    //上一曲
    private ImageView iv_zhumian_last;
    //音乐进度条
    private SeekBar iv_zhumian_seekbar;
    //上一首下一首的顺序
    private int playingPosition = -1;
    //计时器
    private Timer mTimer = new Timer();
    /**
     * Two-digit year, month and day, then hours and minutes, for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    //分页
    private int pageNo = 1;
    //当前音频ID
    private String audioId = "";
    //全部播放倒计时
    int Playtime;
    //时间切换弹框
    PopupWindow popupWindow;
    //返回的滚动视图
    ScrollView mScrollView;
    PullToRefreshScrollView mRefreshScrollView;
    //取消，确定
    TextView tv_cancel, tv_ok;
    //普通布局
    LinearLayout ll_normal_layout;
    LinearLayout ll_customize_layout;//自定义布局

    EditText et_customize_time;//自定义时间

    /**
     * Runs on the Timer's own background thread, so it changes no views itself and hands each tick
     * to handleProgress.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // stop() sets mediaPlayer to null in onDestroy while a tick may still be running, so
            // the null check has to come first.
            if (mediaPlayer == null)
                return;
            // Ticks are sent only while audio plays, so a paused position stays put. They are also
            // skipped while the seek bar is pressed, so the handler does not move the thumb away
            // from a drag in progress.
            if (mediaPlayer.isPlaying() && iv_zhumian_seekbar.isPressed() == false) {
                handleProgress.sendEmptyMessage(0);
            }
        }
    };

    public MediaPlayer mediaPlayer;// 媒体播放器
    /**
     * Turns each tick into minute:second labels and a seek bar position, working from the player's
     * position and duration.
     */
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null)
                return;
            // Both values are in milliseconds.
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();


            // Worked example: a duration of 185000 ms gives 185 s, then 3 minutes and 5 seconds,
            // shown as "3:5" because seconds are not zero-padded.
            int mmSecond = duration / 1000;

            int mminute = mmSecond / 60;

            int mSecond = mmSecond % 60;

            int mStart = position / 1000;

            int mminute_start = mStart / 60;

            int mSecond_start = mStart % 60;
            // The end label is set before the duration guard. A duration under 1000 ms, or -1 when
            // none is known, divides to 0 and reads "0:0".
            tv_end_time.setText(mminute + ":" + mSecond);
            if (duration > 0) { // 避免了NaN，java.lang.ArithmeticException: / by zero
                // 计算进度（获取进度条最大刻度*当前音乐播放位置 / 当前音乐时长）
                long pos = iv_zhumian_seekbar.getMax() * position / duration;
                iv_zhumian_seekbar.setProgress((int) pos);
                tv_start_time.setText(mminute_start + ":" + mSecond_start);

            }
        }
    };
    /**
     * True in shuffle mode. iv_zhumian_last2 toggles it, and nextMusic and lastMusic read it away
     * from the list edges.
     */
    private boolean flag = false;
    //音频加载中；加载完后mPlayWhenPrepared为true时由onPrepared开始播放
    private boolean mPreparing = false;
    private boolean mPlayWhenPrepared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_audio_zhumian, null);

        // initPlay starts the one-second timer, on the first view only: a view made again (back
        // stack, detach and attach) keeps this instance's player and timer. findView must run
        // before init, because init sets the item listener on all_order, which findView creates.
        // Both read mActivity, which onAttach sets beforehand.
        if (mediaPlayer == null) initPlay();
        findView(view);
        init(view);

        // The dialog stays up until the first page's response or error closes it.
        showDialog(mActivity, "");
        getAudioZhumianList("1");

        return view;
    }

    /**
     * Binds the player-bar controls and the row tap handler. The MyRulePoint made here is later
     * replaced in timeSwitchPopwindow by the ruler from the popup layout.
     */
    private void init(View view) {
        mIntent = new Intent();
        //判断版本调用
        Utils.addReadWritePermission(getContext());
        my_rule = new MyRulePoint(mActivity);
        include_audio_data_null = view.findViewById(R.id.include_audio_data_null);
        tv_title_null = view.findViewById(R.id.tv_title_null);
        ll_zhumian_layout = view.findViewById(R.id.ll_zhumian_layout);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        iv_all_stop = view.findViewById(R.id.iv_all_stop);
        iv_all_start = view.findViewById(R.id.iv_all_start);
        ll_time_switch = view.findViewById(R.id.ll_time_switch);
        ll_time_switch.setOnClickListener(this);
        iv_zhumian_last2 = view.findViewById(R.id.iv_zhumian_last2);
        iv_zhumian_last2.setOnClickListener(this);
        ll_time_switch2 = view.findViewById(R.id.ll_time_switch2);
        ll_time_switch2.setOnClickListener(this);
        ll_start_all = view.findViewById(R.id.ll_start_all);
        ll_start_all.setOnClickListener(this);
        iv_zhumian_start = view.findViewById(R.id.iv_zhumian_start);
        iv_zhumian_start.setOnClickListener(this);
        iv_zhumian_next = view.findViewById(R.id.iv_zhumian_next);
        iv_zhumian_next.setOnClickListener(this);
        iv_zhumian_last = view.findViewById(R.id.iv_zhumian_last);
        iv_zhumian_last.setOnClickListener(this);
        iv_zhumian_seekbar = view.findViewById(R.id.iv_zhumian_seekbar);
        // SeekBarChangeEvent turns drags into player positions.
        iv_zhumian_seekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        //SeekBar 拖动事件


        all_order.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View itemView, int position,
                                            long id) {
                        // The selection map is reset and only the tapped row is marked. playUrl
                        // starts loading the new track, leaving the player stopped, so playMusic
                        // takes the start branch rather than pausing it.
                        // The adapter the list shows stays set while reBack's refresh is under way.
                        AudioZhumianAdapter adapter = (AudioZhumianAdapter) parent.getAdapter();
                        playingPosition = position;
                        adapter.initDate(adapter.beans);
                        adapter.getIsSelected().put(playingPosition, true);
                        adapter.notifyDataSetChanged();
                        audioId = adapter.beans.get(position).getId();
                        playUrl(adapter.beans.get(position).getFmUrl());

                        playMusic();
                    }
                });
    }

    /**
     * Sets up pull-to-refresh. Pull-down resets pageNo to 1 and drops the adapter through reBack,
     * so the response builds a fresh one. Pull-up asks for the next page, which the response
     * appends. The list layout is inflated separately and added as the scroll view's child.
     */
    private void findView(View view) {
        mRefreshScrollView = view.findViewById(R.id.audio_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNo = 1;
                // reBack nulls mAdapter before the request goes out. While the request is in
                // flight, nextMusic, lastMusic, play-all and share all see no adapter and do
                // nothing.
                reBack();
                //下拉刷新
                getAudioZhumianList(String.valueOf(pageNo));

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNo++;
                //上拉加载更多
                getAudioZhumianList(String.valueOf(pageNo));
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        View list_view_root = LayoutInflater.from(mActivity).inflate(R.layout.activity_all_pulltorefresh_list, null);
        all_order = list_view_root.findViewById(R.id.all_order);
        all_order.setDividerHeight(0);
        mScrollView.addView(list_view_root);
        //让ScrollView划到顶部
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);

    }

    /**
     * 将事件戳转为时间字符串
     * 在松开刷新时记录系统的时间
     *
     * @param timeMillis 毫秒
     * @return date类型字符串
     */
    private String formatDateTime(long timeMillis) {
        // A time of 0 yields an empty label instead of the epoch date.
        return (0 == timeMillis ? "" : mDateFormat.format(new Date(timeMillis)));
    }

    /**
     * 设置最近更新标签
     * 设置刷新后记录系统时间
     */
    private void setLastUpdateTime() {
        // Called from onAfter, so the label is updated after successful and failed requests alike.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * Posts type 3 and the page as parameters. The reply is JSON whose string "code" of 2000 means
     * success, with the rows in data.dataList. Page 1 replaces the adapter's rows and later pages
     * are appended. Either way the selection map is rebuilt so only playingPosition stays marked,
     * and any other code or a parse error rolls pageNo back.
     */
    private void getAudioZhumianList(String pageNo) {
        OkGo.post(AllUrl.DEBUG + "/api_fm/fm_list")
                .tag(this)
                .params("type", 3)//3：助眠
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(s);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject json = jsonObject.getJSONObject("data");
                                    String json_data = json.getJSONArray("dataList").toString();
                                    mBeen = JsonUtils.getListFromJSON(AudioZhuMianBean.class, json_data);
                                    // The first successful response, or the first after reBack,
                                    // creates the adapter from mBeen and attaches it to the list.
                                    if (mAdapter == null) {
                                        mAdapter = new AudioZhumianAdapter(mActivity, mBeen);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        // Inside this callback, pageNo is the String parameter,
                                        // which shadows the field. The page decided when the
                                        // request was sent is used, whatever the field holds now.
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.beans.addAll(mBeen);
                                        } else {
                                            mAdapter.beans = mBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mAdapter.initDate(mAdapter.beans);
                                    // The mark is placed by index. After a page 1 reload, the same
                                    // row index is highlighted, whatever track now sits there.
                                    mAdapter.getIsSelected().put(playingPosition, true);
                                    mAdapter.notifyDataSetChanged();
                                    // A non-empty page shows the list. An empty page with no rows
                                    // at all shows the placeholder. An empty page after earlier
                                    // rows keeps the list and toasts that the end was reached,
                                    // leaving pageNo advanced.
                                    if (mBeen.size() != 0) {
                                        include_audio_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mAdapter.beans.size() == 0) {
                                            include_audio_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("抱歉暂无相关结果!");
                                        } else {
                                            include_audio_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mActivity, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }

                                    }


                                } else {
                                    rollBackPage(pageNo);
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                rollBackPage(pageNo);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failures land here. The page is rolled back and the
                        // dialog closed, but the list is left as it was.
                        rollBackPage(pageNo);
                        closeDialog();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });

    }

    /**
     * Empties mBeen and forgets the adapter. The list view keeps the old adapter attached until
     * the next response calls setAdapter with a new one.
     */
    private void reBack() {
        if (mBeen != null) {
            mBeen.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }

    /**
     * Undoes a failed pull-up. Worked example: with pageNo at 3 and page 3 failing, pageNo returns
     * to 2, so the next pull-up asks for 3 again. Page 1 is never rolled back, and nothing changes
     * if a pull-down has already set pageNo to 1 in the meantime.
     */
    private void rollBackPage(String requestedPage) {
        int requested = Integer.parseInt(requestedPage);
        if (requested > 1 && pageNo == requested) {
            pageNo = requested - 1;
        }
    }

    /**
     * Reuses the held dialog, or builds one from ctx and messg. closeDialog nulls it, so each
     * later show builds a new one.
     */
    protected void showDialog(Context ctx, String messg) {
        if (dialog == null)
            dialog = MyTools.createLoadingDialog(ctx, messg);
        dialog.show();
    }

    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Creates the single player this fragment uses and routes its buffering, prepared and
     * completion events here. It then starts the progress timer with no delay and a one-second
     * period.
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
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流的类型
        mediaPlayer.setOnBufferingUpdateListener(this);// 设置缓存改变监听
        mediaPlayer.setOnPreparedListener(this);// 设置媒体准备监听*
        mediaPlayer.setOnCompletionListener(this);// 设置媒体播放完毕监听
        // A TimerTask can be scheduled only once, so a second initPlay on this instance would
        // throw IllegalStateException.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no further ticks are queued. stop then releases the
        // player and nulls it, which the task and handler check before use.
        mTimer.cancel();
        stop();
    }

    /**
     * reset returns the player to the idle state, so setDataSource is allowed for a new track.
     * prepareAsync returns at once, and onPrepared starts the track when the source is ready. On
     * IOException the error is only printed and the player stays unprepared.
     */
    public void playUrl(String videoUrl) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            // 该方法用于从指定的URL中采集数据，进行缓存区的数据填充
            mediaPlayer.prepareAsync();
            mPreparing = true;
            mPlayWhenPrepared = false;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {//确保stop()只执行一次
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPreparing = false;
        if (mPlayWhenPrepared) mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback continues through the list: nextMusic wraps from the last row to row 0, and
        // with shuffle on it picks a row at random.
        nextMusic();

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // The buffering percent, 0 to 100, is drawn as secondary progress. This matches the bar's
        // scale when its max is 100.
        iv_zhumian_seekbar.setSecondaryProgress(percent);
        int currentProgress = iv_zhumian_seekbar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
    }

    /**
     * Toggles the player. The stop icon is shown while paused and the start icon while playing.
     * A track that is still loading counts as playing once asked to play: onPrepared starts it
     * unless a pause came first. Every resume also reports a play for audioId, and a successful
     * report reloads page 1.
     */
    private void playMusic() {
        // Worked example: right after playUrl, mPreparing is true and mPlayWhenPrepared is false,
        // so the else branch runs, sets the flag and reports a play. A second tap before
        // onPrepared clears the flag again.
        if (mediaPlayer.isPlaying() || mPreparing && mPlayWhenPrepared) {

            // MediaPlayer allows pause only once prepared, so while loading only the pending start
            // is cancelled.
            if (mPreparing) mPlayWhenPrepared = false; else mediaPlayer.pause();
            iv_zhumian_start.setImageResource(R.mipmap.youxinshi_voicezhumian_stop);
        } else {

            if (mPreparing) mPlayWhenPrepared = true; else mediaPlayer.start();
            iv_zhumian_start.setImageResource(R.mipmap.youxinshi_voicezhumian_start);
            getAddRead();
        }
    }

    private void nextMusic() {
        // The wrap check comes before shuffle, so from the last row playback always returns to row
        // 0, even in random mode. With 3 rows, position 2 goes to 0. From -1 (nothing chosen)
        // sequential mode goes to 0. Random may pick the current row again. With no rows (none
        // published, the list not loaded, or a pull-down refresh under way) it does nothing.
        if (mAdapter == null || mAdapter.beans.isEmpty()) return;
        if (playingPosition + 1 >= mAdapter.beans.size()) {
            playingPosition = 0;
        } else if (flag) {//随机
            playingPosition = new Random().nextInt(mAdapter.beans.size());
        } else {
            playingPosition++;
        }
        // After playUrl the player is preparing with no start pending, so playMusic takes its
        // start branch here and reports a play for the new audioId.
        audioId = mAdapter.beans.get(playingPosition).getId();
        playUrl(mAdapter.beans.get(playingPosition).getFmUrl());
        playMusic();
        // initDate clears every mark, then only the new row is marked.
        mAdapter.initDate(mAdapter.beans);
        mAdapter.getIsSelected().put(playingPosition, true);
        mAdapter.notifyDataSetChanged();
    }

    private void lastMusic() {
        // From row 0, or -1 when nothing is chosen, this jumps to the last row: with 3 rows, 0
        // goes to 2. Shuffle applies only away from that edge. With no rows it does nothing.
        if (mAdapter == null || mAdapter.beans.isEmpty()) return;
        if (playingPosition - 1 < 0) {
            playingPosition = mAdapter.beans.size() - 1;
        } else if (flag) {//随机
            playingPosition = new Random().nextInt(mAdapter.beans.size());
        } else {
            playingPosition--;
        }

        audioId = mAdapter.beans.get(playingPosition).getId();
        playUrl(mAdapter.beans.get(playingPosition).getFmUrl());
        playMusic();
        mAdapter.initDate(mAdapter.beans);
        mAdapter.getIsSelected().put(playingPosition, true);
        mAdapter.notifyDataSetChanged();
    }

    //时间切换
    private void timeSwitchPopwindow() {
        View v = mActivity.getLayoutInflater().inflate(
                R.layout.pop_audio_zhumian_time, null);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
            popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置背景颜色，这个是否需要根据自己的背景选择性来去掉
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        final SeekBar sb_pop_switch = v.findViewById(R.id.sb_pop_switch);
        ll_normal_layout = v.findViewById(R.id.ll_normal_layout);
        ll_customize_layout = v.findViewById(R.id.ll_customize_layout);
        et_customize_time = v.findViewById(R.id.et_customize_time);

        tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = v.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        // my_rule is replaced by the ruler in the popup layout, and its distance is read into the
        // distance field.
        my_rule = v.findViewById(R.id.rulerView);
        distance = my_rule.getDistance();

        /**
         * SeekBar监听事件
         * */
        sb_pop_switch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int p,
                                          boolean fromUser) {
                progress = p;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Snaps the released thumb to one of five stops: 0, 25, 50, 75 and 100. Worked
                // example: a release at 40 falls between 39 and 64, snaps to 50 and sets 60
                // minutes. Each stop from 25 to 75 adds 30 minutes. The 100 stop leaves Playtime
                // as it was and switches to the custom-time input.
                if (progress <= 13) {
                    sb_pop_switch.setProgress(0);
                    Playtime = 0;
                } else if (progress > 13 && progress <= 38) {
                    sb_pop_switch.setProgress(25);
                    Playtime = 30;
                } else if (progress > 38 && progress <= 64) {
                    sb_pop_switch.setProgress(50);
                    Playtime = 60;
                } else if (progress > 64 && progress <= 88) {
                    sb_pop_switch.setProgress(75);
                    Playtime = 90;
                } else if (progress > 88) {
                    sb_pop_switch.setProgress(100);
                    ll_normal_layout.setVisibility(View.GONE);
                    ll_customize_layout.setVisibility(View.VISIBLE);

                }
            }
        });
        popupWindow.setContentView(v);
        // Centred on screen. ll_zhumian_layout only supplies the window to attach to.
        popupWindow
                .showAtLocation(ll_zhumian_layout, Gravity.CENTER, 0, 0);
        //刷新状态
        popupWindow.update();

    }

    /*
 * 播放数获取
 * */
    private void getAddRead() {
        // On success page 1 is loaded again behind the loading dialog, which replaces the rows
        // rather than appending, so the next pull-up asks for page 2 again.
        OkGo.post(AllUrl.DEBUG + "/api_fm/add_read")
                .tag(this)
                .params("id", audioId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(s);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    showDialog(mActivity, "");
                                    pageNo = 1;
                                    getAudioZhumianList("1");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A failed play report only closes the dialog; playback and the list are left
                    // unchanged.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        closeDialog();
                    }
                });
    }

    int distance;

    @Override
    public void onClick(View v) {
        // Handles every button this fragment registered, both in the player bar and in the
        // sleep-timer popup.
        switch (v.getId()) {
            case R.id.iv_zhumian_last:
                //上一曲
                lastMusic();
                break;
            // Toggles shuffle, and the icon shows the mode now in force.
            case R.id.iv_zhumian_last2://列表循环
                if (flag) {
                    flag = false;
                    iv_zhumian_last2.setImageResource(R.mipmap.shun_xu_icon);
                } else {
                    flag = true;
                    iv_zhumian_last2.setImageResource(R.mipmap.suiji);
                }

                break;
            case R.id.iv_zhumian_next:
                //下一曲
                nextMusic();
                break;
            case R.id.iv_zhumian_start:
                //播放
                playMusic();

                break;
            case R.id.ll_start_all:
                //开始全部播放
                if (isChick) {
                    // With no rows the tap is ignored and isChick stays true.
                    if (mAdapter == null || mAdapter.beans.isEmpty()) break;
                    iv_all_start.setVisibility(View.VISIBLE);
                    iv_all_stop.setVisibility(View.GONE);
                    playingPosition = 0;
                    audioId = mAdapter.beans.get(0).getId();
                    playUrl(mAdapter.beans.get(0).getFmUrl());
                    playMusic();
                    mAdapter.initDate(mAdapter.beans);
                    mAdapter.getIsSelected().put(playingPosition, true);
                    mAdapter.notifyDataSetChanged();
                    isChick = false;
                } else {
//                    全部停止播放
                    if (mPreparing) mPlayWhenPrepared = false; else mediaPlayer.pause();
                    iv_zhumian_start.setImageResource(R.mipmap.youxinshi_voicezhumian_stop);
                    iv_all_start.setVisibility(View.GONE);
                    iv_all_stop.setVisibility(View.VISIBLE);
                    isChick = true;
                }
                break;
            case R.id.ll_time_switch:
                //时间切换
                mIntent.setClass(getActivity(), Timing_Activity.class);
                startActivity(mIntent);
                break;
            case R.id.ll_time_switch2:
                //分享，分享列表第一首；列表无音频时不分享
                if (mAdapter == null || mAdapter.beans.isEmpty()) break;
                // Shares the first row, not the playing one. The post carries its title and a link
                // made of the share base URL plus its id, and the image is a bundled drawable
                // written to a file.
                String url = AllUrl.CUI_MIN_QU_SHAR_URL + mAdapter.beans.get(0).getId();
                final String name = mAdapter.beans.get(0).getTitle();
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // 设置分享内容
                oks.setText("");
                oks.setTitle(name);
                // 设置连接
                oks.setUrl(url);
                oks.setTitleUrl(url);
                oks.setImagePath(ImageUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mo_ren_head_img), getContext(), "wan_xin_she.jpg"));
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // Per-platform tweaks: WechatMoments gets the track title as its title,
                        // and SinaWeibo gets the link as its text.
                        if ("WechatMoments".equals(platform.getName())) {
                            paramsToShare.setTitle(name);
                        }
                        if ("SinaWeibo".equals(platform.getName())) {
                            paramsToShare.setText(url);
                        }

                    }
                });
                // 启动分享GUI
                oks.show(getContext());
                break;
            case R.id.tv_cancel:
                //取消
                popupWindow.dismiss();
                break;
            case R.id.tv_ok:
                //确定
                popupWindow.dismiss();
                //判断是普通布局和自定义布局
                if (ll_customize_layout.getVisibility() == View.VISIBLE) {
                    String mPlaytime = et_customize_time.getText().toString().trim();
                    if (TextUtils.isEmpty(mPlaytime)) {
                        Toast.makeText(mActivity, "请输入有效的时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Playtime = Integer.parseInt(mPlaytime);
                    if ("0".equals(mPlaytime)) {
                        Toast.makeText(mActivity, "请输入有效的时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    if (Playtime == 0) {
                        return;
                    }

                }

                audioId = mAdapter.beans.get(1).getId();
                playUrl(mBeen.get(1).getFmUrl());
                playMusic();
                //加上时间点击事件
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        playMusic();

                    }
                }, Playtime * 1000 * 60);
                // Reset so the next popup begins with no time chosen. The delay has already been
                // computed from the old value.
                Playtime = 0;

                break;
        }
    }

    private boolean isChick = true;//开始，暂停全部标记
    private ImageView iv_zhumian_last2;

    /**
     * Converts the bar position into milliseconds during a drag and seeks once, on release. Worked
     * example: progress 50 of max 100 on a 185000 ms track stores 50 * 185000 / 100 = 92500 ms.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // This also fires for the handler's own setProgress calls. The value computed then is
            // only used if a touch ends afterwards.
            this.progress = progress * mediaPlayer.getDuration()
                    / seekBar.getMax();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mediaPlayer.seekTo(progress);
        }

    }


}
