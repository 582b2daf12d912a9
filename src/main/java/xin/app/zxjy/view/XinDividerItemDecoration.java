package xin.app.zxjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of `size` px between the cells of a grid of `spanCount` columns (none at the outer
 * edges), filled with the colour resource `colorRes`, or left clear when it is 0.
 */
public class XinDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int spanCount;

    public XinDividerItemDecoration(Context context, int colorRes, int size, int spanCount) {
        paint.setColor(colorRes != 0 ? ContextCompat.getColor(context, colorRes) : 0);
        this.size = size;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each cell gives up the same width in total, so the columns stay equally wide.
        outRect.set(column * size / spanCount, position < spanCount ? 0 : size,
                size - (column + 1) * size / spanCount, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) return;
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(v, bounds);
            c.drawRect(bounds.left, bounds.top, bounds.right, v.getTop(), paint);
            c.drawRect(bounds.left, v.getTop(), v.getLeft(), v.getBottom(), paint);
            c.drawRect(v.getRight(), v.getTop(), bounds.right, v.getBottom(), paint);
        }
    }
}
