/*
 * Shows a centred popup where the user picks a colour, either with a picker that starts at black
 * or by tapping preset swatches. The listener hears about it only when confirm is pressed. The
 * picker is built in code, and every swatch handler writes into that same instance, so confirm
 * reports whichever colour was set last.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.hzw.doodle.dialog.ColorPickerView
import com.lxj.xpopup.core.CenterPopupView
import com.briviza.ttwa.R
import com.briviza.ttwa.getDp

class CustomPickColorDialog(context: Context, val listener: OnColorPickedListener) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_pick_color_layout
    }

    override fun onCreate() {
        super.onCreate()
        val linearLayout = findViewById<LinearLayout>(R.id.color_selector_container)
        val colorPicker = ColorPickerView(
            context,
            Color.BLACK, getDp(300), getDp(240), null
        ).apply {
            // Index 0 places the picker ahead of any children the layout file already put in the
            // container.
            linearLayout.addView(this, 0)
        }
        findViewById<View>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        // Cancel only dismisses, so the listener is never called on that path.
        findViewById<View>(R.id.confirm_tv).setOnClickListener {
            dismiss()
            // The colour is read after dismiss() has been called, so the callback runs while the
            // popup is already closing.
            listener.onColorPicked(colorPicker.color)
        }
        findViewById<ImageView>(R.id.default_color_red).setOnClickListener {
            colorPicker.color = Color.RED
        }
        findViewById<ImageView>(R.id.default_color_blue).setOnClickListener {
            colorPicker.color = Color.BLUE
        }
        // For swatches 3 to 5 the colour comes from each view's own drawable, so the layout must
        // give these views a ColorDrawable for the cast to hold.
        findViewById<ImageView>(R.id.default_color3).setOnClickListener {
            colorPicker.color = (it as ImageView).drawable.let { (it as ColorDrawable).color }
        }
        findViewById<ImageView>(R.id.default_color4).setOnClickListener {
            colorPicker.color = (it as ImageView).drawable.let { (it as ColorDrawable).color }
        }
        findViewById<ImageView>(R.id.default_color5).setOnClickListener {
            colorPicker.color = (it as ImageView).drawable.let { (it as ColorDrawable).color }
        }
    }

    interface OnColorPickedListener {
        fun onColorPicked(color:Int)
    }
}
