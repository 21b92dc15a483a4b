package com.briviza.ttwa.bean

/**
 * 海报分类
 */
data class PosterCategoryBean(var name: String?, var id:String?, var selected: Int = 0) {


}
