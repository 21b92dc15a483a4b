/*
 * Carries an image's id, urls, width and height, each defaulting to zero or empty.
 */
package com.briviza.ttwa.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code.
 */
@Parcelize
data class AiAssistantImageBean(
    var id: Long? = 0,
    var url: String? = "",
    var original_url: String? = "",
    var width: Int? = 0,
    var height: Int? = 0
) : Parcelable
