// Stand-in for the Banner library's loader.ImageLoader (com.youth.banner, 1.4 API).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner entry (whatever was given to setImages) into an ImageView. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
