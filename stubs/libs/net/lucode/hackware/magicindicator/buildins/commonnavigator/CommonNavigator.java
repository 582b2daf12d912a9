// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of the adapter's titles with its indicator laid over them. In adjust mode the titles
 * share the width equally; otherwise they keep their own width and the row scrolls so that the
 * selected title sits at the scroll pivot.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titles;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titles = new LinearLayout(context);
        content.addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        scrollView.setFillViewport(adjustMode);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titles.removeAllViews();
        if (indicator != null) content.removeView((View) indicator);
        // The titles are read once for each setAdapter call, because this adapter has no
        // notifyDataSetChanged. The library's adapter can notify the navigator, which then
        // rebuilds.
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTitleView(getContext(), i), adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Added after the titles, so the indicator draws over them, whereas the library keeps
            // it behind the titles unless setIndicatorOnTop(true) is set.
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        showSelected();
    }

    /** The page at the position, scrolled by the offset towards the next: the indicator follows. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View title = titles.getChildAt(position), next = titles.getChildAt(position + 1);
        if (title == null || indicator == null) return;
        if (next == null) next = title;
        indicator.onPositionChanged(Math.round(title.getLeft() + (next.getLeft() - title.getLeft()) * positionOffset),
                Math.round(title.getRight() + (next.getRight() - title.getRight()) * positionOffset));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        showSelected();
    }

    /** Moves the indicator under the selected title and, out of adjust mode, scrolls to it. */
    private void showSelected() {
        View title = titles.getChildAt(selected);
        if (title == null) return;
        if (indicator != null) indicator.onPositionChanged(title.getLeft(), title.getRight());
        if (!adjustMode) {
            scrollView.scrollTo((int) ((title.getLeft() + title.getRight()) / 2f - scrollView.getWidth() * scrollPivotX), 0);
        }
    }
}
