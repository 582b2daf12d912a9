// Stand-in for the Banner 1.x library (com.youth.banner), written for this app.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** The app's way of drawing one banner picture (an entry of the banner's images) into a page. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
