/*
 * Home topic screen: a grid header of tool entries above a paged list of copywriting items, both
 * filled first from Preferences caches and then from two POST requests. onViewCreated wires the
 * header clicks, load-more and pull-to-refresh, then runs loadCache followed by getRecommendTopic
 * and getRecommendTopicContent. The field pageNo is shared by load-more, refresh and the content
 * request, which reads it to pick the page and rolls it back when a later page fails. Only
 * non-empty responses are written back to the caches: the whole header payload, and the first
 * content page.
 */
package com.briviza.ttwa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.MakeActivity
import com.briviza.ttwa.activity.MarketingAlbumActivity
import com.briviza.ttwa.activity.PassageActivity
import com.briviza.ttwa.activity.PhotoEditActivity
import com.briviza.ttwa.activity.PuzzleListActivity
import com.briviza.ttwa.activity.QuotationActivity
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.adapter.ToolBoxAdapter
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ListBean
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.bean.ToolBoxWrapperBean
import com.briviza.ttwa.databinding.FragmentTopicBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.openAct
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.LoginUtil
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.views.CustomAgreementPop
import rxhttp.RxHttp

/**
 * The adapters and pageNo are fields, so they outlive the view and keep their data if
 * onViewCreated runs again.
 */
class TopicFragment : BaseFragment<FragmentTopicBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): TopicFragment {
            val fragment = TopicFragment()
            return fragment
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTopicBinding {
        return FragmentTopicBinding.inflate(layoutInflater)
    }

    private lateinit var headerView: View
    private val adapterHeader = ToolBoxAdapter()
    private val adapterList = CWListAdapter()
    /**
     * One-based page index sent as pageNo, with a fixed page size of 10; it is raised before a
     * load-more request and reset to 1 on refresh.
     */
    private var pageNo = 1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a BaseActivity host nothing below is set up, so the screen stays unbound.
        val context = activity as? BaseActivity ?: return
        binding.emptyTopic.showLoadingView()
        binding.recyclerTopic.layoutManager = LinearLayoutManager(context)
        binding.recyclerTopic.adapter = adapterList
        //头部
        headerView = LayoutInflater.from(context).inflate(R.layout.header_topic_frag_list_layout, null)
        headerView.findViewById<RecyclerView>(R.id.recyclerHeader).let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.adapter = adapterHeader
            recyclerView.requestDisallowInterceptTouchEvent(false)
            adapterHeader.setOnItemClickListener { adapter, view, position ->
                if (Preferences.isScanMode(context)) {
                    XPopup.Builder(context)
                        .asCustom(CustomAgreementPop(context) {
                            LoginUtil.initSdks(context.application)
                            openAct(context, MainActivity::class.java)
                            context.finish()
                        })
                        .show()
                    return@setOnItemClickListener
                }
                if (!isLogin(context)) {
                    showLoginPop(context)
                    return@setOnItemClickListener
                }
                // Skips clicks whose position has no item in the header data.
                val item = adapterHeader.getItemOrNull(position) ?: return@setOnItemClickListener
                // Each tool is chosen by its alias string; any alias not listed shows a toast
                // instead of opening a screen.
                when (item.alias) {
                    "special_text" -> openAct(context, PassageActivity::class.java)
                    "rqyl" -> openAct(context, QuotationActivity::class.java)
                    "tpcl" -> openAct(context, PhotoEditActivity::class.java)
                    "pyqpt" -> openAct(context, PuzzleListActivity::class.java)
                    "marketing_album" -> openAct(context, MarketingAlbumActivity::class.java)
                    "wx_no_fold" -> CommonWebAct.openWebActivity(context, "朋友圈不折叠", "https://web.example/app/wx_no_fold/index")
                    "ai_create" -> openAct(context, MakeActivity::class.java)
                    else -> toast(context, "请升级版本使用！")
                }
            }
        }
        // Clears headers left from an earlier view so that this header is not added twice to the
        // same adapter.
        adapterList.removeAllHeaderView()
        //添加头部
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(12.getDp(), 12.getDp(), 12.getDp(), 12.getDp())
        headerView.layoutParams = layoutParams
        adapterList.addHeaderView(headerView, -1, LinearLayout.VERTICAL)
        //设置分页加载
        adapterList.loadMoreModule.isEnableLoadMore = true
        // Advances the page before the request; getRecommendTopicContent moves it back if that
        // page fails.
        adapterList.loadMoreModule.setOnLoadMoreListener {
            pageNo += 1
            getRecommendTopicContent()
        }
        //下拉刷新
        binding.refreshTopic.setOnRefreshListener {
            // Refresh restarts from the first page and reloads the header too.
            pageNo = 1
            getRecommendTopic()
            getRecommendTopicContent()
        }
        //加载缓存
        loadCache()
        //加载云端数据
        getRecommendTopic()
        getRecommendTopicContent()
    }

    private fun loadCache() {
        val toolBoxConfig = Preferences.getTopicHeaderCache(requireActivity())
        // A blank or missing cache, or JSON that fails to parse, leaves the header as it is; parse
        // errors are only printed.
        if (!toolBoxConfig.isNullOrBlank()) {
            try {
                val wrapperBean = Gson().fromJson(toolBoxConfig, ToolBoxWrapperBean::class.java)
                val list = wrapperBean?.items ?: listOf()
                if (list.isNotEmpty()) {
                    adapterHeader.setList(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val topicContentCache = Preferences.getTopicContentCache(requireActivity())
        if (!topicContentCache.isNullOrBlank()) {
            try {
                // A TypeToken subclass is used because a plain Class cannot carry the
                // CopywritingBean element type of the generic ListBean.
                val bean = Gson().fromJson<ListBean<CopywritingBean>>(topicContentCache, CopywritingListTypeToken().type)
                val list = bean?.list ?: arrayListOf()
                if (list.isNotEmpty()) {
                    binding.emptyTopic.dismiss()
                    // Sets itemType on each bean in place, and the list returned by map is unused.
                    // res_type is checked before thumbnails: res_type 0 with three thumbnails
                    // gives 101, res_type 2 gives 104, any other res_type with two or more
                    // thumbnails gives 103, and with zero or one gives 102.
                    list.map {
                        it.itemType = when {
                            it.res_type == 0 -> {
                                101
                            }
                            it.res_type == 2 -> {
                                104
                            }
                            (it.thumbnail?.size ?: 0) > 1 -> {
                                103
                            }
                            else -> {
                                102
                            }
                        }
                    }
                    adapterList.setListData(bean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getRecommendTopic() {
        val params = ParamsString("app/toolbox/list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(ToolBoxWrapperBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ payload ->
                val list = payload.items ?: listOf()
                adapterHeader.setList(list)
                if (list.isNotEmpty()) {
                    // The whole payload is stored, matching what loadCache parses as
                    // ToolBoxWrapperBean.
                    Preferences.setTopicHeaderCache(requireActivity(), Gson().toJson(payload))
                }
            }, PostBeanErrorConsumer<ToolBoxWrapperBean>())
    }

    private fun getRecommendTopicContent() {
        val params = ParamsString("app/copywriting/recommend_list")
            .add("pageNo", pageNo.toString())
            .add("pageSize", "10")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(CopywritingBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ payload ->
                binding.refreshTopic.isRefreshing = false
                // firstPage is read from pageNo when the response arrives, so it decides whether
                // the list is reset and whether the cache is written.
                val firstPage = pageNo == 1
                val list = payload.list ?: arrayListOf()
                binding.emptyTopic.dismiss()
                // An empty first page shows the empty view only when the header also has no tools;
                // otherwise the list is cleared and the header stays visible.
                if (list.isEmpty() && firstPage) {
                    if (adapterHeader.data.isEmpty()) {
                        binding.emptyTopic.showEmptyView("数据为空！")
                        adapterList.setList(null)
                        // Returns before anything is written to the cache.
                        return@subscribe
                    }
                    adapterList.setList(null)
                } else {
                    // Same itemType mapping as in loadCache, so cached and fresh items pick the
                    // same layout.
                    list.map {
                        it.itemType = when {
                            it.res_type == 0 -> {
                                101
                            }
                            it.res_type == 2 -> {
                                104
                            }
                            (it.thumbnail?.size ?: 0) > 1 -> {
                                103
                            }
                            else -> {
                                102
                            }
                        }
                    }
                    adapterList.setListData(payload)
                    // The else branch is also reached by an empty later page, so this check keeps
                    // later pages and empty results out of the cache.
                    if (firstPage && list.isNotEmpty()) {
                        Preferences.setTopicContentCache(requireActivity(), Gson().toJson(payload))
                    }
                }
            }, {
                binding.refreshTopic.isRefreshing = false
                // Rolling back lets the next load-more retry the same page: if page 3 fails,
                // pageNo returns to 2 and the next scroll asks for 3 again. A failed first page
                // has nothing to roll back.
                if (pageNo > 1) {
                    pageNo -= 1
                    adapterList.loadMoreModule.loadMoreFail()
                }
                // The error view appears only when the list holds nothing, so content from cache
                // or earlier pages stays visible after a failure.
                if (adapterList.data.isEmpty()) {
                    binding.emptyTopic.showEmptyView(it.message ?: "topic list return error")
                    adapterList.setList(null)
                }
            })
    }
}
