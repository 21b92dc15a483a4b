package com.briviza.ttwa.eventbus

/**
 * 加载网络失败的事件
 */
data class LoadNetFailEvent(var errCode: Int, var errMsg: String = "")
