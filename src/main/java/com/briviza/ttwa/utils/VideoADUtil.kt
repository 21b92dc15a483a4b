package com.briviza.ttwa.utils

import android.content.Context
import com.orhanobut.logger.Logger
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import com.briviza.ttwa.isVip

/**
 * description:ADUtil
 */

class VideoADUtil : RewardVideoADListener {
    /**
     * Callbacks below act only while this is set. It is stored by loadAD and never cleared, not
     * even by release().
     */
    private var context: Context? = null
    private var rewardVideoAD: RewardVideoAD? = null
    /**
     * UNLOAD, LOADING, LOADED, LOAD_AND_PLAY and LOAD_FAIL drive showAdsView. LOAD_AND_PLAY makes
     * onADLoad show the ad at once instead of keeping it.
     */
    private var loadStatus = ADStatus.UNLOAD
    private var errorMsg = ""
    private var errorCode = -1
    private var onRewardCallback: OnRewardCallback? = null

    companion object {

        @JvmStatic
        fun getInstance(): VideoADUtil {
            return SingletonHolder.mInstance
        }
    }

    private object SingletonHolder {
        val mInstance = VideoADUtil()
    }

    /**
     * Does nothing for a null context or a VIP user. A call while LOADING or LOADED is ignored, so
     * its callback is dropped.
     */
    fun loadAD(context: Context?, onRewardCallback: OnRewardCallback? = null) {
        if (context == null || context.isVip()) {
            return
        }
        if (loadStatus != ADStatus.LOADING && loadStatus != ADStatus.LOADED) {
            this.context = context
            // One ad object is reused across loads. After release() the next loadAD builds a new
            // one.
            rewardVideoAD ?: let {
                rewardVideoAD =
                    RewardVideoAD(context, "YOUR_REWARD_VIDEO_POS_ID", this)
            }
            // 是否允许在在开发者传递 userid 或者 Landing Page 无法获取相关数据的情况下使用 GDT 安装统计能力
            GlobalSetting.setEnableCollectAppInstallStatus(!context.isVip())
            this.onRewardCallback = onRewardCallback
            loadStatus = ADStatus.LOADING
            rewardVideoAD?.loadAD()
        }
    }

    /**
     * Skips the VIP check. With no ad object it still sets LOADING, so showAdsView then reports
     * "loading" and nothing arrives.
     */
    fun reLoad() {
        loadStatus = ADStatus.LOADING
        rewardVideoAD?.loadAD()
    }

    // 展示广告
    fun showAdsView(listener: (msg: String, code: Int) -> Unit) {
        if (context == null || rewardVideoAD == null) {
            listener("加载失败：null", -444)
            return
        }
        when (loadStatus) {
            ADStatus.UNLOAD -> {
                loadStatus = ADStatus.LOAD_AND_PLAY
                rewardVideoAD?.loadAD()
                // The code here is loadStatus.ordinal, a state index, unlike the SDK error code
                // from the LOAD_FAIL branch.
                listener("未加载", loadStatus.ordinal)
            }
            ADStatus.LOADING, ADStatus.LOAD_AND_PLAY -> {
                loadStatus = ADStatus.LOAD_AND_PLAY
                listener("加载中...", loadStatus.ordinal)
            }
            // No retry here. The state stays LOAD_FAIL until loadAD or reLoad is called.
            ADStatus.LOAD_FAIL -> {
                listener("加载失败：$errorMsg", errorCode)
            }
            else -> {
                // Reached for LOADED. An ad already shown, or no longer valid, is reloaded and
                // then played from onADLoad.
                if (rewardVideoAD?.hasShown() == true) {
                    loadStatus = ADStatus.LOAD_AND_PLAY
                    rewardVideoAD?.loadAD()
                    listener("播放过了", loadStatus.ordinal)
                } else if (rewardVideoAD?.isValid == true) {
                    rewardVideoAD?.showAD()
                } else {
                    loadStatus = ADStatus.LOAD_AND_PLAY
                    rewardVideoAD?.loadAD()
                    listener("加载中...", loadStatus.ordinal)
                }
            }
        }
    }

    override fun onADExpose() {
    }

    override fun onADClick() {
        context?.let {
            onRewardCallback?.onADClick()
        }
    }

    override fun onError(adError: AdError?) {
        Logger.t("frag").i("Ad---onError-------------->" + adError?.errorMsg + "--->" + adError?.errorCode)
        context?.let {
            loadStatus = ADStatus.LOAD_FAIL
            errorMsg = adError?.errorMsg ?: "unKnow"
            errorCode = adError?.errorCode ?: -1
            onRewardCallback?.onError(adError)
        }
    }

    override fun onADClose() {
        context?.let {
            onRewardCallback?.onADClose()
        }
    }

    override fun onADLoad() {
        context?.let {
            //广告加载完后，先加载不立即播放
            if (loadStatus != ADStatus.LOAD_AND_PLAY) {
                loadStatus = ADStatus.LOADED
                return
            }
            rewardVideoAD?.showAD()
        }
    }

    override fun onReward(map: MutableMap<String, Any>?) {
        context?.let {
            onRewardCallback?.let {
                // A missing transId gives "". A non-String value makes the cast throw
                // ClassCastException.
                val transId = map?.get("transId")?:""
                it.onReward(transId as String)
            }
        }
    }

    override fun onVideoComplete() {

    }

    override fun onVideoCached() {

    }

    override fun onADShow() {
        context?.let {
            onRewardCallback?.onVideoShow()
        }
    }

    /**
     * 释放AD
     */
    fun release() {
        // Context stays set, so callbacks still fire but find no onRewardCallback.
        rewardVideoAD = null
        loadStatus = ADStatus.UNLOAD
        onRewardCallback = null
    }

    abstract class OnRewardCallback {
        open fun onReward(v: String) {}

        open fun onVideoShow() {}

        open fun onError(adError: AdError?) {}

        open fun onADClick() {}

        open fun onADClose() {}
    }
}
