package com.briviza.ttwa.bean

/**
 * One toolbox entry; alias names the screen it opens.
 */
data class ToolBoxBean(var alias: String?, var displayName: String?, var displayIcon: String?)
