/*
 * Shows the settings screen, where the back icon closes it and three text rows open web pages
 * through CommonWebAct: two use its agreement helpers and the about row uses openWebActivity with
 * a fixed title and address.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.databinding.ActivitySettingBinding

class SettingActivity : BindActivity<ActivitySettingBinding>() {

    override fun getViewBinding() = ActivitySettingBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }
        binding.agreementTv.setOnClickListener {
            CommonWebAct.openAgreementUser(this)
        }
        binding.privacyTv.setOnClickListener {
            CommonWebAct.openAgreementPrivacy(this)
        }
        binding.aboutTv.setOnClickListener {
            CommonWebAct.openWebActivity(this, "关于我们", "https://api.example/app/setup/about_us")
        }
    }


}
