/*
 * Shows a paged list of paid passages for the logged-in user, and tapping a row opens the passage
 * detail by its id. Refresh and load-more share getListData and the pageNo counter. Appending and
 * end-of-list handling are left to the setListData extension. If a load-more fails, the page
 * counter is decremented rather than restored from a saved copy.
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
import com.briviza.ttwa.databinding.ActivityPaidPassageBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isLogin
import rxhttp.RxHttp

/**
 * 已付费用 文章
 */
class PaidPassageActivity : BindActivity<ActivityPaidPassageBinding>() {
    override fun getViewBinding(): ActivityPaidPassageBinding {
        return ActivityPaidPassageBinding.inflate(layoutInflater)
    }

    private var pageNo: Int = 1
    private var adapterList = PassageItemAdapter()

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
        adapterList.loadMoreModule.setOnLoadMoreListener {
            getListData(false)
        }

        val view = View(this)
        view.layoutParams = RecyclerView.LayoutParams(getDp(1), getDp(1))
        adapterList.addHeaderView(view)

        adapterList.setOnItemClickListener { _, _, position ->
            val item = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            // A missing id is passed on as an empty string.
            openPassageDetail(this, item.id ?: "")
        }

        binding.emptyView.showLoadingView()
        getListData()
    }

    private fun getListData(refresh: Boolean = true) {
        if (!isLogin(this)) {
            adapterList.setList(null)
            binding.emptyView.showEmptyView(R.mipmap.empty_not_login, "您还未登录")
            return
        }

        // Refresh restarts at page 1, and load-more moves to the next page, for example 2 to 3.
        pageNo = if (refresh) 1 else pageNo + 1
        val params = ParamsString("app/special_text/single_bug_list")
            .add("pageNo", pageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(PassageBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                //先判断Activity是否正在销毁
                if (isDestroyed || isFinishing) {
                    return@subscribe
                }
                progressDialog.dismiss()
                binding.refreshView.isRefreshing = false

                val list = it.list
                // An empty first page shows the empty view and returns before setListData is
                // reached.
                if (pageNo == 1 && list.isNullOrEmpty()) {
                    binding.emptyView.showEmptyView("暂无相关数据")
                    adapterList.setList(null)
                    return@subscribe
                }
                binding.emptyView.dismiss()
                // The whole response bean is passed on, not just its list.
                adapterList.setListData(it)

            }, {
                binding.refreshView.isRefreshing = false
                // pageNo above 1 can only come from load-more, so it is stepped back, for example
                // 3 to 2, and the footer is marked failed. A page 1 failure clears the list and
                // shows the error view even if items were shown before.
                if (pageNo > 1) {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                } else {
                    adapterList.setList(null)
                    binding.emptyView.showErrorView(it.message)
                }
            })
    }
}
