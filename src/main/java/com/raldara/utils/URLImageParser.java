package com.raldara.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.listener.SimpleImageLoadingListener;

/**
 * 这是替换Html标签中img对应的图片地址的工具类：
 * TextView mTextView = (TextView) findViewById(R.id.textview_main);
 * mTextView.setText(Html.fromHtml(htmlString, new URLImageParser(mTextView), null));
 */
public class URLImageParser implements Html.ImageGetter {
    TextView mTextView;

    public URLImageParser(TextView mTextView) {
        this.mTextView = mTextView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returns an empty placeholder immediately. Its bounds stay zero until the load completes,
        // so the image takes no space in the meantime.
        final URLDrawable urlDrawable = new URLDrawable();

        // get the actual source
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                urlDrawable.bitmap = loadedImage;
                // Bounds use the bitmap's pixel size, with no scaling to the TextView's width.
                urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());

                // redraw the image by invalidating the container
                mTextView.invalidate();

                // 单行的问题
                mTextView.setText(mTextView.getText());
            }
        });

        return urlDrawable;
    }

    @SuppressWarnings("deprecation")
    private class URLDrawable extends BitmapDrawable {
        // the drawable that you need to set, you could set the initial drawing
        // with the loading image if you need to
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (bitmap != null) {
                // Draws nothing while bitmap is null, which stays the case if the load never
                // completes.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
