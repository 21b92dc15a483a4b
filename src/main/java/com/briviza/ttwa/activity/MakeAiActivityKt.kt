/*
 * Opens MakeAiActivity with the chosen MakeItemBean under EXTRA_MAKE; @file:JvmName lets Java call
 * MakeAiActivityKt.openMakeAnswer.
 */
@file:JvmName("MakeAiActivityKt")

package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent
import com.briviza.ttwa.bean.MakeItemBean

/**
 * Must match the key read in MakeAiActivity.onCreate.
 */
private const val EXTRA_MAKE = "make"

fun openMakeAnswer(ctx: Context, bean: MakeItemBean) {
    ctx.startActivity(Intent(ctx, MakeAiActivity::class.java).apply {
        putExtra(EXTRA_MAKE, bean)
    })
}
