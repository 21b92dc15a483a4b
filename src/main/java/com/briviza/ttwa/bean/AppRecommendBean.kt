/*
 * Groups an Int show value with a nullable list of AppBean entries.
 */
package com.briviza.ttwa.bean

data class AppRecommendBean(
    var show: Int?,
    var list: List<AppBean>?
)
