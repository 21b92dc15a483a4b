/*
 * Holds one AI assistant chat message for a multi-type list adapter, whose itemType selects the
 * row kind and whose list nests messages.
 */
package com.briviza.ttwa.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Ai助手消息体
 */
data class AiMsgBean(
  override val itemType: Int = 0,         //消息类型
  var content: String? = "",              //文字内容
  var list: ArrayList<AiMsgBean>? = null, //推荐内容列表
  var pid: String? = "",
  var type: String? = "",
  var id: String? = "",
  var ai_create_id: String? = ""          //ai生成id
) :MultiItemEntity {
  /**
   * Makes a text-only message with itemType 0, leaving the other fields at their defaults.
   */
  constructor(content: String?) : this(0,content)
}
