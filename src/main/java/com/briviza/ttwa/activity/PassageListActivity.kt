/*
 * Shows a paged list of passages for the album whose id arrives in the intent, and opens a
 * passage's detail when its row is tapped. Pull-to-refresh, load-more and the first load all call
 * getListData. That method sets pageNo and posts it with the album id. Its callback then shows an
 * empty or error view or passes the page to setListData. pageNo is shared state across these calls
 * and is rolled back when a load-more request fails.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.PassageItemAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.PassageBean
import com.briviza.ttwa.databinding.ActivityPassageListBinding
import com.briviza.ttwa.isNullOrEmptyElse
import rxhttp.RxHttp

class PassageListActivity : BindActivity<ActivityPassageListBinding>() {

    /**
     * Starts at 1 and is set only by getListData: a refresh resets it and a load-more adds one.
     */
    private var pageNo = 1 //当前页码
    /**
     * Makes the progress dialog appear only for the first request, not for later refreshes or
     * load-more.
     */
    private var isFirstIn = true
    private var typeId = ""
    private val adapterList = PassageItemAdapter()
    override fun getViewBinding(): ActivityPassageListBinding =
        ActivityPassageListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        typeId = intent?.getStringExtra("id") ?: ""
        // Without an album id there is nothing to request, so the screen closes. The return
        // matters because finish() does not stop the rest of onCreate from running.
        if (typeId.isEmpty()) {
            finish()
            return
        }
        val title = intent?.getStringExtra("title") ?: ""
        binding.tvTitle.text = title
        binding.ivBack.setOnClickListener { finish() }
        binding.refreshView.setOnRefreshListener {
            getListData()
        }
        adapterList.loadMoreModule.isEnableLoadMore = true
        adapterList.loadMoreModule.setOnLoadMoreListener {
            getListData(false)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapterList
        adapterList.setOnItemClickListener { _, _, position
            ->
            val bean = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            openPassageDetail(this, bean.id ?: "")
        }
        getListData()
    }

    /**
     * 获取列表数据
     */
    private fun getListData(isRefresh: Boolean = true) {
        // Example: after pages 1 and 2 have loaded, pageNo is 2, so a load-more asks for page 3
        // and a refresh asks for page 1 again.
        pageNo = if (isRefresh) 1 else pageNo + 1
        if (isFirstIn) {
            progressDialog.show()
            isFirstIn = false
        }
        val params = ParamsString("app/special_text/album_list")
            .add("pageNo", pageNo.toString())
            .add("album_id", typeId)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(PassageBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                // The response can arrive after the screen has started closing, so the callback
                // skips touching views in that case.
                if (isDestroyed || isFinishing) {
                    return@subscribe
                }
                progressDialog.dismiss()
                binding.refreshView.isRefreshing = false
                val list = it.list
                // An empty result counts as "no data" only on the first page. An empty later page
                // still goes to setListData.
                if (pageNo == 1) {
                    if (list.isNullOrEmpty()) {
                        binding.emptyContent.showEmptyView("暂无相关数据")
                        adapterList.setList(null)
                        return@subscribe
                    }
                }
                binding.emptyContent.dismiss()
                adapterList.setListData(it)
            }, {
                if (isDestroyed || isFinishing) {
                    return@subscribe
                }
                progressDialog.dismiss()
                binding.refreshView.isRefreshing = false
                if (!isRefresh) {
                    // This steps back to the last page that loaded, so the next load-more asks for
                    // the same page again. For example, if page 3 fails, pageNo returns to 2 and
                    // the retry requests 3.
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                    return@subscribe
                }
                // Only a failed refresh or first load reaches this line, and it shows the error
                // message or a fallback text.
                binding.emptyContent.showErrorView(it.message.isNullOrEmptyElse("获取数据失败"))
            })
    }

}
