/*
 * Holds a festival entry that a multi-item adapter renders by itemType, 90 by default; list nests
 * child entries.
 */
package com.briviza.ttwa.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FestivalBean(
    var name: String? = "",
    var id: String? = "",
    var day: String? = "",
    var countdown: Int? = 0,
    var  list: MutableList<FestivalBean>?=null,
    override val itemType: Int = 90
) :
    MultiItemEntity {



    /**
     * Sets only name and itemType, with empty strings, zero and a null list for the rest.
     */
    constructor(name:String?,itemType:Int) : this(name, "", "", 0, null, itemType)

}
