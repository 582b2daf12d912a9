// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib), written for this app.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
