// Stand-in for the download library's task handle (com.androidev.download).
package com.androidev.download;

import okhttp3.Call;

/**
 * A handle on one download record. start() downloads from the beginning, resume() goes on from
 * the bytes already on disk, pause() stops. The per-task listener can be paused while a screen is
 * in the background and is dropped by clear().
 */
public class DownloadTask {

    public final String url;
    final DownloadInfo info;
    private final DownloadManager manager;
    private DownloadListener listener;
    private boolean listenerPaused;
    /** Bumped by every start, resume, pause and delete; a worker stops once it no longer matches. */
    volatile int runId;
    volatile Call call;

    DownloadTask(DownloadManager manager, DownloadInfo info) {
        this.manager = manager;
        this.info = info;
        this.url = info.url;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public void start() {
        manager.start(this, false);
    }

    public void resume() {
        manager.start(this, true);
    }

    public void pause() {
        manager.pause(this);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void pauseListener() {
        listenerPaused = true;
    }

    public void resumeListener() {
        listenerPaused = false;
        if (listener != null) {
            listener.onStateChanged(info, info.state);
        }
    }

    public void clear() {
        listener = null;
    }

    /** Called on the main thread. */
    void dispatchState() {
        if (listener != null && !listenerPaused) {
            listener.onStateChanged(info, info.state);
        }
    }

    /** Called on the main thread. */
    void dispatchProgress() {
        if (listener != null && !listenerPaused) {
            listener.onProgressChanged(info, info.finishedLength, info.contentLength);
        }
    }
}
