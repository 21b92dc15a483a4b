package com.briviza.ttwa.bean

import java.util.ArrayList

/**
 * 预设问题
 */
data class PreQuestionBean(
    var preInput: String?="",
    var preTips: String? = "",
    var preQuestionList: ArrayList<PreQuestionData>? = null
)
