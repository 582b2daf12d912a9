// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib), written for this app.
// The gallery is a host app: picking starts the platform's own picker, previewing its viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the platform's picker for a result and reads back the files it picked. */
public class PictureSelector {

    /** The app, whose cache takes a copy of each picture that the picker hands back as content. */
    private static Context app;
    private final Activity activity;
    private int themeStyleId;
    private int selectionMode;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        app = activity.getApplicationContext();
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
                add(medias, clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            add(medias, data.getData());
        }
        return medias;
    }

    /** A file stays as it is; content (a gallery's answer) is copied into a file in the app's cache. */
    private static void add(List<LocalMedia> medias, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            medias.add(new LocalMedia(uri.getPath()));
            return;
        }
        try {
            File copy = File.createTempFile("picked", ".jpg", app.getCacheDir());
            try (InputStream in = app.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            medias.add(new LocalMedia(copy.getPath()));
        } catch (IOException e) {
            // A picture that can't be read is left out, as the picker would not offer it.
        }
    }
}
