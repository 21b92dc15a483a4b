/*
 * Shows one text passage by id, copies it to the clipboard, and gates copying behind a
 * server-driven unlock flow. onCreate defers getDetailInfo, which fills the view and then chains
 * to getControlInfo; that call decides whether the mask covering the content stays and preloads a
 * rewarded video ad. The copy button goes straight to getAuthResult for VIP users or passages
 * already unlocked in Preferences, and otherwise to getAuthInfo, which offers the server's unlock
 * options in a bottom list. After a rewarded ad, videoAdCallback and queryAdReward share transId,
 * hasReward and retryTime to confirm the reward, record the unlock and hide the mask.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.isVip
import com.briviza.ttwa.toast
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.ControlBean
import com.briviza.ttwa.bean.PassageBean
import com.briviza.ttwa.databinding.ActivityPassageDetailBinding
import com.briviza.ttwa.utils.ADStatus
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.VideoADUtil
import rxhttp.RxHttp

class PassageDetailActivity : BindActivity<ActivityPassageDetailBinding>() {

    /**
     * Read from the "passage_id" extra; an empty value finishes the activity before any listener
     * or request is set up.
     */
    var passageId: String = ""
    /**
     * Reward id from the last onReward, sent as "transid" by queryAdReward and cleared once that
     * query ends.
     */
    private var transId = ""
    /**
     * Set by onReward and consumed by onADClose, so the reward query runs only when a close
     * follows an actual reward.
     */
    private var hasReward = false
    /**
     * Attempt counter for queryAdReward; onADClose starts it at 1 and failures retry while it is
     * below 3.
     */
    private var retryTime = 0

    override fun getViewBinding() = ActivityPassageDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passageId = intent?.getStringExtra("passage_id") ?: ""
        if (passageId.isEmpty()) {
            finish()
            return
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.collectTv.setOnClickListener { collectPassage() }
        binding.copyTv.setOnClickListener {
            // VIP status or a locally recorded unlock skips the option list and fetches the
            // content directly.
            if (isVip(this) || Preferences.isPassageUnlocked(this, passageId)) {
                getAuthResult()
            } else {
                getAuthInfo()
            }
        }

        // Both buttons stay disabled until getDetailInfo succeeds and enables them.
        binding.collectTv.isEnabled = false
        binding.copyTv.isEnabled = false
        // Swallow clicks so the content under the mask can't be reached
        binding.maskView.setOnClickListener {  }
        // The first detail request is posted through the copy button's message queue with a 100 ms
        // delay rather than run inline.
        binding.copyTv.postDelayed({ getDetailInfo() }, 100)
    }

    private fun getControlInfo() {
        val params = ParamsString("app/special_text/android_auth").apply {
            add("id", passageId)
        }
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(ControlBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
                if (isFinishing || isDestroyed) return@subscribe
                // This dismisses the dialog that getDetailInfo showed, since a successful detail
                // load ends by calling this method.
                progressDialog.dismiss()

                // A status of 0 needs no unlock, the same meaning getAuthInfo gives it; otherwise
                // a passage already recorded as unlocked still hides the mask.
                if (bean.status != 0 && !Preferences.isPassageUnlocked(this, passageId)) {
                    binding.maskView.visibility = View.VISIBLE
                    val ylhVideo = bean.ylh_video
                    // The ad is preloaded only when the video option exists and its effect is not
                    // 1, the same filter getAuthInfo uses to list options.
                    if (ylhVideo != null && ylhVideo.effect != 1) {
                        VideoADUtil.getInstance().loadAD(this, videoAdCallback)
                    }
                } else {
                    binding.maskView.visibility = View.GONE
                }
            }, { fail ->
                if (isFinishing || isDestroyed) return@subscribe
                progressDialog.dismiss()
                toast(this, fail.message.isNullOrEmptyElse("获取数据出错"))
            })
    }

    private fun getAuthInfo() {
        binding.copyTv.isEnabled = false
        progressDialog.show()
        val params = ParamsString("app/special_text/android_auth").apply {
            add("id", passageId)
        }
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(ControlBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
                if (isFinishing || isDestroyed) return@subscribe
                progressDialog.dismiss()
                binding.copyTv.isEnabled = true
                // Status 0 means no unlock is needed, so the content is fetched and copied at
                // once.
                if (bean.status == 0) {
                    getAuthResult()
                } else {
                    val titleLs = ArrayList<String>()
                    val aliasLs = ArrayList<String>()
                    // titleLs and aliasLs are filled in step so a popup position indexes both;
                    // options whose entry is null or whose effect is 1 are left out, so if comment
                    // is dropped the list has four entries and position 1 points at ylh_video.
                    for (it in arrayOf(bean.share_wx, bean.comment, bean.ylh_video, bean.single_pay, bean.member)) {
                        if (it != null && it.effect != 1) {
                            titleLs.add(it.name ?: "")
                            aliasLs.add(it.alias ?: "")
                        }
                    }
                    XPopup.Builder(this)
                        .asBottomList("", titleLs.toTypedArray(), object : OnSelectListener {
                            override fun onSelect(position: Int, text: String?) {
                                // Dispatch is on the alias string the server sent, not on the
                                // field it came from; an alias matching no branch does nothing.
                                when (aliasLs[position]) {
                                    "share_wx" -> {
                                        Preferences.setPassageShareId(this@PassageDetailActivity, passageId)
                                        CommonHttpUtil.getShareConfig(binding.copyTv, progressDialog)
                                    }
                                    "ylh_video" -> {
                                        // Any failure reported by the ad utility is routed to
                                        // loadAdFail with its message and code.
                                        VideoADUtil.getInstance().showAdsView { msg, code
                                            -> loadAdFail(binding.copyTv, msg, code) }
                                    }
                                    "comment" -> {
                                        CommonHttpUtil.skipToAppStore(this@PassageDetailActivity)
                                        CommonHttpUtil.callbackDealCw("comment")
                                        // The comment option records the unlock and drops the mask
                                        // right after opening the store, with no server result
                                        // awaited.
                                        Preferences.setUnlockedPassageIds(this@PassageDetailActivity, passageId)
                                        binding.maskView.visibility = View.GONE
                                    }
                                    "single_pay_special_text" -> {
                                        // The alias itself is passed along as the pay mode key.
                                        CommonHttpUtil.getPayMode(this@PassageDetailActivity, passageId, aliasLs[position])
                                    }
                                    "member" -> { BuyVipActivity.open(this@PassageDetailActivity) }
                                    else -> {
                                    }
                                }
                            }
                        })
                        .show()
                }
            }, { fail ->
                if (isFinishing || isDestroyed) return@subscribe
                binding.copyTv.isEnabled = true
                progressDialog.dismiss()
                toast(this, fail.message.isNullOrEmptyElse("获取数据出错"))
            })
    }

    private fun getAuthResult() {
        binding.copyTv.isEnabled = false
        progressDialog.show()
        val params = ParamsString("app/special_text/android_auth_result").apply {
            add("id", passageId)
        }
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PassageBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
                if (isFinishing || isDestroyed) return@subscribe
                binding.copyTv.isEnabled = true
                progressDialog.dismiss()
                // A null content copies an empty string, and the toast is still shown.
                CommonUtil.copyTextToClipboard(this, bean.content ?: "")
                toast(this, "内容已复制到粘贴板")
            }, { fail ->
                if (isFinishing || isDestroyed) return@subscribe
                binding.copyTv.isEnabled = true
                progressDialog.dismiss()
                toast(this, fail.message.isNullOrEmptyElse("获取详情失败"))
            })
    }

    private fun getDetailInfo() {
        progressDialog.show()
        val params = ParamsString("app/special_text/detail").apply {
            add("id", passageId)
        }
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PassageBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
                if (isFinishing || isDestroyed) return@subscribe
                // A collect value of 1 marks the passage as already collected.
                binding.collectTv.isSelected = bean.collect == 1
                binding.contentTv.setText(bean.content)
                binding.contentTv.gravity = when(bean.align) {
                    "left" -> Gravity.START
                    "right" -> Gravity.END
                    else -> Gravity.CENTER
                }
                binding.vipIv.visibility =
                    if (bean.level == 1 && Preferences.getUserLevel(this) == 0) View.VISIBLE
                    else View.GONE
                binding.collectTv.isEnabled = true
                binding.copyTv.isEnabled = true
                // Control info is requested only after a successful detail load; on failure the
                // mask state is not refreshed here.
                getControlInfo()
            }, { fail ->
                if (isFinishing || isDestroyed) return@subscribe
                progressDialog.dismiss()
                toast(this, fail.message.isNullOrEmptyElse("获取详情失败"))
            })
    }

    private fun collectPassage() {
        binding.collectTv.isEnabled = false
        HttpSdx.postString(this,
            ParamsString("app/special_text/collect").apply {
                add("id", passageId)
            }, { _ ->
                if (isFinishing || isDestroyed) return@postString
                binding.collectTv.isEnabled = true
                // Success flips the selected state locally instead of reading it back from the
                // response.
                binding.collectTv.isSelected = !binding.collectTv.isSelected
            }, { e ->
                if (isFinishing || isDestroyed) return@postString
                binding.collectTv.isEnabled = true
                toast(this, e.message.isNullOrEmptyElse("收藏失败，请重试！"))
            }
        )
    }

    private fun queryAdReward() {
        HttpSdx.postString(this,
            ParamsString("app/ylh_video_call/android").apply {
                add("transid", transId)
            }, { _ ->
                retryTime = 0
                transId = ""
                hasReward = false
                CommonHttpUtil.callbackDealCw("ylh_video")
                Preferences.setUnlockedPassageIds(this, passageId)
                binding.maskView.visibility = View.GONE
                toast(this, "获取文案成功！")
            }, { _ ->
                if (retryTime < 3) {
                    binding.collectTv.postDelayed({
                        ++retryTime
                        queryAdReward()
                    }, 2000L)
                } else {
                    // After the last failed attempt the passage is still recorded as unlocked and
                    // the mask is hidden, exactly as on success.
                    retryTime = 0
                    transId = ""
                    hasReward = false
                    binding.maskView.visibility = View.GONE
                    CommonHttpUtil.callbackDealCw("ylh_video")
                    Preferences.setUnlockedPassageIds(this, passageId)
                }
            }
        )
    }

    private val videoAdCallback = object : VideoADUtil.OnRewardCallback() {
        override fun onReward(str: String) {
            super.onReward(str)
            // The reward id is only stored here; the server check waits until the ad is closed.
            transId = str
            hasReward = true
        }

        override fun onADClose() {
            super.onADClose()
            // A new ad is loaded on every close, so the next unlock attempt has one ready.
            VideoADUtil.getInstance().reLoad()
            if (hasReward) {
                hasReward = false
                retryTime = 1
                queryAdReward()
            }
        }
    }

    fun loadAdFail(view: View, msg: String, code: Int) {
        // Codes are compared with ADStatus ordinals: while an ad is loading the message is shown
        // with the progress dialog, and any other code is reported to the server before the user
        // is told to pick another unlock option.
        if (code == ADStatus.LOADING.ordinal || code == ADStatus.LOAD_AND_PLAY.ordinal) {
            toast(this, msg)
            progressDialog.show()
        } else {
            HttpSdx.postString(this,
                ParamsString("app/ylh_video_err/add").apply {
                    add("err_msg", msg)
                    add("err_code", code.toString())
                }, { _ -> toast(this, "广告加载失败，请使用其他方式解锁") },
                { e -> toast(this, "网络服务器故障，请重试！${e.message}") }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Any progress dialog still showing when the activity returns to the foreground is
        // dismissed, for example one left by the ad loading path.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from another screen re-checks the control info, so an unlock recorded
        // meanwhile in Preferences hides the mask.
        getControlInfo()
    }

}
