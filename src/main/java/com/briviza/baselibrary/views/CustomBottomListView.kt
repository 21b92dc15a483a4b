/*
 * Shows the given strings as a bottom list, reports the tapped item through the select listener
 * and draws gray dividers between rows. The cancel view closes it, and the optional callback runs
 * after each dismissal that reaches onDismiss.
 */
package com.briviza.baselibrary.views

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fondesa.recyclerviewdivider.DividerDecoration
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.briviza.baselibrary.R

class CustomBottomListView(context: Context, val data: Array<String>, val listener: OnSelectListener, private val dismissListener: (() -> Unit)? = null) : BottomListPopupView(context, R.layout.custom_bottom_list_layout, 0) {

    /**
     * The title is passed as empty and the icons as null. Data and listener are set before the
     * base class initializes its content.
     */
    override fun initPopupContent() {
        setStringData("", data, null)
        setOnSelectListener(listener)
        super.initPopupContent()
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        // showLastDivider also draws a line below the final row.
        val divider = DividerDecoration.builder(getContext())
            .color(ContextCompat.getColor(getContext(), R.color.gray_listLine))
            .size(2)
            .showLastDivider()
            .build()

        divider.addTo(rv)
        findViewById<View>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal logic. With a null callback nothing extra happens.
        dismissListener?.invoke()
    }

}
