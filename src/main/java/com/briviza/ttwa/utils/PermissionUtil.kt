/*
 * Treats photo-read permission as always granted; requests answer true immediately, and opening
 * settings does nothing.
 */
package com.briviza.ttwa.utils

import android.content.Context

object PermissionUtil {

  fun isReadPhotoGranted(context: Context): Boolean = true
  fun requestReadPhotoPermission(context: Context, callback: ((Boolean) -> Unit)?) {
    callback?.invoke(true)
  }

  fun openPermissionSettings(context: Context) {}
}
