// Stand-in for the PictureSelector library's PictureSelector (com.luck.picture.lib).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for the calling activity; obtainMultipleResult turns the picker's
 * answer into LocalMedia entries with file paths (picked content is copied into the cache).
 */
public final class PictureSelector {

    private static Context sAppContext;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    /** The picked files of a result from forResult, in the order picked; empty if none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = PhotoPickerActivity.pickedUris(data);
        for (int i = 0; i < uris.size(); i++) {
            String path = PhotoPickerActivity.copyToCache(sAppContext, "picture_selector", uris.get(i), i);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }
}
