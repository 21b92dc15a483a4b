/*
 * Shows a paged three-column grid of topics loaded by POST requests, with pull-to-refresh,
 * load-more and a tap that opens TopicContentActivity. onCreate sets up the view and listeners,
 * then shows a loading view and requests the first page. getListData serves both refresh and
 * load-more: it tracks pageNo, replaces or appends rows, and decides from the page size whether
 * more pages remain. A failure on the first page shows an error view; a failure on a later page
 * rolls pageNo back so the page can be retried.
 */
package com.briviza.ttwa.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.TopicListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.TopicBean
import com.briviza.ttwa.databinding.ActivityTopicListBinding
import com.briviza.ttwa.getDp
import rxhttp.RxHttp

/**
 * 文章专辑列表
 */
class TopicListActivity : BindActivity<ActivityTopicListBinding>() {

    override fun getViewBinding(): ActivityTopicListBinding {
        return ActivityTopicListBinding.inflate(layoutInflater)
    }

    /**
     * Number of the page most recently requested. Refresh sets it to 1, load-more adds one, and a
     * failed load-more subtracts one again.
     */
    private var pageNo = 1
    private val adapterList = TopicListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // Transparent dividers act only as 12dp gaps, including the outer edges and the sides of
        // the grid.
        DividerDecoration.builder(this)
            .color(Color.TRANSPARENT)
            .size(12.getDp())
            .showFirstDivider()
            .showLastDivider()
            .showSideDividers()
            .build().addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapterList

        binding.refreshView.setOnRefreshListener {
            getListData()
        }

        adapterList.loadMoreModule.let { mLoadMoreModule ->
            mLoadMoreModule.isEnableLoadMore = true
            mLoadMoreModule.setOnLoadMoreListener {
                getListData(false)
            }
        }

        adapterList.setOnItemClickListener { _, _, position ->
            adapterList.getItemOrNull(position)?.let { bean ->
                TopicContentActivity.open(this, bean.id, bean.name)
            }
        }

        // The loading view stays until the first response; the success path dismisses it.
        binding.emptyView.showLoadingView()
        getListData()
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    private fun getListData(refresh: Boolean = true) {
        // For example, with pages 1 and 2 loaded, load-more requests page 3, while a refresh
        // requests page 1 again.
        pageNo = if (refresh) 1 else pageNo + 1

        ParamsString("app/copywriting_ablum/list").add("pageNo", pageNo.toString()).run {
                RxHttp.postJson(url).addAll(this.param).connectTimeout(HttpSdx.TIME_OUT).toObservableListBean(TopicBean::class.java)
            }
            .lifeOnMain(this)
            .subscribe({ data ->
                binding.refreshView.isRefreshing = false
                binding.emptyView.dismiss()

                val list = data.list
                // Falls back to 30 when the response has no pageSize.
                val pageSize = data.pageSize ?: 30
                if (pageNo == 1) {
                    // An empty first page clears the adapter and shows the empty view, skipping
                    // the load-more check below.
                    if (list.isNullOrEmpty()) {
                        binding.emptyView.showEmptyView()
                        adapterList.setList(null)
                        return@subscribe
                    }
                    adapterList.setList(list)
                } else {
                    adapterList.addData(list ?: arrayListOf())
                }
                // A short page means no more data. With pageSize 30 and 12 rows, loadMoreEnd(true)
                // is called; a full page of 30 keeps load-more active.
                if ((list?.size ?: 0) < pageSize) {
                    adapterList.loadMoreModule.loadMoreEnd(true)
                } else {
                    adapterList.loadMoreModule.loadMoreComplete()
                }
            }) { e ->
                binding.refreshView.isRefreshing = false
                if (pageNo == 1) {
                    adapterList.setList(null)
                    binding.emptyView.showErrorView(e.message)
                } else {
                    // Undoes the increment so the next load-more asks for the same page again.
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                }
            }
    }
}
