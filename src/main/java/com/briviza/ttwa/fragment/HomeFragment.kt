/*
 * Builds the home screen: a scrolling row of category tabs above a ViewPager2 whose first page is
 * a topic page and whose other pages are one list page per server category. onViewCreated shows a
 * loading state, wires the search, topic and expand buttons, then calls getCategoryList. When that
 * request returns a non-empty list, categoryList is rebuilt with a local first entry and
 * initIndicators attaches both the tab navigator and the pager adapter, which read the same list
 * by index. The tab indicator is not bound to the pager directly; the pager callback forwards
 * every scroll and selection event to it.
 */
package com.briviza.ttwa.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.briviza.ttwa.base.HttpSdx
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.SearchActivity
import com.briviza.ttwa.activity.TopicListActivity
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CategoryBean
import com.briviza.ttwa.databinding.FragmentHomeBinding
import com.briviza.ttwa.views.CustomCategoryDialog
import com.briviza.ttwa.views.ScaleTransitionPagerTitleView
import com.briviza.ttwa.getDp
import com.briviza.ttwa.openAct
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import rxhttp.RxHttp

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Single source for tab titles, pager pages and the expand dialog, so index i is both tab i
     * and page i. After a successful non-empty load, index 0 is the local entry added in
     * getCategoryList.
     */
    val categoryList = arrayListOf<CategoryBean>()

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentHomeBinding {
        // Inflates with the fragment's own layoutInflater and no parent, so the container argument
        // is unused.
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state stays until getCategoryList replaces it with content or with an empty
        // or error message.
        binding.mainEmptyView.showLoadingView()

        binding.searchIv.setOnClickListener {
            requireActivity().openAct(SearchActivity::class.java)
        }
        binding.festivalIv.setOnClickListener {
            requireActivity().openAct(TopicListActivity::class.java)
        }
        binding.expandIv.setOnClickListener {
            // The dialog receives the live categoryList and the current page, and choosing
            // position p only moves the pager to p; the page callback then updates the tabs.
            // Before the list has loaded, the dialog gets an empty list.
            XPopup.Builder(requireActivity())
                .asCustom(
                    CustomCategoryDialog(
                        requireActivity(),
                        categoryList,
                        binding.mainViewPager.currentItem
                    ) { _, position ->
                        binding.mainViewPager.currentItem = position
                    })
                .show()
        }
        getCategoryList()
    }

    private fun getCategoryList() {
        val paramsString = ParamsString("app/copywriting_category/list")
        RxHttp.postJson(paramsString.url)
            .addAll(paramsString.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ listData ->
                if (listData.isEmpty()) {
                    // An empty reply leaves the pager without an adapter, because initIndicators
                    // runs only in the else branch.
                    binding.mainEmptyView.showEmptyView("服务器返回数据为空！")
                    categoryList.clear()
                } else {
                    binding.mainEmptyView.dismiss()
                    categoryList.clear()
                    // A first category with id "0" is prepended locally, so a server list of 5
                    // gives 6 tabs, and page 0 becomes TopicFragment rather than a ListFragment.
                    categoryList.add(CategoryBean(id = "0", name = "热门"))
                    categoryList.addAll(listData)
                    // Must run after the list is filled, because both adapters built there size
                    // themselves from categoryList.
                    initIndicators()
                }
            }, {
                // Falls back to a fixed message when the error has none. As in the empty case, no
                // tabs or pages are created.
                binding.mainEmptyView.showEmptyView(it.message ?: "服务器返回出错，请检查网络后重试！")
                categoryList.clear()
            })
    }

    /**
     * Disables only user swipes. Programmatic currentItem changes from tab clicks or the dialog
     * still switch pages.
     */
    fun enablePageScroll(enable: Boolean) {
        binding.mainViewPager.isUserInputEnabled = enable
    }

    private fun initIndicators() {
        val commonNavi = CommonNavigator(requireActivity())
        // Tabs keep their natural width and scroll, instead of being stretched to share the
        // indicator's width equally.
        commonNavi.adjustMode = false
        val naviAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categoryList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                // Returns no view for an index outside 0..count-1.
                if (index < 0 || index > count - 1) return null
                val commonPagerTitleView =
                    object : ScaleTransitionPagerTitleView(requireActivity()) {
                        // Margins are applied on attach, when the parent has supplied layout
                        // params. The equality check avoids reassigning layoutParams, which would
                        // request another layout, when the 4dp margins are already in place.
                        override fun onAttachedToWindow() {
                            super.onAttachedToWindow()
                            val params: ViewGroup.MarginLayoutParams =
                                layoutParams as? ViewGroup.MarginLayoutParams ?: return
                            val marginDp = 4.getDp()
                            if (params.marginStart == marginDp && params.marginEnd == marginDp) return
                            params.marginStart = marginDp
                            params.marginEnd = marginDp
                            layoutParams = params
                        }

                        override fun onSelected(index: Int, totalCount: Int) {
                            // Selection is shown by swapping the background drawable and setting
                            // the text colour explicitly.
                            setBackgroundResource(R.drawable.scene_tab_selected_bg)
                            setTextColor(Color.WHITE)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            setBackgroundResource(R.drawable.scene_tab_normal_bg)
                            setTextColor(Color.parseColor("#838EA3"))
                        }

                        // Empty and without super calls, so partial scroll progress changes
                        // nothing on this title; only onSelected and onDeselected alter its look.
                        override fun onEnter(
                            index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                        ) {
                        }

                        override fun onLeave(
                            index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
                        ) {
                        }
                    }
                commonPagerTitleView.text = categoryList[index].name
                commonPagerTitleView.setTextSize(13F)
                commonPagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.black8)
                commonPagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.black)
                // Tapping tab index sets the same pager index, which relies on tabs and pages
                // sharing categoryList order.
                commonPagerTitleView.setOnClickListener { binding.mainViewPager.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = WrapPagerIndicator(context)
                // WrapPagerIndicator draws a filled shape behind the current title in this colour.
                indicator.fillColor = ContextCompat.getColor(context, R.color.gray_e)
                return indicator
            }
        }
        commonNavi.adapter = naviAdapter
        binding.mainIndicator.navigator = commonNavi

        // Pages are managed through this fragment's child fragment manager and lifecycle. Page 0
        // is TopicFragment, and page p>0 is a ListFragment for categoryList[p].id, with a null id
        // passed as an empty string.
        binding.mainViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return categoryList.size
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) TopicFragment.newInstance()
                else ListFragment.newInstance(categoryList[position].id ?: "")
            }
        }
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby categories does not recreate them.
        binding.mainViewPager.offscreenPageLimit = 3
        binding.mainViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // The indicator moves only through these forwarded scroll, selection and state
                // callbacks.
                binding.mainIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                commonNavi.adapter = naviAdapter
                binding.mainIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.mainIndicator.onPageScrollStateChanged(state)
            }
        })
    }
}
