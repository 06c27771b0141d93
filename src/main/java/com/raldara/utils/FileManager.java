/*
 * Opens a local file by building an ACTION_VIEW intent whose MIME type comes from the file's
 * extension. On Android N and later the file goes out as a FileProvider content uri with a read
 * grant; older versions use a plain file uri. If no app can handle the type, a toast naming the
 * file is shown instead.
 */
package com.raldara.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * The app's downloaded-file opener.
 */
public class FileManager {

    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the downloaded file with the app that handles its type (an .apk goes to the installer).
     */
    public void open(String name, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // An .apk is mapped explicitly to the installer type. Other extensions are lower-cased
        // before the MimeTypeMap lookup, and a null extension becomes "".
        String type = "apk".equalsIgnoreCase(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority has to match a FileProvider the app registers, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(context, "com.raldara.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK lets a non-activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.showToast(context, "没有可以打开" + name + "的应用");
        }
    }
}
