// Stand-in for the PictureSelector library's config.PictureConfig (com.luck.picture.lib).
package com.luck.picture.lib.config;

/** Selection modes. */
public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
