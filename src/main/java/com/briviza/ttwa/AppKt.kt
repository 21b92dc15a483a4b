/*
 * Small helpers used across the app: toasts, login and VIP checks backed by Preferences, opening
 * the login popup, the VIP screen or an activity, dp-to-pixel conversion, string fallbacks, JSON
 * and SHA-1, and compound drawables on TextViews. Most helpers come in pairs, a function taking a
 * Context and an extension that forwards to it. The extensions carry their own @JvmName because
 * each would otherwise compile to the same JVM signature as its plain twin.
 */
package com.briviza.ttwa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.views.CustomLoginPop
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import java.security.MessageDigest

/**
 * A null message shows an empty toast rather than failing.
 */
fun toast(ctx: Context, msg: String?) = Toast.makeText(ctx, msg ?: "", Toast.LENGTH_SHORT).show()

fun toast(msg: String?, ctx: Context) = toast(ctx, msg)

@JvmName("toastOn")
fun Context.toast(msg: String?) = toast(this, msg)

@JvmName("toastText")
fun String.toast(ctx: Context) = toast(ctx, this)

fun isLogin(ctx: Context): Boolean = Preferences.isLogin(ctx)

@JvmName("isLoginOn")
fun Context.isLogin(): Boolean = isLogin(this)

/**
 * VIP means a stored level of exactly 1; every other level counts as not VIP.
 */
fun isVip(ctx: Context): Boolean = Preferences.getUserLevel(ctx) == 1

@JvmName("isVipOn")
fun Context.isVip(): Boolean = isVip(this)

fun showLoginPop(ctx: Context) {
    XPopup.Builder(ctx).asCustom(CustomLoginPop(ctx)).show()
}

@JvmName("showLoginPopOn")
fun Context.showLoginPop() = showLoginPop(this)

fun showBuyVipPop(ctx: Context) = BuyVipActivity.open(ctx)

fun openAct(ctx: Context, cls: Class<out Activity>) = ctx.startActivity(Intent(ctx, cls))

@JvmName("openActOn")
fun Context.openAct(cls: Class<*>) = startActivity(Intent(this, cls))

/**
 * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 gives 27.5 +
 * 0.5 = 28 px. It uses the system density, not the density of a Context.
 */
fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun getDp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

@JvmName("getDpOf")
fun Int.getDp(): Int = getDp(this)

val Int.dp: Int @JvmName("dpOfInt") get() = getDp(this)

val Float.dp: Float @JvmName("dpOfFloat") get() = getDp(this)

fun dpToPx(ctx: Context, dp: Int): Int = ScreenUtils.dp2px(ctx, dp.toFloat())

@JvmName("isNullOrEmptyElseOn")
infix fun String?.isNullOrEmptyElse(def: String): String = if (this.isNullOrEmpty()) def else this

fun isNullOrEmptyElse(v: String?, def: String): String = v isNullOrEmptyElse def

fun <T> Iterable<T>.takeWhen(predicate: (T) -> Boolean): T? = firstOrNull(predicate)

fun Any?.toJson(): String = Gson().toJson(this)

/**
 * Hashes the UTF-8 bytes; %02x prints each byte unsigned as two lowercase hex digits, so -1
 * becomes ff and the result is always 40 characters.
 */
fun String.toSha1(): String =
    MessageDigest.getInstance("SHA-1").digest(toByteArray()).joinToString("") { "%02x".format(it) }

fun Context.getDrawableByRes(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun TextView.setDrawableStart(d: Drawable?) {
    // Bounds are set by hand because setCompoundDrawablesRelative draws with the drawable's own
    // bounds; the top, end and bottom slots are kept as they are.
    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
    val ds = compoundDrawablesRelative
    setCompoundDrawablesRelative(d, ds[1], ds[2], ds[3])
}

fun BaseViewHolder.setDrawableStart(@IdRes id: Int, @DrawableRes res: Int) {
    getView<TextView>(id).let { it.setDrawableStart(if (res == 0) null else it.context.getDrawableByRes(res)) }
}

/** 0 clears the end drawable. */
fun TextView.setDrawableEnd(@DrawableRes res: Int) {
    val d = if (res == 0) null else context.getDrawableByRes(res)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    val ds = compoundDrawablesRelative
    setCompoundDrawablesRelative(ds[0], ds[1], d, ds[3])
}
