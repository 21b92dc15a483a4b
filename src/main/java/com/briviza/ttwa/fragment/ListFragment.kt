/*
 * Shows a paged list of CopywritingBean items for the one category id passed in its arguments.
 * When the view is created, it first fills the list from a Preferences cache and then asks the
 * server for page 1. Pull-to-refresh and taps on the empty view restart at page 1, while the
 * adapter's load-more asks for the next page. Before any item reaches the adapter, it gets a view
 * type chosen from res_type and its thumbnail count. A non-empty first page from the server is
 * written back as the cache, and scrolling this list switches off paging in an enclosing
 * HomeFragment.
 */
package com.briviza.ttwa.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ListBean
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.databinding.FragmentListBinding
import com.briviza.ttwa.dp
import com.briviza.ttwa.utils.Preferences
import rxhttp.RxHttp

private const val PARAM_ID = "params_id"

/**
 * 分类列表Fragment
 */
class ListFragment : BaseFragment<FragmentListBinding>() {

    private val adapterList = CWListAdapter()

    /**
     * Page counter shared by every request. A refresh sets it to 1, each load-more raises it
     * before sending, and a failed load-more lowers it again.
     */
    private var pageNo: Int = 0

    /**
     * Category id read from the arguments. It is sent as-is as category_id, but a null id becomes
     * "" in the cache key.
     */
    private var typeId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            typeId = it.getString(PARAM_ID)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentListBinding {
        return FragmentListBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        val divider = DividerDecoration.builder(requireActivity())
            .color(Color.TRANSPARENT)
            .size(4.dp)
            .build()
        divider.addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapterList

        binding.refreshView.setOnRefreshListener {
            getListData(true)
        }

        adapterList.loadMoreModule.setOnLoadMoreListener { getListData(false) }
        adapterList.loadMoreModule.isEnableLoadMore = true

        //添加1dp的头部View
        val headerView = View(requireActivity())
        headerView.layoutParams = RecyclerView.LayoutParams(1.dp, 1.dp)
        adapterList.addHeaderView(headerView)

        binding.emptyView.showLoadingView()
        binding.emptyView.setOnClickListener {
            getListData(true)
        }
        binding.recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            // Lets the parent HomeFragment page only while this list is idle, so dragging the list
            // does not also swipe the parent. Nothing happens if the parent is not a HomeFragment.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (parentFragment as? HomeFragment)?.enablePageScroll(newState == RecyclerView.SCROLL_STATE_IDLE)
            }
        })
        // The cache is loaded before the network request, so stored content can appear before the
        // server answers.
        loadCache()
        getListData(true)
    }

    private fun loadCache() {
        val cacheStr = Preferences.getCategoryListCache(requireActivity(), typeId ?: "")
        if (!cacheStr.isNullOrBlank()) {
            try {
                val itemType = object : TypeToken<ListBean<CopywritingBean>>() {}.type
                val listBean = Gson().fromJson<ListBean<CopywritingBean>?>(cacheStr, itemType)
                // Only a non-empty cached list hides the loading view; otherwise loading stays
                // shown until the request ends. Malformed cached JSON is caught and only printed.
                if (!listBean?.list.isNullOrEmpty()) {
                    binding.emptyView.dismiss()
                    listBean?.apply {
                        list?.forEach {
                            val size = it.thumbnail?.size ?: 0
                            // Example: res_type 1 with three thumbnails gives 103, and with one or
                            // no thumbnail gives 102. For res_type 0 and 2, the thumbnails are
                            // ignored.
                            it.itemType = when (it.res_type) {
                                0 -> 101
                                2 -> 104
                                else -> if (size > 1) 103 else 102
                            }
                        }
                    }
                    adapterList.setListData(listBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getListData(refresh: Boolean) {
        // Example: a refresh sets pageNo to 1, the next load-more makes it 2, and if that request
        // fails it goes back to 1.
        pageNo = if (refresh) 1 else ++pageNo
        val params = ParamsString("app/copywriting/category_list")
            .add("pageNo",pageNo.toString())
            .add("category_id",typeId)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(CopywritingBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({
                binding.refreshView.isRefreshing = false
                binding.emptyView.dismiss()
                val listData = it.list
                listData?.forEach {
                    val size = it.thumbnail?.size ?: 0
                    it.itemType = when (it.res_type) {
                        0 -> 101
                        2 -> 104
                        else -> if (size > 1) 103 else 102
                    }
                }

                // An empty first page clears the adapter and shows the empty view. An empty later
                // page still goes to setListData.
                if (pageNo == 1 && listData?.isEmpty() == true) {
                    binding.emptyView.showEmptyView()
                    adapterList.setList(null)
                } else {
                    adapterList.setListData(it)
                    //第一页数据才做缓存
                    if (pageNo == 1 && !listData.isNullOrEmpty()) {
                        Preferences.setCategoryListCache(requireActivity(), typeId ?: "", Gson().toJson(it))
                    }
                }
            }, {
                binding.refreshView.isRefreshing = false
                // Only a failed load-more rolls back pageNo and marks load-more failed; a failed
                // refresh leaves pageNo at 1.
                if (!refresh) {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                }
                // The error view appears only when the adapter holds nothing, so cached or earlier
                // pages stay visible after a failure.
                if (adapterList.data.isEmpty()) {
                    adapterList.setList(null)
                    binding.emptyView.showErrorView(it.message)
                }
            })

    }


    companion object {
        @JvmStatic
        fun newInstance(typeId: String) =
            ListFragment().apply {
                // Stores typeId in the arguments Bundle, where onCreate reads it back, including
                // after the system re-creates the fragment.
                arguments = Bundle().apply {
                    putString(PARAM_ID, typeId)
                }
            }
    }
}
