/*
 * Loads the puzzle categories from the server in a single POST and, once they arrive, builds a
 * scrollable title strip and a ViewPager2 with one PuzzleChildFragment per category. categoryList
 * is the shared state: the navigator adapter and the pager adapter both read their counts and
 * items from it, so initIndicators runs only after the list is filled. The page-change callback
 * forwards every scroll and selection event to the indicator. Clicking a title sets the pager's
 * current item, which keeps the strip and the pages in step.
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
import com.briviza.ttwa.databinding.ActivityPuzzleListBinding
import com.briviza.ttwa.fragment.PuzzleChildFragment
import com.briviza.ttwa.getDp
import com.briviza.ttwa.views.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import rxhttp.RxHttp

class PuzzleListActivity : BindActivity<ActivityPuzzleListBinding>() {

    /**
     * Backs both the title adapter and the fragment adapter. The success path appends to it with
     * addAll and does not clear it first.
     */
    private val categoryList = arrayListOf<CategoryBean>()

    override fun getViewBinding() = ActivityPuzzleListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        getCategoryList()
    }

    private fun getCategoryList() {
        // Both the success and the error callbacks dismiss this dialog, so it never stays open
        // after the request ends.
        progressDialog.show()
        val params = ParamsString("app/puzzle/type_list")
        RxHttp.postJson(params.url).addAll(params.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(this).subscribe({
                progressDialog.dismiss()
                // When the list is empty, a fixed message is shown and initIndicators is skipped,
                // so neither the strip nor the pager gets an adapter.
                if (it.isEmpty()) {
                    binding.puzzleEmptyView.showEmptyView("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\uff01")
                    categoryList.clear()
                    return@subscribe
                }

                binding.puzzleEmptyView.dismiss()
                categoryList.addAll(it)
                // Must follow addAll, because both adapters take their counts from
                // categoryList.size.
                initIndicators()
            }, {
                progressDialog.dismiss()
                binding.puzzleEmptyView.showEmptyView(it.message ?: "\u670d\u52a1\u5668\u8fd4\u56de\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01")
                categoryList.clear()
            })
    }

    private fun initIndicators() {

        val commonNavi = CommonNavigator(this)
        // With adjust mode off, each title keeps its own width and the strip scrolls, instead of
        // the titles being stretched to fill the screen.
        commonNavi.isAdjustMode = false

        val naviAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = categoryList.size

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    roundRadius = getDp(4f)
                    lineWidth = getDp(12f)
                    yOffset = getDp(4f)
                    mode = LinePagerIndicator.MODE_EXACTLY
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {

                // Returns null for any index outside 0 until count, for example index 5 when there
                // are 5 categories.
                if (index < 0 || index > count - 1) return null

                return ScaleTransitionPagerTitleView(this@PuzzleListActivity).apply {
                    text = categoryList[index].name

                    textSize = 13f
                    normalColor = ContextCompat.getColor(context, R.color.black8)
                    selectedColor = ContextCompat.getColor(context, R.color.black)

                    setOnClickListener {
                        // index is captured per title, so a click jumps straight to that
                        // category's page. The pager callback then updates the indicator.
                        binding.puzzleViewPager.currentItem = index
                    }
                }
            }
        }
        commonNavi.adapter = naviAdapter

        binding.puzzleIndicator.navigator = commonNavi

        binding.puzzleViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = categoryList.size
            // A category with a null id is passed to the fragment as an empty string.
            override fun createFragment(position: Int): Fragment =
                PuzzleChildFragment.newInstance(categoryList[position].id ?: "")
        }
        // Keeps up to three pages on each side of the current page alive, so nearby categories are
        // not rebuilt on every swipe.
        binding.puzzleViewPager.offscreenPageLimit = 3
        binding.puzzleViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.puzzleIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                // Re-apply the adapter so the title views are rebuilt for the new page
                commonNavi.adapter = naviAdapter
                binding.puzzleIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.puzzleIndicator.onPageScrollStateChanged(state)
            }
        })
    }
}
