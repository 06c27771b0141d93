// Stand-in for the chat SDK's image loader listener (io.rong.imageloader).
package io.rong.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

public class SimpleImageLoadingListener {

    /** Called on the main thread with the decoded image. */
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
