// Stand-in for recycler-view-divider (not served by any registry here): only the members this app calls.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of one size and colour between the items of a linear or grid list (rows and columns),
 * optionally before the first row, after the last one and on the outer sides.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final DividerBuilder b;
    private final Paint paint = new Paint();
    private final Rect offsets = new Rect();

    DividerDecoration(DividerBuilder builder) {
        b = builder;
        paint.setColor(builder.color);
    }

    public static DividerBuilder builder(Context context) {
        return new DividerBuilder(context);
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        offsetsOf(view, parent, state.getItemCount(), outRect);
    }

    private void offsetsOf(View view, RecyclerView parent, int count, Rect out) {
        out.setEmpty();
        int p = parent.getChildAdapterPosition(view);
        if (p == RecyclerView.NO_POSITION || count == 0) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean vertical = !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        int spans = 1, spanIndex = 0, spanSize = 1, group = p, lastGroup = count - 1;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spans = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(p, spans);
            spanSize = lookup.getSpanSize(p);
            group = lookup.getSpanGroupIndex(p, spans);
            lastGroup = lookup.getSpanGroupIndex(count - 1, spans);
        }
        int s = b.size;
        // along the orientation: between groups (rows of a vertical list)
        int before = group == 0 && b.showFirst ? s : 0;
        int after = group < lastGroup || b.showLast ? s : 0;
        // across the orientation: between columns, equal shares so every column keeps one width
        int start, end;
        int lastSpan = spanIndex + spanSize - 1;
        if (b.showSides) {
            start = s - spanIndex * s / spans;
            end = (lastSpan + 1) * s / spans;
        } else {
            start = spanIndex * s / spans;
            end = s - (lastSpan + 1) * s / spans;
        }
        if (vertical) out.set(start, before, end, after);
        else out.set(before, start, after, end);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (b.asSpace || (b.color >>> 24) == 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            offsetsOf(v, parent, state.getItemCount(), offsets);
            int l = v.getLeft() + Math.round(v.getTranslationX());
            int t = v.getTop() + Math.round(v.getTranslationY());
            int r = v.getRight() + Math.round(v.getTranslationX());
            int bt = v.getBottom() + Math.round(v.getTranslationY());
            c.drawRect(l - offsets.left, t - offsets.top, r + offsets.right, t, paint);
            c.drawRect(l - offsets.left, bt, r + offsets.right, bt + offsets.bottom, paint);
            c.drawRect(l - offsets.left, t, l, bt, paint);
            c.drawRect(r, t, r + offsets.right, bt, paint);
        }
    }
}
