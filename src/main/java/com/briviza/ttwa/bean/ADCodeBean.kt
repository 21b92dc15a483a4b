/*
 * Holds nullable video, launch and media ids for each of two prefixes.
 */
package com.briviza.ttwa.bean

data class ADCodeBean(
    var ylh_video_id: String?, var ylh_launch_id: String?, var ylh_media_id: String?,
    var csj_video_id: String?, var csj_launch_id: String?, var csj_media_id: String?
)
