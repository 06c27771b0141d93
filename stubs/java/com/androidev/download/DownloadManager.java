// Stand-in for the download library's manager (com.androidev.download): downloads with okhttp3.
package com.androidev.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads URLs to files in the app's storage on a pool of maxTasks background threads, keeps a
 * record of each download across restarts, and tells its listeners on the main thread. A url
 * has at most one record: newTask(...).create() hands back the existing task for a known url.
 */
public class DownloadManager {

    private static final long PROGRESS_INTERVAL_MS = 300;

    private static DownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadJobListener> jobListeners = new CopyOnWriteArrayList<>();
    /** Every record, newest first. */
    private final List<DownloadTask> tasks = new ArrayList<>();
    private Context context;
    private DownloadStore store;
    private ExecutorService executor;
    private OkHttpClient client;
    private DefaultNotifier notifier;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Loads the stored records. Downloads that were running when the app stopped come back paused.
     * Calls after the first do nothing.
     */
    public synchronized void initialize(Context context, int maxTasks) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.store = new DownloadStore(this.context);
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        this.executor = Executors.newFixedThreadPool(Math.max(1, maxTasks), new ThreadFactory() {
            private int count;

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "download-" + (++count));
                thread.setDaemon(true);
                return thread;
            }
        });
        for (DownloadInfo info : store.loadAll()) {
            if (info.state == DownloadInfo.STATE_WAITING || info.state == DownloadInfo.STATE_RUNNING) {
                info.state = DownloadInfo.STATE_PAUSED;
                store.save(info);
            }
            tasks.add(new DownloadTask(this, info));
        }
    }

    public void setDownloadNotifier(DefaultNotifier notifier) {
        this.notifier = notifier;
    }

    public void addDownloadJobListener(DownloadJobListener listener) {
        if (listener != null && !jobListeners.contains(listener)) {
            jobListeners.add(listener);
        }
    }

    public void removeDownloadJobListener(DownloadJobListener listener) {
        jobListeners.remove(listener);
    }

    /** Every record, finished or not, newest first. */
    public synchronized List<DownloadInfo> getAllInfo() {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            list.add(task.info);
        }
        return list;
    }

    /** The downloads that have not finished yet, newest first. */
    public synchronized List<DownloadTask> getAllTasks() {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (!task.info.isFinished()) {
                list.add(task);
            }
        }
        return list;
    }

    /** Stops the download if it runs, and removes its record and its file. */
    public void delete(DownloadInfo info) {
        DownloadTask task;
        synchronized (this) {
            task = find(info.url);
            if (task == null) {
                return;
            }
            tasks.remove(task);
            store.delete(task.url);
        }
        synchronized (task) {
            task.runId++;
        }
        Call call = task.call;
        if (call != null) {
            call.cancel();
        }
        if (task.info.path != null) {
            new File(task.info.path).delete();
        }
        if (notifier != null) {
            notifier.cancel(task.info);
        }
    }

    public TaskBuilder newTask(String url, String name, String during, String type, String img, String courseId, String sceId) {
        return new TaskBuilder(url, name, during, type, img, courseId, sceId);
    }

    public class TaskBuilder {

        private final DownloadInfo info = new DownloadInfo();

        TaskBuilder(String url, String name, String during, String type, String img, String courseId, String sceId) {
            info.url = url;
            info.name = name;
            info.during = during;
            info.type = type;
            info.img = img;
            info.courseId = courseId;
            info.sceId = sceId;
        }

        public TaskBuilder extras(String extras) {
            info.extras = extras;
            return this;
        }

        /** Stores a new record, or returns the task already kept for this url. */
        public DownloadTask create() {
            return add(info);
        }
    }

    private DownloadTask add(final DownloadInfo info) {
        final DownloadTask task;
        synchronized (this) {
            if (context == null) {
                throw new IllegalStateException("DownloadManager.initialize was not called");
            }
            DownloadTask existing = find(info.url);
            if (existing != null) {
                return existing;
            }
            info.state = DownloadInfo.STATE_NEW;
            info.createTime = System.currentTimeMillis();
            info.path = new File(downloadDir(), fileName(info)).getAbsolutePath();
            task = new DownloadTask(this, info);
            tasks.add(0, task);
            store.save(info);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadJobListener listener : jobListeners) {
                    listener.onCreated(info);
                }
            }
        });
        return task;
    }

    /** Queues the download; with keepBytes the bytes already on disk are kept and the rest asked for. */
    void start(final DownloadTask task, boolean keepBytes) {
        final int runId;
        synchronized (task) {
            int state = task.info.state;
            if (state == DownloadInfo.STATE_WAITING || state == DownloadInfo.STATE_RUNNING) {
                return;
            }
            if (!keepBytes || state == DownloadInfo.STATE_FINISHED) {
                new File(task.info.path).delete();
                task.info.finishedLength = 0;
                task.info.contentLength = -1;
            }
            task.info.state = DownloadInfo.STATE_WAITING;
            runId = ++task.runId;
        }
        changed(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task, runId);
            }
        });
    }

    void pause(DownloadTask task) {
        synchronized (task) {
            int state = task.info.state;
            if (state != DownloadInfo.STATE_WAITING && state != DownloadInfo.STATE_RUNNING) {
                return;
            }
            task.info.state = DownloadInfo.STATE_PAUSED;
            task.runId++;
        }
        Call call = task.call;
        if (call != null) {
            call.cancel();
        }
        changed(task);
    }

    /** Runs on a pool thread. */
    private void download(final DownloadTask task, int runId) {
        final DownloadInfo info = task.info;
        synchronized (task) {
            if (task.runId != runId) {
                return;
            }
            info.state = DownloadInfo.STATE_RUNNING;
        }
        changed(task);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadJobListener listener : jobListeners) {
                    listener.onStarted(info);
                }
            }
        });

        File file = new File(info.path);
        long done = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(info.url);
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        boolean success = false;
        OutputStream out = null;
        try {
            Call call = client.newCall(request.build());
            task.call = call;
            if (task.runId != runId) {
                return;
            }
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                if (response.code() != 206) {
                    done = 0;
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                info.contentLength = length < 0 ? -1 : done + length;
                info.finishedLength = done;
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file, done > 0);
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                long lastProgress = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.runId != runId) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    info.finishedLength = done;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastProgress >= PROGRESS_INTERVAL_MS) {
                        lastProgress = now;
                        progressed(task);
                    }
                }
                if (info.contentLength < 0) {
                    info.contentLength = done;
                }
                success = true;
            } finally {
                response.close();
            }
        } catch (IOException | RuntimeException e) {
            success = false;
        } finally {
            task.call = null;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    success = false;
                }
            }
        }
        completed(task, runId, success);
    }

    private void completed(final DownloadTask task, int runId, final boolean success) {
        synchronized (task) {
            if (task.runId != runId) {
                return;
            }
            task.info.state = success ? DownloadInfo.STATE_FINISHED : DownloadInfo.STATE_FAILED;
        }
        changed(task);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadJobListener listener : jobListeners) {
                    listener.onCompleted(success, task.info);
                }
            }
        });
    }

    /** Stores the record and tells the task's listener and the notifier about its state. */
    private void changed(final DownloadTask task) {
        synchronized (this) {
            if (!tasks.contains(task)) {
                return;
            }
            store.save(task.info);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.dispatchState();
                if (notifier != null) {
                    notifier.notify(task.info);
                }
            }
        });
    }

    private void progressed(final DownloadTask task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.dispatchProgress();
                if (notifier != null) {
                    notifier.notify(task.info);
                }
            }
        });
    }

    private DownloadTask find(String url) {
        for (DownloadTask task : tasks) {
            if (task.url.equals(url)) {
                return task;
            }
        }
        return null;
    }

    private File downloadDir() {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return dir;
    }

    /** The given name, made safe for a file system and prefixed by the url's hash so names can't clash. */
    private static String fileName(DownloadInfo info) {
        String name = info.name == null || info.name.trim().isEmpty() ? "download" : info.name.trim();
        return Integer.toHexString(info.url.hashCode()) + "-" + name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
