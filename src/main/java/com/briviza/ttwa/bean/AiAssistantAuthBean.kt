package com.briviza.ttwa.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//授权
@Parcelize
data class AiAssistantAuthBean(
    var id: String? = "",
    var operation: String? = "share",
    var state: String? = "allowed",
    var options: List<String>? = null
) : Parcelable
