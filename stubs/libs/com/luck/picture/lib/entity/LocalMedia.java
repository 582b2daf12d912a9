// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib), written for this app.
package com.luck.picture.lib.entity;

/** A picked file. The stand-in compresses nothing, so it has no compressed copy. */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return null;
    }
}
