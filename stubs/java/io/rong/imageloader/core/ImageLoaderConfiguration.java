// Stand-in for the chat SDK's image loader settings (io.rong.imageloader).
package io.rong.imageloader.core;

import android.content.Context;

import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.core.assist.QueueProcessingType;

/**
 * Only the thread priority is used by this loader; the other settings are accepted and kept.
 */
public class ImageLoaderConfiguration {

    final int threadPriority;

    private ImageLoaderConfiguration(Builder builder) {
        this.threadPriority = builder.threadPriority;
    }

    public static class Builder {

        private int threadPriority = Thread.NORM_PRIORITY;

        public Builder(Context context) {
        }

        public Builder threadPriority(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            return this;
        }

        public Builder diskCacheFileNameGenerator(Md5FileNameGenerator generator) {
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            return this;
        }

        public Builder writeDebugLogs() {
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
