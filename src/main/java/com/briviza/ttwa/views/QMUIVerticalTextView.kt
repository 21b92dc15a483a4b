package com.briviza.ttwa.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.max

/**
 * A TextView that can draw its text in vertical columns, read top to bottom and right to left.
 *
 * Vertical mode is on by default, so a view that never calls setVerticalMode (the motto source in
 * CustomShareMottoPop) is vertical too. A line break starts a new column, and a column also wraps
 * when it reaches the height the parent allows; empty columns are skipped. Characters stand
 * upright, each centred in its column. With vertical mode off the view is a plain TextView.
 * Text, size, typeface and colour are the TextView's own.
 */
class QMUIVerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var verticalMode = true

    /** Each column as the characters (whole code points) it holds, right-most first. */
    private val columns = ArrayList<List<String>>()
    private var charHeight = 0f
    private var columnWidth = 0f

    fun setVerticalMode(verticalMode: Boolean) {
        if (this.verticalMode == verticalMode) return
        this.verticalMode = verticalMode
        requestLayout()
        invalidate()
    }

    fun isVerticalMode(): Boolean = verticalMode

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // TextView's own pass still runs, so its layout exists for any code that asks for it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!verticalMode) return

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val maxContentHeight = if (heightMode == MeasureSpec.UNSPECIFIED) {
            Float.MAX_VALUE
        } else {
            (MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom).toFloat()
        }
        val textPaint = paint
        val fontMetrics = textPaint.fontMetrics
        charHeight = ceil(fontMetrics.descent - fontMetrics.ascent) + lineSpacingExtra
        // Columns are one line height apart, as lines are in horizontal text, unless a character
        // is wider than that.
        columnWidth = charHeight

        columns.clear()
        var longest = 0
        text?.toString().orEmpty().split('\n').forEach { line ->
            var column = ArrayList<String>()
            var offset = 0
            while (offset < line.length) {
                val end = line.offsetByCodePoints(offset, 1)
                val char = line.substring(offset, end)
                offset = end
                columnWidth = max(columnWidth, textPaint.measureText(char))
                if (column.isNotEmpty() && (column.size + 1) * charHeight > maxContentHeight) {
                    columns.add(column)
                    longest = max(longest, column.size)
                    column = ArrayList()
                }
                column.add(char)
            }
            if (column.isNotEmpty()) {
                columns.add(column)
                longest = max(longest, column.size)
            }
        }

        val contentWidth = ceil(columns.size * columnWidth).toInt()
        val contentHeight = ceil(longest * charHeight).toInt()
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (!verticalMode) {
            super.onDraw(canvas)
            return
        }
        val textPaint = paint
        textPaint.color = currentTextColor
        textPaint.drawableState = drawableState
        val ascent = textPaint.fontMetrics.ascent
        var left = width - paddingRight - columnWidth
        for (column in columns) {
            var top = paddingTop.toFloat()
            for (char in column) {
                val x = left + (columnWidth - textPaint.measureText(char)) / 2f
                canvas.drawText(char, x, top - ascent, textPaint)
                top += charHeight
            }
            left -= columnWidth
        }
    }
}
