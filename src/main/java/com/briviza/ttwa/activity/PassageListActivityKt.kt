/*
 * Opens PassageListActivity with the album id and title as extras. These keys must match the ones
 * the activity reads in onCreate, and the default empty id makes it finish at once.
 */
@file:JvmName("PassageListActivityKt")

package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent

private const val EXTRA_ID = "id"
private const val EXTRA_TITLE = "title"
fun openPassageList(
    context: Context,
    title: String = "",
    id: String = ""
) {
    with(Intent(context, PassageListActivity::class.java)) {
        putExtra(EXTRA_ID, id)
        putExtra(EXTRA_TITLE, title)
        context.startActivity(this)
    }

}
