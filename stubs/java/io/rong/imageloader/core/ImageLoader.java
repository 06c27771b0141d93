// Stand-in for the chat SDK's image loader (io.rong.imageloader): fetches http(s) images with okhttp3.
package io.rong.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.rong.imageloader.core.listener.SimpleImageLoadingListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * loadImage downloads and decodes the image on a background thread and hands it to the
 * listener on the main thread. A failed load is dropped silently.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private volatile int threadPriority = Thread.NORM_PRIORITY;
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            thread.setPriority(threadPriority);
            return thread;
        }
    });

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * loadImage works here even if init was never called, and then runs at normal priority. The
     * library's ImageLoader throws IllegalStateException when it is used before init.
     */
    public void init(ImageLoaderConfiguration configuration) {
        threadPriority = configuration.threadPriority;
    }

    public void loadImage(final String uri, final SimpleImageLoadingListener listener) {
        // Any URI other than http or https, null included, stops here without calling the
        // listener. The library also loads file, content, assets and drawable URIs.
        if (uri == null || !(uri.startsWith("http://") || uri.startsWith("https://"))) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    Response response = client.newCall(new Request.Builder().url(uri).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            return;
                        }
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadingComplete(uri, null, bitmap);
                    }
                });
            }
        });
    }
}
