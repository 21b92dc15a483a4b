/*
 * Shows a paged list of paid copywriting items for the logged-in user. Pull-to-refresh and
 * load-more both go through getListData, which moves the shared pageNo counter and restores it if
 * the request fails. On success, each item gets a view type from res_type and its thumbnail count
 * before it reaches CWListAdapter.
 */
package com.briviza.ttwa.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.databinding.ActivityPaidCwBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isLogin
import rxhttp.RxHttp

/**
 * 已付费用 文案
 */
class PaidCWActivity : BindActivity<ActivityPaidCwBinding>() {
    override fun getViewBinding(): ActivityPaidCwBinding {
        return ActivityPaidCwBinding.inflate(layoutInflater)
    }

    private var pageNo = 1
    private var adapterList = CWListAdapter(300)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        //分割线
        DividerDecoration.builder(this)
            .color(Color.TRANSPARENT)
            .size(getDp(4))
            .build()
            .addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapterList

        binding.refreshView.setOnRefreshListener {
            getListData()
        }
        adapterList.loadMoreModule.isEnableLoadMore = true
        // Load-more asks for the next page; refresh uses the default true and restarts at page 1.
        adapterList.loadMoreModule.setOnLoadMoreListener {
            getListData(false)
        }

        val view = View(this)
        view.layoutParams = RecyclerView.LayoutParams(getDp(1), getDp(1))
        adapterList.addHeaderView(view)

        // This loading view stays until a response dismisses it or a later call shows the empty or
        // error view.
        binding.emptyView.showLoadingView()
        getListData()
    }

    private fun getListData(refresh: Boolean = true) {
        // When logged out, the list is cleared and no request is made, so pageNo keeps its value.
        if (!isLogin(this)) {
            adapterList.setList(null)
            binding.emptyView.showEmptyView(R.mipmap.empty_not_login, "您还未登录")
            return
        }

        // This copy lets the error branch undo the change. For example, pageNo 2, then a load-more
        // sets 3 and fails, so pageNo goes back to 2 and the next load-more asks for page 3 again.
        val lastPageNo = pageNo
        pageNo = if (refresh) {
            1
        } else {
            pageNo + 1
        }

        val params = ParamsString("app/copywriting/single_bug_list")
            .add("pageNo", pageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(CopywritingBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                binding.refreshView.isRefreshing = false

                binding.emptyView.dismiss()
                val list = it.list
                // When the server omits pageSize, 30 is used for the end-of-list check below.
                val pageSize = it.pageSize ?: 30
                list?.forEach { item ->
                    val thumbnailSize = item.thumbnail?.size ?: 0
                    // res_type 0 maps to 101 and res_type 2 maps to 104. Any other res_type maps
                    // to 103 with more than one thumbnail, otherwise 102. For example, res_type 1
                    // with 3 thumbnails gives 103, and with a null thumbnail list it gives 102.
                    if (item.res_type == 0) {
                        item.itemType = 101
                    } else if (item.res_type == 2) {
                        item.itemType = 104
                    } else if (thumbnailSize > 1) {
                        item.itemType = 103
                    } else {
                        item.itemType = 102
                    }
                }

                // Page 1 replaces the adapter data, and an empty first page returns before the
                // load-more state is touched. Later pages append, and a null list appends nothing.
                when (pageNo == 1) {
                    true -> {
                        if (list.isNullOrEmpty()) {
                            binding.emptyView.showEmptyView()
                            adapterList.setList(null)
                            return@subscribe
                        }
                        adapterList.setList(list)
                    }

                    else -> {
                        adapterList.addData(list.orEmpty())
                    }
                }

                // A short page ends paging. With pageSize 30, a page of 12 items calls
                // loadMoreEnd(true), while 30 items calls loadMoreComplete. A null list counts as
                // 0.
                if ((list?.size ?: 0) < pageSize) {
                    adapterList.loadMoreModule.loadMoreEnd(true)
                } else {
                    adapterList.loadMoreModule.loadMoreComplete()
                }

            }, {
                binding.refreshView.isRefreshing = false
                pageNo = lastPageNo
                // If nothing is shown yet, the error view replaces the list. A failed load-more
                // marks the footer as failed. A failed refresh with existing data only stops the
                // spinner.
                if (adapterList.data.isEmpty()) {
                    adapterList.setList(null)
                    binding.emptyView.showErrorView(it.message)
                } else if (!refresh) {
                    adapterList.loadMoreModule.loadMoreFail()
                }
            })
    }
}
