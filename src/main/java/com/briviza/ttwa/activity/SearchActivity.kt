/*
 * Searches a paged list endpoint by keyword and keeps past keywords as clickable labels saved
 * through Preferences. The keyboard's go action and label clicks start a fresh search at page 1
 * with a progress dialog, while the adapter's load-more callback fetches the next page without
 * one. Every request goes through getListData, which relies on its caller having set pageNo and
 * showLoading first.
 */
package com.briviza.ttwa.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.lxj.xpopup.util.KeyboardUtils
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.databinding.ActivitySearchBinding
import com.briviza.ttwa.dp
import com.briviza.ttwa.utils.Preferences
import rxhttp.RxHttp

class SearchActivity : BindActivity<ActivitySearchBinding>() {

    /**
     * True only for searches the user starts, so paging requests do not put the progress dialog
     * over the list.
     */
    private var showLoading = false
    /**
     * Loaded on first access; this one set is changed and saved whole after each search or clear,
     * and a repeated keyword stays a single entry.
     */
    private val searchHistory: MutableSet<String> by lazy { Preferences.getSearchHistory(this) }

    private var adapterList = CWListAdapter()
    private var pageNo = 1

    override fun getViewBinding() = ActivitySearchBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.labelsView.setLabels(ArrayList(searchHistory))
        // Puts the label's keyword in the input, because getListData reads the keyword only from
        // there.
        binding.labelsView.setOnLabelClickListener { label, data, position ->
            pageNo = 1
            showLoading = true
            binding.inputEt.setText(data as String)
            getListData()
        }
        binding.inputEt.imeOptions = EditorInfo.IME_ACTION_GO
        binding.inputEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                pageNo = 1
                showLoading = true
                getListData()
            }
            true
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        DividerDecoration.builder(this).color(Color.TRANSPARENT).size(4.dp).build()
            .addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapterList
        adapterList.addHeaderView(View(this).also { it.layoutParams = RecyclerView.LayoutParams(1.dp, 1.dp) })
        adapterList.loadMoreModule.isEnableLoadMore = true
        adapterList.loadMoreModule.setOnLoadMoreListener {
            showLoading = false
            // Advanced before the request; the error handler steps it back if this page fails.
            pageNo++
            getListData()
        }

        if (searchHistory.isEmpty()) {
            binding.historyLayout.visibility = View.GONE
        }
    }

    /**
     * Hides the keyboard for any view passed in; only the cancel_tv and delete_iv ids do anything
     * more.
     */
    fun onClick(view: View) {
        KeyboardUtils.hideSoftInput(view)
        when (view.id) {
            R.id.cancel_tv -> finish()
            R.id.delete_iv -> {
                searchHistory.clear()
                Preferences.setSearchHistory(this, searchHistory)
                binding.labelsView.setLabels(null)
                binding.historyLayout.visibility = View.GONE
            }
        }
    }

    private fun getListData() {
        val keyword = binding.inputEt.text?.toString()
        // Null or blank input stops here, so nothing is stored or requested.
        if (keyword.isNullOrBlank()) {
            return
        }
        searchHistory.add(keyword!!)
        Preferences.setSearchHistory(this, searchHistory)

        if (showLoading) {
            progressDialog.show()
        }
        val params = ParamsString("app/copywriting/search")
            .add("pageNo", pageNo.toString())
            .add("keyword", keyword)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(CopywritingBean::class.java)
            .lifeOnMain(this)
            .subscribe( {
                progressDialog.dismiss()
                binding.historyLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyView.dismiss()

                val datas = it.list
                // Falls back to 30 when the response gives no page size.
                val pageSize = it.pageSize ?: 30
                // Choose the item layout from the resource type and the number of pictures
                datas?.forEach { data ->
                    val pictureCount = data.thumbnail?.size ?: 0
                    // For example, res_type 0 gives 101 and 2 gives 104; any other type gives 103
                    // with two or more thumbnails, else 102.
                    data.itemType = when(data.res_type) {
                        0 -> 101
                        2 -> 104
                        else -> if (pictureCount > 1) 103 else 102
                    }
                }

                // Page 1 replaces the list and shows the empty view if nothing came back; later
                // pages append, and a null page adds nothing.
                if (pageNo == 1) {
                    if (datas.isNullOrEmpty()) {
                        binding.emptyView.showEmptyView(R.mipmap.search_empty_icon, "搜索内容为空")
                        adapterList.setList(null)
                        return@subscribe
                    }
                    adapterList.setList(datas)
                } else {
                    adapterList.addData(datas ?: mutableListOf())
                }

                val currentSize = datas?.size ?: 0
                // A page shorter than pageSize ends paging: with 30, a page of 12 calls
                // loadMoreEnd, while a full page of 30 allows another load.
                if (currentSize < pageSize) {
                    adapterList.loadMoreModule.loadMoreEnd(true)
                } else {
                    adapterList.loadMoreModule.loadMoreComplete()
                }
            }, {
                progressDialog.dismiss()
                // A failed later page keeps the items already shown and rolls pageNo back so a
                // retry requests the same page; a failed first page clears the list and shows the
                // error text.
                if (pageNo > 1) {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                    return@subscribe
                }
                adapterList.setList(null)
                binding.emptyView.showEmptyView(R.mipmap.search_empty_icon, it.message)
            })
    }

}
