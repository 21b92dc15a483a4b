// Stand-in for LabelsView (not served by any registry here): only the members this app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels (TextViews) laid out left to right in wrapping rows. A click selects as selectType says
 * (NONE: no selection) and then reaches the OnLabelClickListener. setSelects marks labels
 * selected whatever the type.
 */
public class LabelsView extends ViewGroup {
    public enum SelectType { NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<Object> labelData = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private OnLabelClickListener onLabelClickListener;
    private final int gap = dp(8);

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores the XML attributes. The library's LabelsView reads its label colours,
     * background, padding, selectType and maxSelect from them, but here every label gets fixed
     * colours and padding, and the view starts with NONE and no limit.
     */
    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, (label, position, data) -> data);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel();
            label.setText(provider.getLabelText(label, i, data));
            int position = i;
            label.setOnClickListener(v -> onClick(label, position));
            labelData.add(data);
            addView(label);
        }
    }

    public void setSelects(List<Integer> positions) {
        if (positions == null) return;
        int[] array = new int[positions.size()];
        for (int i = 0; i < array.length; i++) array[i] = positions.get(i);
        setSelects(array);
    }

    /**
     * In this stub, setSelects selects labels even under SelectType.NONE, where the library's
     * LabelsView leaves them all unselected.
     */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        int selected = 0;
        for (int p : positions) {
            if (p < 0 || p >= getChildCount()) continue;
            boolean single = selectType == SelectType.SINGLE || selectType == SelectType.SINGLE_IRREVOCABLY;
            if ((single && selected == 1) || (maxSelect > 0 && selected >= maxSelect)) break;
            if (!getChildAt(p).isSelected()) {
                getChildAt(p).setSelected(true);
                selected++;
            }
        }
    }

    /** The data of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i).isSelected()) selected.add((T) labelData.get(i));
        return selected;
    }

    public SelectType getSelectType() { return selectType; }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType == null ? SelectType.NONE : selectType;
        if (this.selectType == SelectType.NONE) setSelects();
    }

    public int getMaxSelect() { return maxSelect; }

    /** 0: no limit (MULTI). */
    public void setMaxSelect(int maxSelect) { this.maxSelect = maxSelect; }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    private void onClick(TextView label, int position) {
        boolean selected = label.isSelected();
        switch (selectType) {
            case SINGLE:
            case SINGLE_IRREVOCABLY:
                if (selected && selectType == SelectType.SINGLE) label.setSelected(false);
                else if (!selected) setSelects(position);
                break;
            case MULTI:
                if (selected) label.setSelected(false);
                else if (maxSelect <= 0 || selectedCount() < maxSelect) label.setSelected(true);
                break;
            default:
                break;
        }
        if (onLabelClickListener != null) onLabelClickListener.onLabelClick(label, labelData.get(position), position);
    }

    private int selectedCount() {
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i).isSelected()) n++;
        return n;
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setGravity(Gravity.CENTER);
        label.setPadding(dp(12), dp(5), dp(12), dp(5));
        label.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#FF5A36"), Color.parseColor("#333333")}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, box(Color.parseColor("#FFEDE8")));
        bg.addState(new int[]{}, box(Color.parseColor("#F2F2F2")));
        label.setBackground(bg);
        return label;
    }

    private GradientDrawable box(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(14));
        return d;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(bounded ? MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && bounded && x + w > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + gap;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
