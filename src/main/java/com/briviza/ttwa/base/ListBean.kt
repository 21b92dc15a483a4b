/*
 * Page of a paged result, produced by dealWithResponseWrap and consumed by setListData; every
 * field is nullable and has a default.
 */
package com.briviza.ttwa.base

data class ListBean<T>(
    var totalRow: Int? = 0,
    var pageNumber: Int? = 0,
    var lastPage: Boolean? = false,
    var firstPage: Boolean? = true,
    var totalPage: Int? = 0,
    var pageSize: Int? = 0,
    var list: List<T>? = null,
)
