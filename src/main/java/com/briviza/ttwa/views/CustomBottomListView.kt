/*
 * Bottom list popup that shows the given strings in a custom layout, reports the chosen item
 * through the OnSelectListener and runs an optional callback when it closes.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.briviza.ttwa.R

class CustomBottomListView(
    context: Context, val data: Array<String>,
    val listener: OnSelectListener,
    private val dismissListener: (() -> Unit)? = null
) :
    BottomListPopupView(context, R.layout.custom_bottom_list_layout, 0) {

    override fun initPopupContent() {
        // Data and listener go in before super.initPopupContent so the base class builds its list
        // from them.
        setStringData("", data, null)
        setOnSelectListener(listener)
        super.initPopupContent()
        // The divider has size 2, uses the list line color and is also drawn after the last item.
        val view: RecyclerView = findViewById(R.id.recyclerView)
        val divider = DividerDecoration.builder(context)
            .color(ContextCompat.getColor(context, R.color.gray_listLine))
            .size(2)
            .showLastDivider()
            .build()
        divider.addTo(view)
        findViewById<View>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Fires on each dismissal, including the one from the cancel button.
     */
    override fun onDismiss() {
        super.onDismiss()
        dismissListener?.invoke()
    }
}
