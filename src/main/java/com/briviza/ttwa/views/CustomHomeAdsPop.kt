/*
 * Shows a centered ad popup whose cover image comes from a PopupBean, and routes a tap on that
 * image by the bean's popup_type to the VIP purchase screen, an in-app web page or the external
 * browser. The bean is set only by the secondary constructor, which must be used before the popup
 * is shown. With the primary constructor the bean stays null, so the image loader gets a null
 * source and taps do nothing.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.bean.PopupBean
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.openAct
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.StringUtils

class CustomHomeAdsPop(context: Context) : CenterPopupView(context) {

    private var bean: PopupBean? = null

    constructor(context: Context, bean: PopupBean) : this(context) {
        this.bean = bean
    }


    override fun getImplLayoutId() = R.layout.pop_ads_layout

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.cancel_iv).setOnClickListener {
            this.dismiss()
        }

        val coverIv = findViewById<ImageView>(R.id.cover_iv)
        ImageLoader.showOriginImage(context, coverIv, bean?.img)
        coverIv.setOnClickListener {
            // Returns early when no bean was supplied, so the tap is ignored. Any popup_type other
            // than 0, 2 or 3 also falls through the when with no action.
            val tempInfo = bean ?: return@setOnClickListener
            when (tempInfo.popup_type) {
                0 -> {//开通会员
                    if (context.isLogin()) {
                        openAct(context, BuyVipActivity::class.java)
                    } else {
                        context.showLoginPop()
                    }
                }
                2 -> {//内置网页
                    CommonWebAct.openWebActivity(context, tempInfo.name, tempInfo.url, StringUtils.getWebParamsStr())
                }
                3 -> {//外置浏览器
                    CommonUtil.openExternalWeb(context, tempInfo.url)
                }
            }
        }

    }
}
