/*
 * Lists the signed-in user's favorited passages with pull-to-refresh and load-more, and opens a
 * passage's detail screen when one is tapped. onCreate sets up the list and its listeners and
 * makes the first request. Refresh and load-more both go through getListData, which keeps the
 * pageNo cursor and passes each page to setListData. A failed load-more steps pageNo back, so the
 * same page is requested again.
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
import com.briviza.ttwa.adapter.PassageItemAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.PassageBean
import com.briviza.ttwa.databinding.ActivityFavoritePassageBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isLogin
import rxhttp.RxHttp

class FavoritePassageActivity : BindActivity<ActivityFavoritePassageBinding>() {

    private var pageNo = 1 //当前页面

    private val adapterList = PassageItemAdapter()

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
        adapterList.addHeaderView(View(this).apply {
            layoutParams = RecyclerView.LayoutParams(getDp(1), getDp(1))
        })
        // The item is looked up with getItemOrNull, so a tap on a position with no item does
        // nothing.
        adapterList.setOnItemClickListener { _, _, position ->
            adapterList.getItemOrNull(position)?.let {
                openPassageDetail(this, it.id ?: "")
            }
        }
        binding.emptyView.showLoadingView()
        getListData()
    }

    /**
     * With needRefresh true the request restarts from page 1; with false it asks for the next
     * page. Without a login nothing is requested, pageNo is left unchanged and the list is
     * cleared.
     */
    private fun getListData(needRefresh: Boolean = true) {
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
        val params = ParamsString("app/special_text/collect_list").add("pageNo", pageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(PassageBean::class.java)
            .lifeOnMain(this)
            .subscribe(
                {
                    // A response that arrives after the activity is finishing or destroyed is
                    // dropped before any view is touched.
                    if (isDestroyed || isFinishing) return@subscribe
                    progressDialog.dismiss()
                    binding.refreshView.isRefreshing = false
                    val data = it.list
                    // Only an empty first page shows the no-data state and returns early. Any
                    // other response hides the empty view and goes to setListData, even when a
                    // later page is empty.
                    if (pageNo == 1 && (data == null || data.isEmpty())) {
                        binding.emptyView.showEmptyView("暂无相关数据").also {
                            adapterList.setList(null)
                        }
                        return@subscribe
                    }
                    binding.emptyView.dismiss()
                    setListData(adapterList, it)
                },
                {
                    binding.refreshView.isRefreshing = false
                    // pageNo above 1 means a load-more failed: pageNo steps back (say from 3 to 2)
                    // and the adapter marks the load-more as failed, keeping its items. A failed
                    // first page instead clears the list and shows the error message.
                    if (pageNo > 1) {
                        pageNo--
                        adapterList.loadMoreModule.loadMoreFail()
                    } else {
                        adapterList.setList(null)
                        binding.emptyView.showErrorView(it.message)
                    }
                }
            )
    }

    override fun getViewBinding() = ActivityFavoritePassageBinding.inflate(layoutInflater)
}
