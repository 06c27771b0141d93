/*
 * Plays one url through a single MediaPlayer that is prepared asynchronously. If play() comes
 * before preparation finishes, it only sets startWhenPrepared, and onPrepared acts on that flag
 * later. The tick runnable runs on the main looper and re-posts itself every second while the
 * player is playing, moving the seek bar and the time label. The prepared flag gates every call
 * that needs a ready player. stop() releases the player and sets mediaPlayer to null.
 */
package com.raldara.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's story player: plays one url, and once a second moves the seek
 * bar and shows the position as mm:ss.
 */
public class AudioGushihuiPlay implements MediaPlayer.OnPreparedListener {

    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    private final TextView timeText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private String url;
    private boolean prepared;
    private boolean startWhenPrepared;

    /**
     * Re-posts itself only while playing, so a pause ends the chain. play() restarts it with
     * handler.post.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                // The product is computed as a long so that a large max times a long position
                // can't overflow int. For example, position 90,000 ms, max 100 and duration
                // 180,000 give 50.
                seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
            }
            timeText.setText(format.format(new Date(position)));
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioGushihuiPlay(SeekBar seekBar, TextView timeText) {
        this.seekBar = seekBar;
        this.timeText = timeText;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
    }

    /**
     * Loads url unless it is the one already loaded, so that play() after pause() goes on from
     * where it stopped.
     */
    public void playUrl(String url) {
        // Asking for the current url again returns without a reset, which keeps the playback
        // position.
        if (url == null || url.equals(this.url)) {
            return;
        }
        this.url = url;
        // Cleared before reset so that play() and tick leave the player alone until onPrepared
        // sets it again.
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts now, or as soon as the url is loaded.
     */
    public void play() {
        if (prepared) {
            mediaPlayer.start();
            handler.post(tick);
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Also cancels a start that play() queued before preparation finished.
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        // Removed before release so that no queued tick runs against a released player.
        handler.removeCallbacks(tick);
        startWhenPrepared = false;
        if (mediaPlayer != null) {
            // stop() is called only on a player that reached the prepared state.
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (startWhenPrepared) {
            // The flag is cleared first. Because prepared is now true, play() starts the player at
            // once.
            startWhenPrepared = false;
            play();
        }
    }
}
