/*
 * Starts LabelListActivity with the given label stored under the extra key that activity reads in
 * onCreate.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent

private const val EXTRA_LABEL = "label"

fun enterLabelListAct(context: Context, label: String) {
    context.startActivity(Intent(context, LabelListActivity::class.java).apply {
        putExtra(EXTRA_LABEL, label)
    })
}
