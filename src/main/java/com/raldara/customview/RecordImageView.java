package com.raldara.customview;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

/**
 * The app's record button: an ImageView that records the microphone to a
 * file with MediaRecorder between startAudio and stopAudio, reports the seconds every second and
 * stops by itself after three minutes.
 */
public class RecordImageView extends ImageView {

    public interface OnStartRecordListener {
        void onStartRecord();

        void onRecordTime(String timeStr);
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, String timeStr);
    }

    private static final int MAX_SECONDS = 180;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnStartRecordListener mStartListener;
    private OnFinishedRecordListener mFinishedListener;
    private MediaRecorder mRecorder;
    private String mAudioPath;
    private int mSeconds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            if (mStartListener != null) {
                mStartListener.onRecordTime(String.valueOf(mSeconds));
            }
            if (mSeconds >= MAX_SECONDS) {
                stopAudio();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStartRecordListener(OnStartRecordListener listener) {
        mStartListener = listener;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mFinishedListener = listener;
    }

    /**
     * Starts a new recording; one already running is stopped first.
     */
    public void startAudio() {
        stopAudio();
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        mAudioPath = new File(dir, "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mAudioPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // No microphone or no file: the finish listener gets no path.
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            if (mFinishedListener != null) {
                mFinishedListener.onFinishedRecord(null, "0");
            }
            return;
        }
        mSeconds = 0;
        if (mStartListener != null) {
            mStartListener.onStartRecord();
        }
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Ends the recording and hands its file (null if nothing was captured) to the finish listener.
     * Does nothing when idle.
     */
    public void stopAudio() {
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        String path = mAudioPath;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop fails when nothing was captured yet; the file is then unusable.
            e.printStackTrace();
            path = null;
        }
        mRecorder.release();
        mRecorder = null;
        if (mFinishedListener != null) {
            mFinishedListener.onFinishedRecord(path, String.valueOf(mSeconds));
        }
    }
}
