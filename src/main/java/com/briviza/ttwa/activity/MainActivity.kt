/*
 * Shows a three-tab screen (home, AI assistant, user) by adding all three fragments to one
 * container once and then switching between them with show and hide. The icon and label selection
 * follow the same index. On creation it sets up a double-press back exit, the tab listeners, a
 * version check and a home popup fetch, whose repeat interval is tracked per popup id in
 * preferences. It registers with EventBus in onStart and unregisters only in onDestroy, handling
 * WeChat pay results, share results and network failures, which can clear login state or show an
 * exit dialog.
 */
package com.briviza.ttwa.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.briviza.ttwa.base.HttpSdx
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.PopData
import com.briviza.ttwa.bean.PopupBean
import com.briviza.ttwa.bean.VersionBean
import com.briviza.ttwa.databinding.ActivityMainBinding
import com.briviza.ttwa.eventbus.LoadNetFailEvent
import com.briviza.ttwa.eventbus.ShareEvent
import com.briviza.ttwa.eventbus.WxPayEvent
import com.briviza.ttwa.fragment.AiAssistantFragment
import com.briviza.ttwa.fragment.HomeFragment
import com.briviza.ttwa.fragment.UserFragment
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.views.CustomHomeAdsPop
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.toast
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.utils.UpdateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp

class MainActivity : BindActivity<ActivityMainBinding>() {
    /**
     * True only during the 2000 ms after a first back press; resetQuitRunnable sets it back to
     * false.
     */
    private var isQuit = false // 记录是否按下返回键
    /**
     * Stops a second 1600/1601 dialog from stacking; it is cleared 2000 ms after a dialog opens,
     * not when the dialog closes.
     */
    private var isErrorShowing = false // 是否正在展示错误提示

    private val fragHome = HomeFragment.newInstance()
    private val fragAiAssistant = AiAssistantFragment.newInstance()
    private val fragUser = UserFragment.newInstance()
    private val fragmentList = arrayListOf<Fragment>()
    private val tabIconIvList = arrayListOf<ImageView>()
    private val tabTextTvList = arrayListOf<TextView>()
    /**
     * Main-looper handler shared by the back-press reset and the error-flag reset; onDestroy drops
     * all its pending callbacks.
     */
    private val exitHandler = Handler(Looper.getMainLooper())
    private val resetQuitRunnable = Runnable { isQuit = false }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First press shows a toast and arms the reset; a second press within 2000 ms cancels the
        // reset and finishes the task's activities. Example: presses at 0 s and 1.5 s exit, but a
        // second press at 2.5 s only shows the toast again.
        onBackPressedDispatcher.addCallback(this) {
            if (!isQuit) {
                isQuit = true
                "再按一次退出App".toast(this@MainActivity)
                exitHandler.postDelayed(resetQuitRunnable, 2000L)
            } else {
                // 移除延迟任务
                exitHandler.removeCallbacks(resetQuitRunnable)
                finishAffinity()
            }
        }

        // The three lists must stay the same length and order, because a tab index (0 home, 1 AI
        // assistant, 2 user) addresses all of them at once.
        fragmentList.clear()
        fragmentList.add(fragHome)
        fragmentList.add(fragAiAssistant)
        fragmentList.add(fragUser)

        tabIconIvList.clear()
        tabIconIvList.addAll(arrayListOf(binding.tabHomeIv, binding.tabMakeIv, binding.tabUserIv))

        tabTextTvList.clear()
        tabTextTvList.addAll(arrayListOf(binding.tabHomeTv, binding.tabMakeTv, binding.tabUserTv))

        // Posted so the fragment transaction runs on a later main-thread pass rather than inside
        // onCreate.
        binding.tabMakeLl.post { initTabFragments() }
        // Resets the stored current id, which onTaskShare unlocks when no passage share id is
        // pending.
        Preferences.setCurrentId(this, "")

        binding.apply {
            tabHomeLl.setOnClickListener {
                // The icon's selected state marks the current tab, so tapping the active tab does
                // nothing.
                if (tabHomeIv.isSelected) return@setOnClickListener
                changeSystemBar()
                switchTabPage(0)
            }

            tabMakeLl.setOnClickListener {
                // The assistant tab needs a logged-in user; otherwise the login popup opens and
                // the tab stays unchanged. Each successful switch reloads the assistant's list.
                if (!isLogin(this@MainActivity)) {
                    showLoginPop(this@MainActivity)
                    return@setOnClickListener
                }
                if (tabMakeIv.isSelected) return@setOnClickListener
                changeSystemBar()
                switchTabPage(1)
                fragAiAssistant.refreshListData()
            }

            tabUserLl.setOnClickListener {
                if (tabUserIv.isSelected) return@setOnClickListener
                changeSystemBar()
                switchTabPage(2)
            }
        }

        checkNewVersion() // 版本检查
        getHomePop() // 获取首页广告
        changeSystemBar()
    }

    /**
     * Handles the system bars only on Android Q (API 29) and below. It makes the status bar
     * transparent, with stable layout and optionally full-screen layout.
     */
    private fun changeSystemBar(needFullScreen: Boolean = false) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return
        }
        if (needFullScreen) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Mirror of changeSystemBar: the base implementation runs only above Q, so each API level is
     * handled by exactly one of the two methods.
     */
    override fun initSystemBar(isWhite: Boolean) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return
        }
        super.initSystemBar(isWhite)
    }

    /*** 版本检查-开始 **/
    private fun checkNewVersion() {
        // Starts the XUpdate flow only when the server's version_num is strictly greater than the
        // installed version code.
        val params = ParamsString("app/version/android_update")
        RxHttp.postJson(params.url).addAll(params.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(VersionBean::class.java).lifeOnMain(this).subscribe {
                if (it.version_num > UpdateUtils.getVersionCode(this)) {
                    XUpdate.newBuild(this).updateUrl("app/version/android_update").update()
                }
            }
    }
    /*** 版本检查-结束 **/

    private fun getHomePop() {
        // A blank id means no popup. When cycle is 0 the popup shows every time and nothing is
        // stored. Otherwise preferences keep a JSON list of PopData(popId, day of last show),
        // where the day is epoch millis divided by 86400000.
        val params = ParamsString("app/activity_popup/index_popup")
        RxHttp.postJson(params.url).addAll(params.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PopupBean::class.java).lifeOnMain(this).subscribe { data ->
            data.id.let {
                if (!it.isNullOrBlank()) {
                    var isShowed = false
                    if (data.cycle == 0) { //全部展示
                        XPopup.Builder(this)
                            .asCustom(CustomHomeAdsPop(this, data))
                            .show()
                        return@subscribe
                    } else {
                        val popDataList = arrayListOf<PopData>()
                        if (!Preferences.getPopData(this).isNullOrBlank()) {
                            popDataList.addAll(Gson().fromJson(Preferences.getPopData(this), object : TypeToken<ArrayList<PopData>>() {}.type))
                        }
                        if (popDataList.isNotEmpty()) {
                            for (popData in popDataList) { //遍历循环
                                if (it == popData.popId) { //判断id
                                    val nowDay = System.currentTimeMillis() / 86400000
                                    // The popup shows again only once more days than cycle have
                                    // passed. Example: with cycle 3 and a last show on day 19000,
                                    // day 19003 gives 3 > 3, so nothing shows; day 19004 shows it
                                    // and stores 19004. A null cycle counts as 0 here, so the
                                    // popup reappears on any later day.
                                    if ((nowDay - popData.createTime) > (data.cycle ?: 0)) {
                                        popData.createTime = System.currentTimeMillis() / 86400000
                                        XPopup.Builder(this)
                                            .asCustom(CustomHomeAdsPop(this, data))
                                            .show()
                                    }
                                    // Set whenever the id is found, even if the popup was not
                                    // shown, so no duplicate entry is appended.
                                    isShowed = true
                                    break
                                }
                            }
                            if (!isShowed) { //没有展示过
                                popDataList.add(PopData(it, System.currentTimeMillis() / 86400000))
                                XPopup.Builder(this)
                                    .asCustom(CustomHomeAdsPop(this, data))
                                    .show()
                            }
                        } else {
                            popDataList.add(PopData(it, System.currentTimeMillis() / 86400000))
                            XPopup.Builder(this)
                                .asCustom(CustomHomeAdsPop(this, data))
                                .show()
                        }
                        // The list is written back on every non-zero cycle, which keeps any
                        // updated or added day.
                        Preferences.setPopData(this, Gson().toJson(popDataList))
                    }
                }
            }
        }
    }

    /**
     * Removes any fragments the manager already holds, such as ones restored after recreation, and
     * then adds the three tabs. Only tab 0 is shown and selected. The commit is asynchronous and
     * does not throw if state was already saved.
     */
    private fun initTabFragments() {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.forEach { remove(it) }
            fragmentList.forEach { optFragment ->
                add(R.id.container, optFragment)
            }

            fragmentList.forEachIndexed { index, tabFragment ->
                if (index == 0) {
                    show(tabFragment)
                    tabIconIvList[index].isSelected = true
                    tabTextTvList[index].isSelected = true
                } else {
                    hide(tabFragment)
                    tabIconIvList[index].isSelected = false
                    tabTextTvList[index].isSelected = false
                }
            }
        }.commitAllowingStateLoss()
    }

    /**
     * commitNow applies the visibility change at once, before the caller's follow-up calls such as
     * the assistant list refresh.
     */
    private fun switchTabPage(index: Int) {
        supportFragmentManager.beginTransaction().apply {
            fragmentList.forEachIndexed { i, tabFragment ->
                if (i == index) {
                    show(tabFragment)
                    tabIconIvList[i].isSelected = true
                    tabTextTvList[i].isSelected = true
                } else {
                    hide(tabFragment)
                    tabIconIvList[i].isSelected = false
                    tabTextTvList[i].isSelected = false
                }
            }
        }.commitNowAllowingStateLoss()

        // The user tab is the last index; its views are refreshed 200 ms after the switch.
        if (index == fragmentList.lastIndex) {
            binding.container.postDelayed({ fragUser.refreshViews() }, 200L)
        }
    }

    override fun onStart() {
        super.onStart()
        // The guard is needed because onStart runs on every return to the foreground while
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: WxPayEvent) {
        // Pay events are ignored unless a prepare id is stored. State 100 asks the server for the
        // result; any other state just dismisses the base class's progress dialog.
        if (Preferences.getWxPrepareId(this).isNullOrBlank()) return
        when {
            event.state == 100 -> {
                CommonHttpUtil.queryWxPayResult(this)
            }

            else -> {
                runOnUiThread { progressDialog.dismiss() }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskShare(event: ShareEvent) {
        // A successful share reports share_wx and then unlocks something. A pending passage share
        // id is unlocked and then cleared; otherwise the stored current id is unlocked.
        if (event.success) {
            CommonHttpUtil.callbackDealCw("share_wx")
            Preferences.getPassageShareId(this).let {
                if (!it.isNullOrBlank()) {
                    Preferences.setUnlockedPassageIds(this, it)
                    Preferences.setPassageShareId(this, "")
                } else Preferences.setUnlockedIds(this, Preferences.getCurrentId(this))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadFailEvent(event: LoadNetFailEvent) {
        when {
            // Reads the login flag before clearing it, so the login popup shows only if the user
            // had been logged in. The device id is cut at its first '#', so "abc#12" becomes "abc"
            // and an id without '#' is unchanged.
            event.errCode == 100 || event.errCode == 399 -> {
                Preferences.isLogin(this).let {
                    Preferences.setIsLogin(this, false)
                    Preferences.setUserLevel(this, 0)
                    Preferences.setUserInfo(this, "")
                    Preferences.setToken(this, "")
                    Preferences.setDeviceId(this, Preferences.getDeviceId(this).substringBefore("#"))
                    if (it) showLoginPop(this)
                }
            }

            // Codes 1600 and 1601 differ only in the dialog title. Confirming finishes the task's
            // activities; back press can dismiss the dialog, but touching outside cannot.
            event.errCode == 1600 -> {
                if (isErrorShowing) return
                isErrorShowing = true
                XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(false)
                    .asConfirm(getString(R.string.warning_str), "${event.errMsg}", "", getString(R.string.got_it), {
                        finishAffinity()
                    }, {}, true).show()

                exitHandler.postDelayed({
                    isErrorShowing = false
                }, 2000L)
            }

            event.errCode == 1601 -> {
                if (isErrorShowing) return
                isErrorShowing = true
                XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(false)
                    .asConfirm(getString(R.string.tips_str), "${event.errMsg}", "", getString(R.string.got_it), {
                        finishAffinity()
                    }, {}, true).show()

                exitHandler.postDelayed({
                    isErrorShowing = false
                }, 2000L)
            }
        }
    }

    override fun onDestroy() {
        // Clears every pending runnable so neither reset fires after destruction, then unregisters
        // before the base teardown.
        exitHandler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
