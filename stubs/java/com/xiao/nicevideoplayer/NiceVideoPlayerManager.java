// Stand-in for the NiceVideoPlayer library's NiceVideoPlayerManager (com.xiao.nicevideoplayer).
package com.xiao.nicevideoplayer;

/** Keeps the one player that is playing, so starting another or leaving a screen releases it. */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mCurrent;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (mCurrent != player) {
            releaseNiceVideoPlayer();
            mCurrent = player;
        }
    }

    void clear(NiceVideoPlayer player) {
        if (mCurrent == player) {
            mCurrent = null;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mCurrent != null) {
            NiceVideoPlayer player = mCurrent;
            mCurrent = null;
            player.release();
        }
    }

    /** Back press handling: the players here have no full-screen mode, so back is never consumed. */
    public boolean onBackPressd() {
        return false;
    }
}
