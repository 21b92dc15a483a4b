/*
 * Shows a paged, two-column staggered grid of scene items for one type id. The id arrives through
 * the fragment arguments set by newInstance, is read in onCreate and is sent with every list
 * request. getListData handles both pull-to-refresh and load-more, keeping the page counter in
 * pageNo and either showing the empty view or passing the response to the adapter. Item taps open
 * a web detail page for logged-in users and the login pop otherwise. A SceneCWActivity host has
 * its own page scrolling switched on or off as the list's scroll state changes.
 */
package com.briviza.ttwa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.SceneCWActivity
import com.briviza.ttwa.adapter.SceneListAdapter
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.SceneBean
import com.briviza.ttwa.databinding.FragmentListBinding
import rxhttp.RxHttp

/**
 * The same key is used by newInstance to store the type id and by onCreate to read it back.
 */
private const val PARAM_ID = "params_id"

class SceneFragment : BaseFragment<FragmentListBinding>() {

    /**
     * This stays null when the fragment was built without arguments, and the null value is then
     * passed into the request params unchanged.
     */
    private var typeId: String? = null

    /**
     * This holds the last requested page: 0 before any load, 1 after a refresh, and one higher for
     * each load-more.
     */
    private var pageNo = 0

    private val adapterList = SceneListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            typeId = it.getString(PARAM_ID)
        }
    }

    companion object {
        /**
         * @param typeId 分类id
         */
        @JvmStatic
        fun newInstance(typeId: String) =
            SceneFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_ID, typeId)
                }
            }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentListBinding =
        FragmentListBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.run {
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            adapter = adapterList
        }
        binding.refreshView.setOnRefreshListener {
            getListData()
        }
        adapterList.loadMoreModule.run {
            isEnableLoadMore = true
            setOnLoadMoreListener { getListData(false) }
        }
        adapterList.addHeaderView(View(requireActivity()).apply {
            layoutParams = RecyclerView.LayoutParams(getDp(1), getDp(1))
        })
        // The loading view stays up until the first response arrives, and tapping the empty view
        // retries with a full refresh.
        binding.emptyView.showLoadingView()
        binding.emptyView.setOnClickListener { getListData() }

        // The host's page scrolling is enabled only while the list is idle and disabled while it
        // is dragged or settling; a host of any other type is left alone.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (activity as? SceneCWActivity)?.enablePageScroll(newState == RecyclerView.SCROLL_STATE_IDLE)
            }
        })
        // getItemOrNull skips positions that are no longer in the list, and nothing happens once
        // the fragment is detached.
        adapterList.setOnItemClickListener { _, _, position ->
            activity?.let { act ->
                (adapterList.getItemOrNull(position))?.let { item ->
                    if (act.isLogin()) {
                        val id = item.id
                        CommonWebAct.openWebActivity(
                            act,
                            "文案详情",
                            "https://scene.example/app/scene/detail",
                            "sid",
                            id ?: ""
                        )
                    } else {
                        act.showLoginPop()
                    }
                }
            }
        }
        getListData()
    }

    /**
     * 获取场景列表，refresh 为 true 时从第一页加载
     */
    private fun getListData(refresh: Boolean = true) {
        // This returns before pageNo changes, so a detached fragment leaves the counter where it
        // was.
        val activity = activity ?: return
        // For example, after pages 1 and 2 have loaded, a load-more requests page 3; if that
        // fails, the error branch steps pageNo back to 2.
        pageNo = if (refresh) 1 else pageNo + 1
        val params = ParamsString("app/scene/list")
            .add("pageNo", pageNo.toString())
            .add("typeId", typeId)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(SceneBean::class.java)
            .lifeOnMain(activity)
            .subscribe({
                binding.refreshView.isRefreshing = false
                // Only an empty first page shows the empty view; an empty later page still goes to
                // setListData.
                if (pageNo == 1 && it.list.isNullOrEmpty()) {
                    binding.emptyView.showEmptyView()
                    adapterList.setList(null)
                } else {
                    binding.emptyView.dismiss()
                    adapterList.setListData(it)
                }
            }, {
                binding.refreshView.isRefreshing = false
                if (refresh) {
                    // A failed first-page load clears the whole list and shows the error on the
                    // empty view.
                    adapterList.setList(null)
                    binding.emptyView.showErrorView(it.message)
                } else {
                    // A failed load-more keeps the rows already loaded and steps back a page.
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                }
            })
    }
}
