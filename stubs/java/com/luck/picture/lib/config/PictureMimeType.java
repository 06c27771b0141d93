// Stand-in for the PictureSelector library's config.PictureMimeType (com.luck.picture.lib).
package com.luck.picture.lib.config;

/** The kinds of media the gallery can be opened for. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
