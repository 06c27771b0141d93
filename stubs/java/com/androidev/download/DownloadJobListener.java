// Stand-in for the download library's job listener (com.androidev.download).
package com.androidev.download;

/**
 * Told on the main thread when a download is created, when it starts and when it ends.
 */
public interface DownloadJobListener {

    void onCreated(DownloadInfo info);

    void onStarted(DownloadInfo info);

    void onCompleted(boolean success, DownloadInfo info);
}
