// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib), written for this app.
// The gallery is a host app: picking starts the platform's own picker, previewing its viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Starts the platform's picker for a result and reads back the files it picked. */
public class PictureSelector {

    private final Activity activity;
    private int themeStyleId;
    private int selectionMode;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Recorded only: the platform's viewer and picker have their own look. */
    public PictureSelector themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    /** Only images are picked (PictureMimeType.ofImage()). */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    private int maxSelectNum;
    private int minSelectNum;

    /** Recorded only: the platform's picker hands back what the user picked. */
    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelector minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelector selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The picker answers the activity's onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the picture at the position in the platform's image viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Uri uri = Uri.fromFile(new File(medias.get(position).getPath()));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }

    /** The files the picker handed back, one or several, in its order. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> medias = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                medias.add(new LocalMedia(clip.getItemAt(i).getUri().getPath()));
            }
        } else if (data != null && data.getData() != null) {
            medias.add(new LocalMedia(data.getData().getPath()));
        }
        return medias;
    }
}
