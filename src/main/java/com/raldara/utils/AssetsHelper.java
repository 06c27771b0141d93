/*
 * Reads a file from the app's assets into a String by copying the stream through a 1 KB buffer
 * into an in-memory byte stream, returning null when opening or reading fails.
 */
package com.raldara.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsHelper {
    /**
     * 获得assets目录里的文件
     *
     * @param fileName    文件名
     * @return 文件内容
     */
    public static String readAsString(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            inputStream = assetManager.open(fileName);
            int len = -1;
            byte[] buf = new byte[1024];
            bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // Bytes are decoded with the platform default charset, so a file in another encoding
            // may decode wrongly.
            return new String(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed here on success and on failure; a close error is only
            // printed.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
