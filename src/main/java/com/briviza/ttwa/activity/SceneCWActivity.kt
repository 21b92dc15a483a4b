/*
 * Shows server-provided scene types as swipeable tabs, each backed by a SceneFragment for that
 * type's id. onCreate wires the back icon, shows a loading view and requests the type list. On a
 * non-empty reply the types are appended to categoryList, and initIndicators builds the title
 * strip and the pager from it. Both adapters read that list, so it must be filled before
 * initIndicators runs. Page-change events are forwarded to the indicator so the highlighted title
 * follows the pager.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.os.Bundle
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
import com.briviza.ttwa.databinding.ActivitySceneCwactivityBinding
import com.briviza.ttwa.fragment.SceneFragment
import com.briviza.ttwa.getDp
import com.briviza.ttwa.views.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import rxhttp.RxHttp

class SceneCWActivity : BindActivity<ActivitySceneCwactivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back icon only closes this screen; there is no double-press exit here.
        binding.backIv.setOnClickListener { finish() }
        // The loading view stays up until the request succeeds with data or fails, and either
        // outcome replaces it.
        binding.mainEmptyView.showLoadingView()
        getCategoryList()
    }

    /**
     * 获取类别列表
     */
    private fun getCategoryList() {
        val params = ParamsString("app/scene/type_list")
        // Posts the JSON request, parses the reply as CategoryBean items and delivers them on the
        // main thread, bound to this activity's lifecycle.
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(this)
            .subscribe({ list ->
                if (list.isEmpty()) {
                    binding.mainEmptyView.showEmptyView("服务器返回数据为空！")
                    // With an empty list initIndicators is skipped, so the screen shows only the
                    // empty message.
                    categoryList.clear()
                } else {
                    binding.mainEmptyView.dismiss()
                    // Server entries map one to one onto tabs, with no local entry added: 3 types
                    // give 3 pages, starting at index 0.
                    categoryList.addAll(list)
                    initIndicators()
                }
            }, { fail ->
                binding.mainEmptyView.showEmptyView(
                    fail.message ?: "服务器返回出错，请检查网络后重试！"
                )
                // The failure text is the throwable's message, or the fixed hint when that message
                // is null.
                categoryList.clear()
            })
    }

    /**
     * 是否可以左右滑动
     */
    fun enablePageScroll(enable: Boolean) {
        // Disables only touch swiping; a title click still moves the pager by setting currentItem.
        binding.mainViewPager.setUserInputEnabled(enable)
    }

    /**
     * A public field for Java callers; it is filled only in the success branch.
     */
    @JvmField
    val categoryList = ArrayList<CategoryBean>()
    private fun initIndicators() {
        val commonNavi = CommonNavigator(this)
        // Titles keep their natural width and the strip scrolls instead of stretching to fill the
        // screen.
        commonNavi.isAdjustMode = false
        val naviAdapter = object : CommonNavigatorAdapter() {
            override fun getCount() = categoryList.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // Indexes outside the list produce no title view.
                if (index in 0..count - 1) {
                    val clipPagerTitleView = ScaleTransitionPagerTitleView(this@SceneCWActivity)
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
                    // In exact mode the line is always 12 dp wide with 4 dp corners, raised 4 dp,
                    // whatever the title width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                }
            }
        }
        commonNavi.adapter = naviAdapter
        binding.mainIndicator.navigator = commonNavi
        binding.mainViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = categoryList.size
            override fun createFragment(position: Int): Fragment {
                // Each page gets its type id, or an empty string when the id is null.
                return SceneFragment.newInstance(categoryList[position].id ?: "")
            }
        }
        // Three pages on either side stay created, so switching between nearby tabs keeps their
        // state.
        binding.mainViewPager.offscreenPageLimit = 3
        binding.mainViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                binding.mainIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Setting the adapter again redraws the titles, so the selected colour moves before
            // the indicator updates.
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

    override fun getViewBinding() = ActivitySceneCwactivityBinding.inflate(layoutInflater)
}
