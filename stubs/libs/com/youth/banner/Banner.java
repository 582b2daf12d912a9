// Stand-in for the Banner 1.x library (com.youth.banner), written for this app.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pictures: one page per image, drawn by the app's ImageLoader. With autoplay on it
 * turns to the next page every few seconds; style 2 shows the page number ("1/3") in a corner.
 */
public class Banner extends FrameLayout {
    private static final int NUM_INDICATOR = 2;
    private static final long DELAY = 3000;

    private final List<ImageView> pages = new ArrayList<>();
    private final TextView number;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    /**
     * Starts at 0 here, which shows no indicator, whereas the library's Banner defaults to the
     * circle indicator.
     */
    private int style;
    /**
     * Off here until isAutoPlay(true) is called, whereas the library's Banner plays automatically
     * by default.
     */
    private boolean autoPlay;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % pages.size());
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = new TextView(context);
        number.setTextColor(Color.WHITE);
        number.setBackgroundColor(0x66000000);
        number.setPadding(16, 4, 16, 4);
        number.setVisibility(GONE);
        addView(number, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    /** Makes the pages of the images given, shows the first and starts turning them. */
    public Banner start() {
        stopAutoPlay();
        for (ImageView page : pages) {
            removeView(page);
        }
        pages.clear();
        for (Object image : images) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), image, page);
            addView(page, pages.size(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        show(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(turn);
        if (autoPlay && pages.size() > 1) {
            postDelayed(turn, DELAY);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(turn);
    }

    /**
     * Only switches visibility, so pages neither slide nor can be swiped, unlike the library's
     * Banner, whose pages sit in a ViewPager.
     */
    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
        }
        number.setText((index + 1) + "/" + pages.size());
        number.setVisibility(style == NUM_INDICATOR && !pages.isEmpty() ? VISIBLE : GONE);
    }
}
