package com.briviza.ttwa.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 推荐数据体结构
 */
@Parcelize
data class AiAssistantRecommendBean(
  var items: MutableList<AiAssistantItemBean>? = null,
  var persona_version: Int? = 1,          //当前人格版本号
  var scene: String? = "",                //推荐场景
  var state: String? = "",
  var retry_after: Int? = 0
) : Parcelable
