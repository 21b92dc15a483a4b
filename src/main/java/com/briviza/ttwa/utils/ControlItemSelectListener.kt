package com.briviza.ttwa.utils

import android.content.Context
import android.view.View
import com.lxj.xpopup.interfaces.OnSelectListener
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.views.ProgressDialog

/**
 * The unlock options of a locked copywriting item (see ControlInfoConsumer). aliasArr is parallel
 * to the listed names, so position picks the alias.
 */
class ControlItemSelectListener(
    private val aliasArr: ArrayList<String>,
    private val context: Context,
    private val itemId: String,
    private val view: View,
    private val progressDialog: ProgressDialog
) : OnSelectListener {
    override fun onSelect(position: Int, text: String) {
        // The share and reward-ad callbacks (MainActivity.onTaskShare, queryAdReward) unlock the
        // current id.
        Preferences.setCurrentId(context, itemId)
        val alias = aliasArr[position]
        when (alias) {
            "share_wx" -> CommonHttpUtil.getShareConfig(view, progressDialog)
            "ylh_video" -> VideoADUtil.getInstance().showAdsView { msg, code ->
                CommonHttpUtil.loadAdFail(view, progressDialog, msg, code)
            }
            "comment" -> {
                CommonHttpUtil.skipToAppStore(context)
                CommonHttpUtil.callbackDealCw("comment")
                Preferences.setUnlockedIds(context, itemId)
            }
            "single_pay", "single_pay_vip" -> CommonHttpUtil.getPayMode(context as BaseActivity, itemId, alias)
            "member" -> BuyVipActivity.open(context)
            else -> {
            }
        }
    }
}
