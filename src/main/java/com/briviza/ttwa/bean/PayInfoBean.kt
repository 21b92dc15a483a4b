/*
 * Aggregates PayMealBean and PayPowerBean lists with PayConfigBean, UserBean and two strings; each
 * may be null.
 */
package com.briviza.ttwa.bean

data class PayInfoBean(
    var pay_meal: ArrayList<PayMealBean>?,
    var config: PayConfigBean?,
    var member_power: ArrayList<PayPowerBean>?,
    var wx_pay: String?,
    var zfb_pay: String?,
    var user: UserBean?
)
