// Stand-in for the download library's record of one download (com.androidev.download).
package com.androidev.download;

/**
 * One download and its state. The manager keeps these records across restarts. The screens read
 * the fields directly; state 0 or 3 may be started, 4 resumed, 1 and 5 are in progress, 2 is done.
 */
public class DownloadInfo {

    public static final int STATE_NEW = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_RUNNING = 5;

    public String url;
    public String name;
    public String path;
    public String during;
    public String type;
    public String img;
    public String courseId;
    public String sceId;
    public String extras;
    public volatile int state;
    /** Total size in bytes, -1 while unknown. */
    public volatile long contentLength = -1;
    public volatile long finishedLength;
    public long createTime;

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }
}
