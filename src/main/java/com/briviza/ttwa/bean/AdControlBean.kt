package com.briviza.ttwa.bean

//广告规则
data class AdControlBean(
    var version: Int?,
    var status: Int? = 0,
    var level: Int? = 0

)
