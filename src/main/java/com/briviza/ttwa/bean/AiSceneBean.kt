package com.briviza.ttwa.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * AI助手场景列表体
 */
@Parcelize
data class AiSceneBean(
  var code: String? = "",
  var name: String? = ""
) : Parcelable
