package com.briviza.baselibrary.utils

/**
 *
 * 描述：广告状态
 *
 */

enum class ADStatus {
    /**
     * Initial state for an ad just added to the queue.
     */
    UNLOAD,//未加载，加入队列默认
    LOADING,//加载中
    LOADED,//已加载，等待投放
    LOAD_AND_PLAY,//正在播放
    LOAD_FAIL,//加载失败
    PLAYED//播放完毕
}
