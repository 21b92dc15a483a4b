/*
 * Carries a single Int status, which defaults to 0 when not supplied.
 */
package com.briviza.ttwa.bean

data class CommonBean(
    var status: Int? = 0
)
