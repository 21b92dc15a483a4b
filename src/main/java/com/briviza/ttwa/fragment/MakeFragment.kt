/*
 * Loads the AI-creation categories from the server. Once at least one arrives, it builds a
 * MagicIndicator tab strip and a ViewPager2 with one MakeListFragment per category. categoryList
 * is the single source for the tab count, the titles and the pages, so it is filled before
 * initIndicators runs. The pager's page-change callback forwards scroll and selection events to
 * the indicator, and clicking a title moves the pager. enablePageScroll lets code outside this
 * class turn off swiping between pages.
 */
package com.briviza.ttwa.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CategoryBean
import com.briviza.ttwa.databinding.FragmentMakeBinding
import com.briviza.ttwa.dp
import com.briviza.ttwa.views.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import rxhttp.RxHttp

/**
 * AI创作fragment，一个类 维护所有子Fragment
 */
class MakeFragment : BaseFragment<FragmentMakeBinding>() {

    /**
     * Categories backing both the tab adapter and the pager adapter. It is cleared when the
     * response is empty or fails.
     */
    private val categoryList = ArrayList<CategoryBean>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMakeBinding {
        return FragmentMakeBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request runs on each view creation, and the tabs and pager are built only when it
        // succeeds.
        getCategoryList()
    }

    private fun getCategoryList() {
        val params = ParamsString("app/ai_create_type/list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({
                // An empty list shows a message, and the tabs and pager are never built.
                if (it.isEmpty()) {
                    binding.makeEmptyView.showEmptyView("服务器返回数据为空！")
                    categoryList.clear()
                } else {
                    binding.makeEmptyView.dismiss()
                    categoryList.addAll(it)
                    initIndicators()
                }
            },{
                // Falls back to a fixed message when the error carries no message.
                binding.makeEmptyView.showEmptyView(it.message?:"服务器返回出错，请检查网络后重试！")
                categoryList.clear()
            })
    }

    /**
     * Turns user swiping of the pager on or off. Tapping a title still changes pages, because that
     * sets currentItem from code.
     */
    fun enablePageScroll(enable:Boolean){
        binding.makeViewPager.isUserInputEnabled = enable
    }

    private fun initIndicators() {
        val commonNavi = CommonNavigator(requireActivity())
        // With adjust mode off, the titles are not stretched to share the strip's width evenly.
        commonNavi.isAdjustMode = false
        val naviAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categoryList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // Returns no title view for an index outside categoryList.
                if (index < 0 || index > count - 1) {
                    return null
                }
                val titleView = ScaleTransitionPagerTitleView(requireActivity())
                titleView.text = categoryList[index].title
                titleView.textSize = 14f
                titleView.typeface = Typeface.DEFAULT_BOLD
                titleView.normalColor = ContextCompat.getColor(context, R.color.black8)
                titleView.selectedColor = ContextCompat.getColor(context, R.color.black)
                // Setting currentItem here fires onPageSelected in the callback below, which
                // updates the indicator.
                titleView.setOnClickListener { binding.makeViewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius = 4f.dp
                indicator.lineWidth = 16.dp.toFloat()
                indicator.yOffset = 4.dp.toFloat()
                // In MODE_EXACTLY the line keeps the fixed 16dp lineWidth set above instead of
                // following the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }
        }
        commonNavi.adapter = naviAdapter
        binding.makeIndicator.navigator = commonNavi

        // With fewer than two categories the tab strip is hidden, but the pager is still set up,
        // so a single category still shows its page.
        if(categoryList.size < 2){
            binding.makeIndicator.visibility = View.GONE
        }

        binding.makeViewPager.adapter = object : FragmentStateAdapter(this){
            override fun getItemCount(): Int = categoryList.size
            // A category without an id is opened with "".
            override fun createFragment(position: Int): Fragment = MakeListFragment.newInstance(categoryList[position].id?:"")
        }
        // Keeps up to three pages on each side of the current one alive, so their lists are not
        // re-created when swiping back nearby.
        binding.makeViewPager.offscreenPageLimit = 3
        binding.makeViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // These callbacks are the only link between pager and indicator; they forward each
            // pager event so the line and title scaling follow the swipe.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.makeIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                //切页后重新设置一遍导航适配器
                commonNavi.adapter = naviAdapter
                binding.makeIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.makeIndicator.onPageScrollStateChanged(state)
            }
        })

    }

    companion object {
        @JvmStatic
        fun newInstance() = MakeFragment()
    }
}
