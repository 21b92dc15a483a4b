/*
 * Shows paged copywriting content for one label, passed in the "label" extra, and closes at once
 * when that extra is missing or empty. Pull-to-refresh reloads page 1, and the adapter's load-more
 * requests the next page. Both paths run through getListData, which tracks pageNo, posts the
 * request, assigns view types and hands the page to setListData. isFirsIn makes the progress
 * dialog appear only for the first load. An empty first page shows the empty view and clears the
 * adapter. Errors show the error view, and a failed load-more rolls pageNo back.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.databinding.ActivityLabelListBinding
import com.briviza.ttwa.isNullOrEmptyElse
import rxhttp.RxHttp

class LabelListActivity : BindActivity<ActivityLabelListBinding>() {

    private var label: String = ""

    private var pageNo = 1

    private var isFirsIn = true

    private var adapterList = CWListAdapter(200)

    override fun getViewBinding(): ActivityLabelListBinding = ActivityLabelListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        label = intent?.getStringExtra("label") ?: ""
        if (label.isEmpty()) {
            finish()
            return
        }

        binding.tvTitle.text = label

        binding.ivBack.setOnClickListener { finish() }

        binding.refreshView.setOnRefreshListener { getListData(true) }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapterList
        adapterList.loadMoreModule.isEnableLoadMore = true
        adapterList.loadMoreModule.setOnLoadMoreListener { getListData(false) }

        binding.emptyContent.dismiss()
        getListData()
    }

    private fun getListData(isRefresh: Boolean = true) {
        // Example: once pages 1 and 2 are loaded, a load-more sets pageNo to 3, and a refresh
        // resets it to 1.
        pageNo = if (isRefresh) 1 else pageNo + 1

        if (isFirsIn) {
            progressDialog.show()
            isFirsIn = false
        }

        val params = ParamsString("app/copywriting/label_list").add("pageNo", pageNo.toString()).add("label", label)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(CopywritingBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                progressDialog.dismiss()
                binding.refreshView.isRefreshing = false

                isFirsIn = false

                val list = it.list

                // Uses the same view-type mapping as the history screen: res_type 0 becomes 101
                // and 2 becomes 104. Otherwise an item with more than one thumbnail becomes 103,
                // and any other item becomes 102.
                list?.forEach { item ->
                    item.itemType = when {
                        item.res_type == 0 -> 101
                        item.res_type == 2 -> 104
                        (item.thumbnail?.size ?: 0) > 1 -> 103
                        else -> 102
                    }
                }

                // Only an empty first page shows the empty view; an empty later page still goes to
                // setListData.
                if(pageNo == 1 && (list.isNullOrEmpty())) {
                    binding.emptyContent.showEmptyView("暂无相关标签内容")
                    adapterList.setList(null)
                    return@subscribe
                }

                it.list = list
                binding.emptyContent.dismiss()
                adapterList.setListData(it)
            }, {
                isFirsIn = false
                if (!isRefresh) {
                    // Undoes the increment so the next load-more asks for the same page again.
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                }
                binding.emptyContent.showErrorView(isNullOrEmptyElse(it.message, "加载列表出错"))
                progressDialog.dismiss()
                binding.refreshView.isRefreshing = false
            })
    }

}
