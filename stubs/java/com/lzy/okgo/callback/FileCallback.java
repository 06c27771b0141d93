// Stands in for OkGo 2.x's FileCallback: writes the body to a file in the external storage's
// "download" folder, named as the server or the url says, and reports progress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 200;

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // The folder is always the external storage's "download" folder here, whereas the
        // library's FileCallback also has constructors that take a destination folder and file
        // name; this stub has neither constructor.
        File folder = new File(Environment.getExternalStorageDirectory(), "download");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("cannot create " + folder);
        }
        File file = new File(folder, fileName(response));
        ResponseBody body = response.body();
        final long total = body.contentLength();
        Handler delivery = OkGo.getInstance().getDelivery();
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress(delivery, current, total, now - start);
                }
            }
        }
        postProgress(delivery, current, total, SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void postProgress(Handler delivery, final long current, long total, long elapsedMs) {
        final long totalSize = total > 0 ? total : current;
        final float progress = totalSize > 0 ? current * 1f / totalSize : 0f;
        final long speed = elapsedMs > 0 ? current * 1000 / elapsedMs : current;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, totalSize, progress, speed);
            }
        });
    }

    /** The filename of Content-Disposition, else the last segment of the url, else the time. */
    private static String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("filename=")) {
                    String name = part.substring(9).replace("\"", "").trim();
                    if (!name.isEmpty()) {
                        return new File(name).getName();
                    }
                }
            }
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? String.valueOf(System.currentTimeMillis()) : last;
    }
}
