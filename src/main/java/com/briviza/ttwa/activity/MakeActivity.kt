/*
 * Shows a row of category tabs above a swipeable pager, with one list fragment per category.
 * onCreate posts a JSON request for the categories. On success the result fills categoryList and
 * initIndicators builds the tab strip and the ViewPager2. On failure or an empty result, the empty
 * view shows a message and no tabs are built. Both adapters read titles, counts and ids from
 * categoryList, and the pager callback relays scrolling and selection to the indicator so the two
 * stay in step.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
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
import com.briviza.ttwa.databinding.ActivityMakeBinding
import com.briviza.ttwa.fragment.MakeListFragment
import com.briviza.ttwa.getDp
import com.briviza.ttwa.views.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import rxhttp.RxHttp

class MakeActivity : BindActivity<ActivityMakeBinding>() {

//-----------------初始化--------------------------------------------------------------------------
    override fun getViewBinding(): ActivityMakeBinding {
        return ActivityMakeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        getCategoryList()
    }

    /**
     * Holds the data for tab titles, the tab count, the page count and each fragment's category
     * id. It is only filled by the request, so both adapters see the same list.
     */
    private val categoryList = arrayListOf<CategoryBean>()
    private fun getCategoryList() {
        val params = ParamsString("app/ai_create_type/list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                // An empty response leaves the tabs and pager unbuilt; only the empty-view message
                // is visible.
                if (it.isEmpty()) {
                    binding.makeEmptyView.showEmptyView("服务器返回数据为空！")
                    categoryList.clear()
                } else {
                    binding.makeEmptyView.dismiss()
                    // Appends to the list, which is still empty here because getCategoryList is
                    // called once, from onCreate.
                    categoryList.addAll(it)
                    initIndicators()
                }
            }, {
                // Uses the throwable's own message when it has one and falls back to the generic
                // network text otherwise.
                binding.makeEmptyView.showEmptyView(it.message ?: "服务器返回出错，请检查网络后重试！")
                categoryList.clear()
            })
    }
//-----------------方法--------------------------------------------------------------------------

    /**
     * 设置viewPager是否响应用户的滑动事件
     */
    fun enablePageScroll(enable: Boolean) {
        // This only blocks swipes; tapping a tab title still changes the page through currentItem.
        binding.makeViewPager.isUserInputEnabled = enable
    }

//-----------------ViewPager--------------------------------------------------------------------------
    private fun initIndicators() {
        val commonNavi = CommonNavigator(this)
        // With adjust mode off, titles keep their own widths instead of sharing the strip width
        // evenly.
        commonNavi.isAdjustMode = false

        val naviAdapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // Returns no view for an index outside categoryList, for example index 3 when
                // there are three categories.
                if (index < 0 || index > count - 1) return null
                return ScaleTransitionPagerTitleView(this@MakeActivity).apply {
                    text = categoryList[index].title
                    textSize = 14f
                    typeface = Typeface.DEFAULT_BOLD

                    normalColor = ContextCompat.getColor(context, R.color.black8)
                    selectedColor = ContextCompat.getColor(context, R.color.black)

                    // Setting currentItem moves the pager, and its callback below then updates the
                    // indicator.
                    setOnClickListener { binding.makeViewPager.currentItem = index }
                }
            }

            override fun getCount(): Int { return categoryList.size }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius = getDp(4f)
                indicator.lineWidth = getDp(16f)
                indicator.yOffset = getDp(4f)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY

                return indicator
            }
        }

        commonNavi.adapter = naviAdapter
        binding.makeIndicator.navigator = commonNavi
        // With zero or one category the tab strip is hidden, but the pager still shows a single
        // page.
        if (categoryList.size < 2) binding.makeIndicator.visibility = View.GONE

        binding.makeViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int { return categoryList.size }

            override fun createFragment(position: Int): Fragment {
                // A category with a null id gets an empty string as its argument.
                return MakeListFragment.newInstance(categoryList[position].id ?: "")
            }
        }
        // Keeps up to three pages on each side of the current one built, so nearby lists are not
        // recreated on swipe.
        binding.makeViewPager.offscreenPageLimit = 3

        binding.makeViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // These relayed calls are what move the indicator line and scale the titles as the
                // user swipes.
                binding.makeIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                commonNavi.adapter = naviAdapter
                binding.makeIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.makeIndicator.onPageScrollStateChanged(state)
            }
        })
    }
}
