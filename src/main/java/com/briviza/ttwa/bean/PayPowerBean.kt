/*
 * Carries four nullable String properties for one item, including an image path.
 */
package com.briviza.ttwa.bean

data class PayPowerBean(
    var id: String?,
    var title: String?,
    var img_path: String?,
    var intro: String?
)
