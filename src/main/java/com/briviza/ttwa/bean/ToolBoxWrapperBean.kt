/*
 * Holds the toolbox entries; items may be null.
 */
package com.briviza.ttwa.bean

data class ToolBoxWrapperBean(var items: List<ToolBoxBean>?)
