/*
 * Groups optional ControlItem settings for several features with a tips string; items default to
 * null and status defaults to 1.
 */
package com.briviza.ttwa.bean

data class ControlBean(
    var member: ControlItem? = null,
    var ylh_video: ControlItem? = null,
    var share_wx: ControlItem? = null,
    var comment: ControlItem? = null,
    var single_pay: ControlItem? = null,
    var single_pay_vip: ControlItem? = null,
    var tips: String? = "",
    var status: Int? = 1
)
