/*
 * Reads display metrics for sizing views: screen width and height in pixels, dp converted to
 * rounded pixels, and the system navigation bar height.
 */
package com.briviza.ttwa.utils

import android.content.Context
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun getNavigationBarHeight(activity: FragmentActivity): Int {
        val id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimen, so the height is then 0.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
