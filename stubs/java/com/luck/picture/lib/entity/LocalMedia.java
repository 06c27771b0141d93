// Stand-in for the PictureSelector library's entity.LocalMedia (com.luck.picture.lib).
package com.luck.picture.lib.entity;

/**
 * One picked file. Cropping and compression are not done here, so the cut and compressed paths
 * stay empty and the path is the file itself.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return "";
    }

    public String getCompressPath() {
        return "";
    }

    public boolean isCut() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }
}
