// Stand-in for MagicIndicator (not served by any registry here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/** A filled rounded box around the selected title's content that slides with the pager. */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final PositionData current = new PositionData();
    private final int horizontalPadding;
    private final int verticalPadding;
    private List<PositionData> positions;
    private int fillColor;

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = Math.round(10 * density);
        verticalPadding = Math.round(6 * density);
    }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int fillColor) { this.fillColor = fillColor; invalidate(); }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        int last = positions.size() - 1;
        // Indexes outside the list are clamped to the first or last title, so the box stops at the
        // end titles; MagicIndicator's own WrapPagerIndicator instead builds imitative positions
        // past either end.
        PositionData from = positions.get(Math.max(0, Math.min(position, last)));
        PositionData to = positions.get(Math.max(0, Math.min(position + 1, last)));
        PositionData.lerp(from, to, positionOffset, current);
        rect.set(current.contentLeft - horizontalPadding, current.contentTop - verticalPadding,
                current.contentRight + horizontalPadding, current.contentBottom + verticalPadding);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rect.width() <= 0) return;
        paint.setColor(fillColor);
        float radius = rect.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
