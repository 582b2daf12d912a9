// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line at the bottom, under the selected title: as wide as the title in
 * MODE_MATCH_EDGE, else lineWidth wide and centred under it.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    // The line under the title's middle, lineWidth wide; it moves without animation, so the
    // interpolators are not used.
    public static final int MODE_WRAP_CONTENT = 1;
    // The home page's: lineWidth wide under the title's middle, drawn as MODE_WRAP_CONTENT.
    public static final int MODE_EXACTLY = 2;

    public void setStartInterpolator(Interpolator interpolator) {
    }

    public void setEndInterpolator(Interpolator interpolator) {
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors;
    private int left;
    private int right;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionChanged(int left, int right) {
        this.left = left;
        this.right = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors == null || colors.isEmpty() || right <= left) return;
        float start = left, end = right;
        if (mode != MODE_MATCH_EDGE) {
            start = (left + right - lineWidth) / 2;
            end = start + lineWidth;
        }
        paint.setColor(colors.get(0));
        canvas.drawRoundRect(start, getHeight() - lineHeight, end, getHeight(), roundRadius, roundRadius, paint);
    }
}
