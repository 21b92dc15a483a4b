/*
 * Share type codes that CustomSharePop matches its shareType against.
 */
package com.briviza.ttwa.views

const val TYPE_WEB_PAGE = 101
const val TYPE_MEDIA_TEXT = 102
const val TYPE_MEDIA_IMG = 103
const val TYPE_MEDIA_VIDEO = 104
