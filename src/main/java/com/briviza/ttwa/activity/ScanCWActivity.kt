/*
 * Shows a tabbed screen of copywriting categories loaded from the server and asks for a second
 * back press before leaving the app. onCreate installs the back-press callback and starts the
 * category request. On a non-empty reply, a local "专题" entry with id "0" is put first, the server
 * categories follow, and initIndicators builds both the title strip and the pager from the shared
 * categoryList. That list must be filled before initIndicators runs, because both adapters read it
 * for their counts and content. A page-change callback forwards every ViewPager2 event to the
 * indicator so the strip follows swipes.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CategoryBean
import com.briviza.ttwa.databinding.ActivityScanCwactivityBinding
import com.briviza.ttwa.fragment.ListFragment
import com.briviza.ttwa.fragment.TopicFragment
import com.briviza.ttwa.getDp
import com.briviza.ttwa.toast
import com.briviza.ttwa.views.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import rxhttp.RxHttp

class ScanCWActivity : BindActivity<ActivityScanCwactivityBinding>() {
    /**
     * Stays true for the two seconds after a first back press; a second press inside that window
     * exits.
     */
    private var isQuit = false //是否准备退出
    private val exitHandler = Handler(Looper.getMainLooper())
    /**
     * Clears the flag so that a later press starts a new window with another toast instead of
     * exiting.
     */
    private val resetQuitRunnable = Runnable { isQuit = false }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: a press at 0 s shows the toast and a press at 1.5 s exits, but a press at 3 s
        // finds the flag already reset and only shows the toast again.
        onBackPressedDispatcher.addCallback(this) {
            if (!isQuit) {
                isQuit = true
                toast("再按一次退出App", this@ScanCWActivity)
                exitHandler.postDelayed(resetQuitRunnable, 2000)
            } else {
                // Drops the pending reset before finishing, so the runnable does not run against a
                // finishing activity.
                exitHandler.removeCallbacks(resetQuitRunnable)
                // Closes this activity and the activities below it in the task that share its
                // affinity.
                finishAffinity()
            }
        }
        getCategoryList()
    }

    /**
     * 获取类别列表
     */
    private fun getCategoryList() {
        val params = ParamsString("app/copywriting_category/list")
        // Posts the JSON request and parses the reply into a list of CategoryBean; lifeOnMain
        // delivers results on the main thread and ties the subscription to this activity's
        // lifecycle.
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(this)
            .subscribe({ list ->
                if (list.isEmpty()) {
                    binding.mainEmptyView.showEmptyView("服务器返回数据为空！")
                    // initIndicators is not called on this branch, so no tabs or pages are built.
                    categoryList.clear()
                } else {
                    binding.mainEmptyView.dismiss()
                    // The local topic entry is prepended, so a reply of 3 categories gives 4 tabs:
                    // index 0 is the topic page and indexes 1 to 3 are the server categories.
                    categoryList.add(CategoryBean("0", "专题"))
                    categoryList.addAll(list)
                    initIndicators()
                }
            }, { fail ->
                binding.mainEmptyView.showEmptyView(
                    fail.message ?: "服务器返回出错，请检查网络后重试！"
                )
                // The throwable's own message is shown when it has one; the fixed text appears
                // only when the message is null.
                categoryList.clear()
            })
    }

    /**
     * 是否可以左右滑动
     */
    fun enablePageScroll(enable: Boolean) {
        // Turns off only the user's swipes; setting currentItem from code, as the title clicks do,
        // still changes the page.
        binding.mainViewPager.setUserInputEnabled(enable)
    }

    /**
     * Exposed as a plain public field to Java callers, without a getter.
     */
    @JvmField
    val categoryList = ArrayList<CategoryBean>()
    private fun initIndicators() {
        val commonNavi = CommonNavigator(this)
        // With adjust mode off, each title keeps its own width and the strip scrolls, instead of
        // the screen width being split evenly.
        commonNavi.isAdjustMode = false
        val naviAdapter = object : CommonNavigatorAdapter() {
            override fun getCount() = categoryList.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // Returns null for any index outside the list.
                if (index in 0..count - 1) {
                    val clipPagerTitleView = ScaleTransitionPagerTitleView(this@ScanCWActivity)
                    clipPagerTitleView.text = categoryList[index].name
                    clipPagerTitleView.textSize = 13f
                    clipPagerTitleView.normalColor = ContextCompat.getColor(context, R.color.black8)
                    clipPagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.black)
                    clipPagerTitleView.setOnClickListener {
                        binding.mainViewPager.currentItem = index
                    }
                    return clipPagerTitleView
                }
                return null
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    roundRadius = getDp(4f)
                    lineWidth = getDp(12f)
                    yOffset = getDp(4f)
                    mode = LinePagerIndicator.MODE_EXACTLY
                }
            }
        }
        commonNavi.adapter = naviAdapter
        binding.mainIndicator.navigator = commonNavi
        binding.mainViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = categoryList.size
            override fun createFragment(position: Int): Fragment {
                // Position 0 always gets the topic page; every other position gets a list page for
                // its category id, or an empty string when the id is null.
                return if (position == 0) {
                    TopicFragment.newInstance()
                } else ListFragment.newInstance(categoryList[position].id ?: "")
            }
        }
        // Keeps up to three pages on each side of the current one created, so nearby tabs do not
        // reload when revisited.
        binding.mainViewPager.offscreenPageLimit = 3
        binding.mainViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                binding.mainIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Reassigning the same adapter makes the navigator rebuild its titles before the
            // indicator is told about the new selection.
            override fun onPageSelected(position: Int) {
                //重设适配器,重绘标题
                commonNavi.adapter = naviAdapter
                binding.mainIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.mainIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    override fun getViewBinding() = ActivityScanCwactivityBinding.inflate(layoutInflater)
    override fun onDestroy() {
        // Removes any pending reset runnable so it cannot run after the activity is destroyed.
        exitHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
