// Stand-in for Doodle's ColorPickerView (not served by any registry here): only the members this app calls.
package cn.hzw.doodle.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour field: a band showing the current colour on top, below it hue from left to right and
 * brightness from top (full) to bottom (black). A touch picks the colour under the finger.
 */
public class ColorPickerView extends View {
    public interface OnSelectedColorListener {
        void onSelected(int color);
    }

    private final int width;
    private final int height;
    private final OnSelectedColorListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public ColorPickerView(Context context, int initColor, int height, int width, OnSelectedColorListener listener) {
        super(context);
        this.color = initColor;
        this.height = height;
        this.width = width;
        this.listener = listener;
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        marker.setColor(Color.WHITE);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private float bandHeight() {
        return getHeight() / 5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), band = bandHeight(), h = getHeight();
        paint.setShader(null);
        paint.setColor(color);
        canvas.drawRect(0, 0, w, band, paint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, band, w, h, paint);
        paint.setShader(new LinearGradient(0, band, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, band, w, h, paint);
        paint.setShader(null);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        canvas.drawCircle(hsv[0] / 360f * w, band + (1f - hsv[2]) * (h - band), marker.getStrokeWidth() * 3, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float band = bandHeight();
        float x = Math.max(0f, Math.min(event.getX(), getWidth()));
        float y = Math.max(band, Math.min(event.getY(), getHeight()));
        float hue = getWidth() == 0 ? 0f : x / getWidth() * 360f;
        float value = getHeight() <= band ? 1f : 1f - (y - band) / (getHeight() - band);
        setColor(Color.HSVToColor(new float[]{Math.min(hue, 359.9f), 1f, value}));
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onSelected(color);
        return true;
    }
}
