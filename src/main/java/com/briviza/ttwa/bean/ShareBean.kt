package com.briviza.ttwa.bean

/**
 * Both fields are nullable and have no defaults, so each must be passed.
 * The rest is the share config read by CommonHttpUtil.getShareConfig (app/setup/recommend); they
 * are vals so the null checks there smart-cast.
 */
data class ShareBean(
    var text: String?,
    var url: String?,
    val status: Int? = null,
    val effect: Int? = null,
    val mnp_desc: String? = null,
    val wx_share: Effect? = null,
    val pyq_share: Effect? = null,
    val mnp_img: MnpImg? = null,
) {
    data class Effect(val effect: Int?)
    data class MnpImg(val item_id: String?, val file_type: String?, val tags: List<Tag>?)
    data class Tag(val url: String?)
}
