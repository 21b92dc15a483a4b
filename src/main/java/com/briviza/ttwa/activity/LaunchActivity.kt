/*
 * Runs the launch screen and sends the user on to MainActivity, or only finishes if the screen was
 * already backgrounded. On a first launch a non-dismissable agreement popup must be accepted
 * before SDK init and getLaunchControl run; later launches call getLaunchControl directly.
 * getLaunchControl sets the ad SDK channel, fires an unawaited login-mode request whose result
 * lands in Preferences, and then leaves at once. The skip button, countdown finish, splash-ad
 * dismissal, no-ad callback and the ad-config request all end in toNextPage, which the isNavigated
 * flag limits to one navigation.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.briviza.ttwa.base.HttpSdx
import com.lxj.xpopup.XPopup
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.LaunchAdsBean
import com.briviza.ttwa.bean.LoginModeBean
import com.briviza.ttwa.databinding.ActivityLaunchBinding
import com.briviza.ttwa.openAct
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.LoginUtil
import com.briviza.ttwa.utils.MyCountDownTimer
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.RootUtil
import com.briviza.ttwa.utils.StringUtils
import com.briviza.ttwa.views.CustomAgreementPop
import rxhttp.RxHttp

class LaunchActivity : BindActivity<ActivityLaunchBinding>(), SplashADListener {

    // true值代表已经后台过，再回来
    private var isFromBack = false

    // 通过状态量来判断页面跳转的次数
    private var isNavigated = false

    /**
     * Chosen from the ad config: 0 ignores taps, 1 opens an in-app web page, any other value opens
     * the external browser.
     */
    private var openType: Int = 0
    /**
     * Whole seconds left, for example 4900 ms gives 4.
     */
    private var tickSecond = 0L
    private var clickUrl: String = ""
    private var titleStr: String = ""

    override fun getViewBinding() = ActivityLaunchBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before any listener is wired or navigation starts.
        if (RootUtil.isBlocked()) {
            return
        }

        binding.skipTv.setOnClickListener {
            // Stops the ticks so they don't keep updating a finishing screen; toNextPage's flag
            // would block a second navigation anyway.
            countDownTimer.cancel()
            toNextPage()
        }

        binding.splashHolder.setOnClickListener {
            // A blank URL makes taps on the ad image do nothing.
            if (clickUrl.isNotBlank()) {
                when (openType) {
                    0 -> {}
                    1 -> CommonWebAct.openWebActivity(this, titleStr, clickUrl)
                    else -> CommonUtil.openExternalWeb(this, clickUrl)
                }
            }
        }

        // The popup can't be closed by back or outside touch, so the agreement callback is the
        // only way forward, and the early return keeps SDK init and getLaunchControl from running
        // before consent.
        if (Preferences.isFirstIn(this)) {
            Handler(Looper.getMainLooper()).postDelayed({
                val context = this
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(
                        CustomAgreementPop(context) {
                            // 同意协议时，才进行初始化
                            LoginUtil.initSdks(application)
                            getLaunchControl()
                        }
                    ).show()
            }, 800)
            return
        }
        getLaunchControl()
    }

    private fun getLaunchControl() {
        // Unlisted channel names fall back to 5.
        GlobalSetting.setChannel(
            when (StringUtils.getChannelName(this)) {
                "huawei" -> 8
                "xiaomi" -> 10
                "oppo" -> 6
                "vivo" -> 7
                "tencent" -> 9
                else -> 5
            }
        )
        // Not bound to the lifecycle and not awaited, so the login mode may be stored after this
        // activity has finished.
        getLoginMode()
        toNextPage()
    }

    private fun getLoginMode() {
        val params = ParamsString("app/setup/android_login_mode")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(LoginModeBean::class.java)
            .subscribe({
                Preferences.setLoginMode(this@LaunchActivity, it)
            }, {
                // A failed request stores null.
                Preferences.setLoginMode(this@LaunchActivity, null)
            })
    }

    /**
     * 拉取广点通的开屏广告
     */
    private fun fetchYLHAD() {
        val sad = SplashAD(this, "YOUR_SPLASH_POS_ID", this, 3000)
        sad.showAd(binding.splashContainer)
        binding.skipTv.visibility = View.GONE
    }

    /**
     * Default length of 60 s with 1 s ticks; loadOfficialsAD replaces millisInFuture before
     * starting it.
     */
    private val countDownTimer = object : MyCountDownTimer(60 * 1000, 1 * 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (!isFinishing) {
                tickSecond = millisUntilFinished / 1000
                binding.skipTv.text = "跳过 $tickSecond s"
            }
        }

        override fun onFinish() {
            toNextPage()
        }
    }

    override fun onADLoaded(time: Long) {}

    override fun onADPresent() {}

    override fun onADExposure() {}

    override fun onADClicked() {}

    override fun onADTick(millisUntilFinished: Long) {}

    override fun onADDismissed() {
        toNextPage()
    }

    override fun onNoAD(error: AdError) {
        toNextPage()
    }

    private fun toNextPage() {
        if (!isNavigated) {
            isNavigated = true
            // A screen that was backgrounded just closes instead of opening a second MainActivity.
            if (!isFromBack) {
                openAct(this, MainActivity::class.java)
            }
            finish()
        }
    }

    /**
     * 访问官方接口，拉取配置的开屏广告
     */
    private fun loadOfficialsAD() {
        val params = ParamsString("app/ad_boot/startup")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(LaunchAdsBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                // effect == 1 means no ad is shown and the app moves on right away.
                if (it.effect != 1) {
                    // The response can arrive after the activity started finishing, so the views
                    // are left alone then.
                    if (!isFinishing) {
                        binding.skipTv.visibility = View.VISIBLE
                        clickUrl = it.url ?: ""
                        openType = it.open_type ?: 0
                        titleStr = it.name ?: ""
                        // The extra 100 ms keeps the first label at the full count: with sec = 3
                        // the timer runs 3100 ms, and 3100 / 1000 = 3.
                        countDownTimer.millisInFuture = ((it.sec ?: 0) * 1000L) + 100
                        countDownTimer.start()
                        ImageLoader.showOriginImage(
                            this@LaunchActivity,
                            binding.splashHolder,
                            it.img,
                            -1
                        )
                    }
                } else {
                    toNextPage()
                }
            }, {
                // Any request error skips the ad and moves on.
                toNextPage()
            })
    }
}
