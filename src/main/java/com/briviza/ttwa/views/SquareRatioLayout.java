/*
 * Measures as a fixed-ratio box: it keeps the measured width and sets the height to that width
 * divided by 1.488. Both dimensions are passed to the children as exact specs.
 */
package com.briviza.ttwa.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareRatioLayout extends FrameLayout {

    public SquareRatioLayout(Context context) {
        super(context);
    }

    public SquareRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 高宽换成你想要的比例就行了
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The int cast truncates: a 744 px width gives a 500 px height, and a 300 px width gives
        // 201.6, which becomes 201.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize / 1.488f), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
