/*
 * Feeds one page of a paged ListBean into a BaseQuickAdapter. Page 1 replaces the list and later
 * pages append to it. The load-more footer is then reset for the next page or closed on the last
 * page. A second top-level function does the same for callers that pass the adapter explicitly.
 */
@file:JvmName("BaseActivityKt")

package com.briviza.ttwa.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun <T,VH : BaseViewHolder> BaseQuickAdapter<T,VH>.setListData(listBean: ListBean<T>?){
    // A null result clears the adapter and resets load-more.
    if (listBean == null){
        this.setList(null)
        this.loadMoreModule.loadMoreComplete()
        return
    }
    // A missing page number counts as 1, so the data replaces the list, and a missing lastPage
    // counts as true, which ends load-more.
    val pageNum = listBean.pageNumber ?: 1
    val list = listBean.list ?: arrayListOf()

    val lastPage = listBean.lastPage ?: true
    if (pageNum == 1){
        this.setList(list)
    } else {
        this.addData(list)
    }

    if (!lastPage){
        this.loadMoreModule.loadMoreComplete()
    } else {
        this.loadMoreModule.loadMoreEnd(true)
    }
}

/**
 * The distinct JVM name is needed because this function and the extension compile to the same
 * parameter list.
 */
@JvmName("setListDataOf")
fun <T,VH : BaseViewHolder> setListData(adapter: BaseQuickAdapter<T,VH>, listBean: ListBean<T>?) = adapter.setListData(listBean)
