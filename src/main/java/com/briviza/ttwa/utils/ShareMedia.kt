/*
 * Names the targets a share action can send to, including the album.
 */
package com.briviza.ttwa.utils

enum class ShareMedia {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    ALBUM,
}
