package com.briviza.ttwa.views.like

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.briviza.ttwa.R
import com.briviza.ttwa.databinding.IconCountViewBinding

/**
 * An icon with a count beside it (layout icon_count_view), used for the collect button of the
 * copywriting list.
 *
 * setState shows the selected or normal icon and sets isSelected to match. praiseChange is the
 * tap: true adds one to the count and selects, false takes one off and deselects. Clicks go to the
 * listener set with setOnClickListener; the view does not toggle itself.
 */
class IconCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = IconCountViewBinding.inflate(LayoutInflater.from(context), this, true)

    @DrawableRes
    private val normalRes: Int

    @DrawableRes
    private val selectedRes: Int

    init {
        // The list item layouts set app:normalRes and app:selectedRes; the collect icons are the
        // defaults.
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconCountView, defStyleAttr, 0)
        normalRes = a.getResourceId(R.styleable.IconCountView_normalRes, R.mipmap.item_collect_icon)
        selectedRes = a.getResourceId(R.styleable.IconCountView_selectedRes, R.mipmap.item_collected_icon)
        a.recycle()
        setState(false)
    }

    fun setCount(count: Long) {
        binding.countView.count = count
    }

    fun getCount(): Long = binding.countView.count

    fun setState(selected: Boolean) {
        isSelected = selected
        binding.imageView.setImageResource(if (selected) selectedRes else normalRes)
    }

    fun praiseChange(selected: Boolean) {
        if (selected) binding.countView.addCount() else binding.countView.minusCount()
        setState(selected)
    }
}
