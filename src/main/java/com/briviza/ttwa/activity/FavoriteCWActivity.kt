/*
 * Shows the signed-in user's paged list of favorited copywriting entries, with pull-to-refresh and
 * load-more. onCreate sets up the list and its listeners, then makes the first request. Both
 * listeners go through getListData, which owns the pageNo cursor. Each page gets its item types
 * set from resource type and thumbnail count before it is passed to setListData.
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
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.databinding.ActivityFavoriteCwBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isLogin
import rxhttp.RxHttp

class FavoriteCWActivity : BindActivity<ActivityFavoriteCwBinding>() {

    /**
     * Page cursor for the next request: set to 1 on refresh, advanced on load-more, and stepped
     * back when a load-more fails.
     */
    private var pageNo = 1 //当前页面

    private val adapterList = CWListAdapter(300)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        DividerDecoration.builder(this).color(Color.TRANSPARENT).size(getDp(4))
            .build().addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapterList
        //下拉刷新
        binding.refreshView.setOnRefreshListener {
            getListData()
        }
        //上拉加载更多
        adapterList.loadMoreModule.apply {
            isEnableLoadMore = true
            setOnLoadMoreListener {
                getListData(false)
            }
        }

        // Adds a blank view, 1dp on each side, as the adapter's header ahead of every item.
        adapterList.addHeaderView(View(this).apply {
            layoutParams = RecyclerView.LayoutParams(getDp(1), getDp(1))
        })
        binding.emptyView.showLoadingView()
        getListData()
    }

    /**
     * With needRefresh true (the default) the request restarts at page 1; with false it asks for
     * the page after the current one.
     */
    private fun getListData(needRefresh: Boolean = true) {
        // Without a login no request is sent and pageNo stays as it was; the list is cleared and
        // the not-logged-in empty state is shown.
        if (!isLogin(this)) {
            adapterList.setList(null)
            binding.emptyView.showEmptyView(R.mipmap.empty_not_login, "您还未登录")
            return
        }

        if (needRefresh) {
            pageNo = 1
        } else {
            pageNo++
        }
        val params = ParamsString("app/copywriting/collect_list").add("pageNo", pageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(CopywritingBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                binding.refreshView.isRefreshing = false
                binding.emptyView.dismiss()

                val data = it.list
                //按资源类型和图片数量确定条目类型
                data?.forEach { d ->
                    val size = d.thumbnail?.size ?: 0
                    // The checks run in this order: res_type 0 gives 101, res_type 2 gives 104,
                    // then more than one thumbnail gives 103, and anything else gives 102. For
                    // example, res_type 1 with three thumbnails gives 103, and with a null
                    // thumbnail list (counted as 0) it gives 102.
                    d.itemType = if (d.res_type == 0) {
                        101
                    } else if (d.res_type == 2) {
                        104
                    } else if (size > 1) {
                        103
                    } else {
                        102
                    }
                }
                // Only an empty first page shows the empty state; an empty later page still goes
                // to setListData.
                if (pageNo == 1 && (data == null || data.isEmpty()))
                    binding.emptyView.showEmptyView().also {
                        adapterList.setList(null)
                    }
                else setListData(adapterList, it)
            }, {
                // A failed first page clears the list; a failed load-more keeps it and steps back a page.
                binding.refreshView.isRefreshing = false
                // For example, a load-more from page 2 asks for page 3; if that fails, pageNo
                // drops back to 2, so the next load-more asks for page 3 again.
                if (pageNo > 1) {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                } else {
                    adapterList.setList(null)
                    binding.emptyView.showErrorView(it.message)
                }
            })
    }

    override fun getViewBinding() = ActivityFavoriteCwBinding.inflate(layoutInflater)

}
