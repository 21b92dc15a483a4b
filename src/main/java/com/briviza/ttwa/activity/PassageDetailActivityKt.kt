@file:JvmName("PassageDetailActivityKt")

package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent

/**
 * Must match the key read in PassageDetailActivity.onCreate. An empty id makes it finish at once.
 */
private const val EXTRA_PASSAGE_ID = "passage_id"

fun openPassageDetail(ctx: Context, id: String) {
    with(Intent(ctx, PassageDetailActivity::class.java)) {
        putExtra(EXTRA_PASSAGE_ID, id)
        ctx.startActivity(this)
    }
}
