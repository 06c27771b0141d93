// Stand-in for the NiceVideoPlayer library's TxVideoPlayerController (com.xiao.nicevideoplayer), as this app calls it.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * The controls laid over a NiceVideoPlayer: the cover image, a top bar with a back button and the
 * title, a centre message, and a bottom bar with play/pause, the time and a seek bar. playVideo
 * plays the chosen clarity when the course may be watched; state changes of the item are reported
 * through the callback given to BaoFangVideo, and a finished item's study log goes out as the
 * "studySave" broadcast that MenuActivity sends on to the server.
 */
public class TxVideoPlayerController extends FrameLayout {

    public interface VideoResultCallBack {
        void resultState(String type, String content);
    }

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mCenter;
    private final TextView mPlayPause;
    private final TextView mTime;
    private final SeekBar mSeek;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NiceVideoPlayer mPlayer;
    private List<Clarity> mClarities;
    private int mClarityIndex;
    private String mItemId, mSceId, mSeriesName, mCourseId;
    private VideoResultCallBack mCallBack;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                int duration = mPlayer.getDuration();
                int position = mPlayer.getCurrentPosition();
                mTime.setText(format(position) + "/" + format(duration));
                mSeek.setMax(Math.max(duration, 0));
                mSeek.setProgress(position);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = dp(10);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        TextView back = whiteText(context, "返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                report("closeVideo", mItemId);
            }
        });
        top.addView(back);
        mTitle = whiteText(context, "");
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mCenter = whiteText(context, "");
        mCenter.setVisibility(View.GONE);
        addView(mCenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        mPlayPause = whiteText(context, "播放");
        mPlayPause.setPadding(pad, pad, pad, pad);
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying() || mPlayer.isBufferingPlaying()) {
                    mPlayer.pause();
                } else if (mPlayer.isIdle()) {
                    mPlayer.start();
                } else {
                    mPlayer.restart();
                }
            }
        });
        bottom.addView(mPlayPause);
        mSeek = new SeekBar(context);
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    mPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        bottom.addView(mSeek, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTime = whiteText(context, "00:00/00:00");
        mTime.setPadding(pad, pad, pad, pad);
        bottom.addView(mTime);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static TextView whiteText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    private static String format(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
    }

    /** The cover shown until the video plays; callers load the course picture into it. */
    public ImageView imageView() {
        return mImage;
    }

    /** The title shown in the top bar; the second text, when given, follows it. */
    public void setTitle(String title, String subTitle) {
        mTitle.setText(TextUtils.isEmpty(subTitle) ? title : title + " " + subTitle);
    }

    /** The qualities of the video and the one to play. */
    public void setClarity(List<Clarity> clarities, int defaultClarityIndex) {
        mClarities = clarities;
        mClarityIndex = defaultClarityIndex;
    }

    /**
     * Plays the item when it may be watched: a company course needs the course itself to be free;
     * otherwise the course must be free, paid for or priced 0, or the item free by itself.
     * Anything else shows a message instead of playing.
     */
    public void playVideo(Boolean sce, String sceId, Boolean extFree, Boolean pay, String discountTotalPrice,
                          Boolean itemExtFree, String seriesName, String courseId, String itemId) {
        mItemId = itemId;
        mSceId = sceId;
        mSeriesName = seriesName;
        mCourseId = courseId;
        boolean courseFree = extFree != null && extFree;
        if (!TextUtils.isEmpty(sceId) && sce != null && sce && !courseFree) {
            showMessage("您没有权限播放该视频");
            return;
        }
        boolean freePrice = false;
        try {
            freePrice = discountTotalPrice != null && Double.parseDouble(discountTotalPrice) == 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!(courseFree || (pay != null && pay) || freePrice || (itemExtFree != null && itemExtFree))) {
            showMessage("购买课程后即可播放");
            return;
        }
        if (mPlayer == null || mClarities == null || mClarityIndex < 0 || mClarityIndex >= mClarities.size()) {
            return;
        }
        mPlayer.setUp(mClarities.get(mClarityIndex).videoUrl, null);
        mPlayer.start();
    }

    /** Where play, pause and completion of the item are reported. */
    public void BaoFangVideo(VideoResultCallBack callBack) {
        mCallBack = callBack;
    }

    private void report(String type, String content) {
        if (mCallBack != null) {
            mCallBack.resultState(type, content);
        }
    }

    private void showMessage(String text) {
        mCenter.setText(text);
        mCenter.setVisibility(View.VISIBLE);
    }

    void reset() {
        mHandler.removeCallbacks(mProgress);
        mImage.setVisibility(View.VISIBLE);
        mCenter.setVisibility(View.GONE);
        mPlayPause.setText("播放");
        mTime.setText("00:00/00:00");
        mSeek.setProgress(0);
    }

    void onPlayStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING:
                showMessage("正在加载...");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mImage.setVisibility(View.GONE);
                mCenter.setVisibility(View.GONE);
                mPlayPause.setText("暂停");
                mHandler.removeCallbacks(mProgress);
                mHandler.post(mProgress);
                report("updateCourseItemPlayVideoState", mItemId);
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                showMessage("正在缓冲...");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mPlayPause.setText("播放");
                mHandler.removeCallbacks(mProgress);
                report("updateCourseItemStopState", mItemId);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                mPlayPause.setText("播放");
                mHandler.removeCallbacks(mProgress);
                mImage.setVisibility(View.VISIBLE);
                report("videoPlayComplete", mItemId);
                String whole = String.valueOf(mPlayer.getDuration());
                getContext().sendBroadcast(new Intent("musicNotificationOP").putExtra("result", "studySave")
                        .putExtra("name", mSeriesName).putExtra("sceId", mSceId).putExtra("seriesId", mCourseId)
                        .putExtra("seriesDetailId", mItemId).putExtra("time", String.valueOf(mPlayer.getDuration() / 60000))
                        .putExtra("extDown", "1").putExtra("courseProgress", whole).putExtra("allCourseProgress", whole));
                break;
            case NiceVideoPlayer.STATE_ERROR:
                mHandler.removeCallbacks(mProgress);
                showMessage("播放出错");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mProgress);
        super.onDetachedFromWindow();
    }
}
