@file:JvmName("CustomSharePopKt")

package com.briviza.baselibrary.views

/**
 * 分享类型
 */

//网页
const val TYPE_WEB_PAGE = 101

//文本
const val TYPE_MEDIA_TEXT = 102

//图片
const val TYPE_MEDIA_IMG = 103

//视频
const val TYPE_MEDIA_VIDEO = 104
