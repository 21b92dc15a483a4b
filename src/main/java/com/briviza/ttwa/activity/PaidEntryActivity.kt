/*
 * Entry screen built with setContentView and findViewById rather than view binding. Its back
 * button finishes the screen, and its two entries open PaidCWActivity and PaidPassageActivity
 * through openAct.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import android.view.View
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.openAct

class PaidEntryActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_paid_entry)

        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.collect_cw_tv).setOnClickListener {
            openAct(this, PaidCWActivity::class.java)
        }

        findViewById<View>(R.id.collect_passage_tv).setOnClickListener {
            openAct(this, PaidPassageActivity::class.java)
        }
    }
}
