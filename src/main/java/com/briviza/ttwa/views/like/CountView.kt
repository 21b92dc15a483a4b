package com.briviza.ttwa.views.like

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a count as text; the count never goes below 0. Text size and colour come from the layout
 * like any TextView. When zeroText is set, it is shown instead of "0".
 */
class CountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var count: Long = 0
        set(value) {
            field = value.coerceAtLeast(0)
            showCount()
        }

    var zeroText: String? = null
        set(value) {
            field = value
            showCount()
        }

    init {
        showCount()
    }

    fun addCount() {
        count += 1
    }

    fun minusCount() {
        count -= 1
    }

    private fun showCount() {
        text = if (count == 0L && zeroText != null) zeroText else count.toString()
    }
}
