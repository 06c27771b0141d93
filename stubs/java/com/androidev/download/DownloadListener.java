// Stand-in for the download library's per-task listener (com.androidev.download).
package com.androidev.download;

/**
 * Told on the main thread about one task's state and progress; see DownloadTask.setListener.
 */
public interface DownloadListener {

    void onStateChanged(DownloadInfo info, int state);

    void onProgressChanged(DownloadInfo info, long finishedLength, long contentLength);
}
