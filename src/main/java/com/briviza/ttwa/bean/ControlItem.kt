/*
 * Holds an effect number, name and alias, all nullable with empty defaults.
 */
package com.briviza.ttwa.bean

data class ControlItem(
    var effect: Int? = 0,
    var name: String? = "",
    var alias: String? = "",
)
