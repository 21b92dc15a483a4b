/*
 * Shows a persona header and a strip of scene tabs above a ViewPager2 of content pages, one page
 * per scene. onViewCreated wires the edit button and POSTs for the persona. On success the header
 * is filled, and if scenes came back they replace sceneList, a default scene is picked and both
 * the tab navigator and the pager adapter are rebuilt. Both adapters read the shared sceneList, so
 * tab index and page position always match. loadedData decides whether a later refresh fetches
 * again or only asks the visible child page to reload if it is empty.
 */
package com.briviza.ttwa.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.EditPersonaActivity
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AiAssistantPersonaBean
import com.briviza.ttwa.bean.AiSceneBean
import com.briviza.ttwa.databinding.FragmentAiAssistantBinding
import com.briviza.ttwa.getDp

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import rxhttp.RxHttp

class AiAssistantFragment : BaseFragment<FragmentAiAssistantBinding>() {

    /**
     * True only after a response that carried a non-empty scene list; while false, refreshListData
     * fetches from the network again.
     */
    private var loadedData = false
    /**
     * Read by both the tab adapter and the pager adapter; each index is a page position, and the
     * list is cleared and refilled on each successful fetch.
     */
    val sceneList = ArrayList<AiSceneBean>()
    private var defaultSceneCode: String = "recommended"
    /**
     * Kept so a rebuild can unregister the previous callback; otherwise every rebuild would add
     * one more listener, and each would fire on page changes.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAiAssistantBinding {
        return FragmentAiAssistantBinding.inflate(layoutInflater)

    }
    /**
     * Registered in a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires; only a RESULT_OK return refetches the persona.
     */
    private val editPersonaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            getPersonaData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeaderInteractions()
        getPersonaData()
    }

    private fun initHeaderInteractions() {
        binding.headerLayout.tvEditPersona.setOnClickListener {
            val intent = Intent(requireActivity(), EditPersonaActivity::class.java)
            editPersonaLauncher.launch(intent)
        }
    }


    /**
     * 刷新数据（未加载时重新请求，已加载时检查当前子 Fragment）
     */
    fun refreshListData() {
        // Before the first good load this fetches again; after it, only the current page is asked
        // to refresh.
        if (!loadedData) {
            getPersonaData()
        } else {
            // 数据已加载，检查当前子 Fragment 列表是否为空
            checkCurrentChildFragmentAndRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // 当 Fragment 恢复可见时，刷新数据
        if (isVisible && !isHidden) {
            refreshListData()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 当 Fragment 从隐藏变为显示时，刷新数据
        if (!hidden) {
            refreshListData()
        }
    }


    /**
     * 检查当前子 Fragment，如果列表为空则刷新
     */
    fun checkCurrentChildFragmentAndRefresh() {
        // Skips the work when the fragment is detached or hidden, since the binding and child
        // fragment manager are not usable then.
        if (!isAdded || isHidden) {
            return
        }
        // 投递到 ViewPager 的消息队列中执行
        binding.viewPager.post {
            if (!isAdded || isHidden) {
                return@post
            }
            val currentItem = binding.viewPager.currentItem
            // With an empty sceneList (before any load) currentItem 0 fails this check, and
            // nothing happens.
            if (currentItem >= 0 && currentItem < sceneList.size) {
                val sceneCode = sceneList[currentItem].code ?: ""
                // 尝试获取当前子 Fragment
                val fragments = childFragmentManager.fragments
                // First matches by scene code, and with duplicate codes the first fragment found
                // wins. The fallback uses FragmentStateAdapter's "f"+itemId tag, where itemId is
                // the position by default.
                val currentFragment = fragments.find {
                    it is AiAssistantContentFragment && it.sceneCode == sceneCode
                } as? AiAssistantContentFragment
                    ?: childFragmentManager.findFragmentByTag("f$currentItem") as? AiAssistantContentFragment
                
                // If the page has not been created yet, the lookup is null and no refresh happens.
                currentFragment?.checkAndRefreshIfEmpty()
            }
        }
    }

    private fun getPersonaData() {
        val params = ParamsString("app/ai_assistant/persona")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(AiAssistantPersonaBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({
                // The header updates even when the response has no scenes.
                binding.headerLayout.tvPersonaTitle.text = it.industry
                binding.headerLayout.tvPersonaSubtitle.text = it.identity

                // 先重置加载状态
                loadedData = false
                // 只有在成功获取到数据时才设置 loadedData = true
                val scenes = it.scenes
                // A null or empty scene list leaves loadedData false and the existing pager
                // untouched, so the next resume or show fetches again.
                if (!scenes.isNullOrEmpty()) {
                    loadedData = true
                    sceneList.clear()
                    sceneList.addAll(scenes)
                    // 优先使用 API 返回的 default_scene，如果没有则使用第一个 scene 的 code
                    defaultSceneCode = it.default_scene ?: scenes.first().code ?: "recommended"
                    setupViewPagerAndIndicators()
                }
            }, {

                // On failure sceneList and the pager keep whatever an earlier success built, and
                // only the header shows fallback text.
                loadedData = false
                // 接口异常时使用默认值，但不设置 loadedData = true，以便之后重新请求
                binding.headerLayout.tvPersonaTitle.text = "通用"
                binding.headerLayout.tvPersonaSubtitle.text = "生活分享"
            })
    }

    private fun setupViewPagerAndIndicators() {
        if (sceneList.isEmpty()) return
        val commonNavigator = CommonNavigator(requireActivity())
        // With adjust mode off, tabs keep their own width and the strip scrolls, rather than
        // sharing the width evenly.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return sceneList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = object : CommonPagerTitleView(context) {
                    // Layout params exist only once the view is attached to its parent, so the 4dp
                    // side margins are applied here. The inequality check stops setLayoutParams
                    // from requesting another layout when the margins are already set.
                    override fun onAttachedToWindow() {
                        super.onAttachedToWindow()
                        // 每个 item 左右各留 4dp 的外边距
                        val spacingPx = getDp(4)
                        val layoutParams: ViewGroup.MarginLayoutParams? =
                            getLayoutParams() as? ViewGroup.MarginLayoutParams
                        if (layoutParams != null && (layoutParams.marginStart != spacingPx || layoutParams.marginEnd != spacingPx)) {
                            layoutParams.marginStart = spacingPx
                            layoutParams.marginEnd = spacingPx
                            setLayoutParams(layoutParams)
                            return
                        }
                    }
                }
                val customView =
                    LayoutInflater.from(context).inflate(R.layout.item_scene_tab_layout, null)
                val textView = customView.findViewById<TextView>(R.id.tvTabName)
                // A null scene name shows as an empty tab.
                textView.text = sceneList[index].name ?: ""
                commonPagerTitleView.setContentView(customView)
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(
                            index: Int,
                            totalCount: Int
                        ) {
                            // Selection is shown only by background and text colour;
                            // onLeave/onEnter are empty, so the style switches at once with no
                            // blend during swipes.
                            textView.setBackgroundResource(R.drawable.scene_tab_selected_bg)
                            textView.setTextColor(Color.WHITE)
                        }

                        override fun onDeselected(
                            index: Int,
                            totalCount: Int
                        ) {
                            textView.setBackgroundResource(R.drawable.scene_tab_normal_bg)
                            textView.setTextColor(Color.parseColor("#838EA3"))
                        }

                        override fun onLeave(
                            index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                        ) {
                        }
                    }
                // Clicking a tab only moves the pager; the page-change callback then updates the
                // navigator and checks the page.
                commonPagerTitleView.setOnClickListener { view ->
                    binding.viewPager.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator line is drawn.
                return null
            }
        }
        binding.headerLayout.sceneIndicator.navigator = commonNavigator

        // A new adapter is set on each rebuild, so pages are created again for the new scene list;
        // a null code is passed as "".
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = sceneList.size

            override fun createFragment(position: Int): Fragment {
                return AiAssistantContentFragment.newInstance(sceneList[position].code ?: "")
            }
        }
        // Keeps up to two pages on each side of the current one created.
        binding.viewPager.offscreenPageLimit = 2
        
        // 根据 default_scene 查找对应的索引
        var currentIndex = sceneList.indexOfFirst { it.code == defaultSceneCode }
        if (currentIndex < 0) {
            currentIndex = 0 // 如果找不到，默认选中第一个
        }
        
        // 先设置 ViewPager 的当前项
        binding.viewPager.setCurrentItem(currentIndex, false)
        // 再设置指示器的选中状态
        commonNavigator.onPageSelected(currentIndex)

        // Drops the callback from a previous rebuild before adding the new one.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object :
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Forwards scroll progress so the tab strip follows the swipe.
                binding.headerLayout.sceneIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                // Keeps tab styling in step with swipes, then checks whether the newly shown page
                // needs data.
                commonNavigator.onPageSelected(position)

                // 切换 tab 后检查并刷新
                checkCurrentChildFragmentAndRefresh()
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.headerLayout.sceneIndicator.onPageScrollStateChanged(state)
            }
        }
        pageChangeCallback?.let { binding.viewPager.registerOnPageChangeCallback(it) }
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the persona request after the view is created.
         */
        @JvmStatic
        fun newInstance() = AiAssistantFragment()
    }
}
