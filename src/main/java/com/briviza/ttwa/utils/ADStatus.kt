package com.briviza.ttwa.utils

/**
 * Lifecycle of one ad, from UNLOAD through LOADING to LOADED, LOAD_FAIL or PLAYED.
 */
enum class ADStatus {
    UNLOAD, // 未加载
    LOADING, // 加载中
    LOADED, // 加载完毕
    LOAD_AND_PLAY, // 加载完成并播放
    LOAD_FAIL, // 加载失败
    PLAYED // 已播放
}
