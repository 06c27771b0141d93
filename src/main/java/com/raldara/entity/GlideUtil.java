package com.raldara.entity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide shortcuts: load a picture URL into an ImageView, with
 * the context taken from the view.
 */
public class GlideUtil {

    /**
     * Loads the picture cropped to fill the view.
     */
    public static void loadImg(String url, ImageView imageView) {
        Glide.with(imageView).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * Loads the picture as it is; the view's own scale type places it.
     */
    public static void loadImgUrlWithoutCrop(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
