/*
 * Runs a screen with a category column beside a content list. It loads the categories first, puts
 * a fixed entry at the top and then loads the special albums for that entry. Picking the top entry
 * shows the albums; picking any other entry shows a paged list of passages for that type id, with
 * each type's first page kept in memory. The shared fields beforePosType, currentType, pageNo and
 * isManualRefresh decide which loading indicator shows and whether a network response is still
 * applied.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.PassageItemAdapter
import com.briviza.ttwa.adapter.PassageSpecialListAdapter
import com.briviza.ttwa.adapter.PassageTypeAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.CategoryBean
import com.briviza.ttwa.bean.PassageBean
import com.briviza.ttwa.databinding.ActivityPassageBinding
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import rxhttp.RxHttp

class PassageActivity : BindActivity<ActivityPassageBinding>() {

    /**
     * Index of the selected category row; it starts at 0 to match the top entry, which getTypeList
     * creates already selected.
     */
    private var beforePosType = 0
    /**
     * True only while a pull-to-refresh is running, so the progress dialog is skipped in favour of
     * the refresh spinner; any category switch sets it back to false.
     */
    private var isManualRefresh = false

    private val adapterType = PassageTypeAdapter()
    private val adapterSpecial = PassageSpecialListAdapter()
    private val adapterList = PassageItemAdapter()

    /**
     * One-based number of the last page asked for on the current type.
     */
    private var pageNo: Int = 1
    /**
     * Replaced by the server's value on each list response (10 if missing) and used to decide
     * whether a cached list may load more.
     */
    private var pageSize: Int = 10
    /**
     * Empty while the albums entry is selected, otherwise the selected type id; responses compare
     * against it to drop results for a type the user has already left.
     */
    private var currentType = ""
    /**
     * Holds only page one of each type id, so returning to a type redraws it without a request;
     * later pages are not stored here.
     */
    private val mapTypeList = HashMap<String, List<PassageBean>>()

    override fun getViewBinding(): ActivityPassageBinding = ActivityPassageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        val context: Context = this

        binding.recyclerContent.layoutManager = LinearLayoutManager(this)
        // The albums adapter is attached first because the top entry is the initial selection.
        binding.recyclerContent.adapter = adapterSpecial
        adapterSpecial.setOnItemClickListener { _, _, position ->
            val bean = adapterSpecial.getItemOrNull(position) ?: return@setOnItemClickListener
            openPassageList(context, bean.name.orEmpty(), bean.id.orEmpty())
        }
        adapterList.loadMoreModule.isEnableLoadMore = true
        // Passing false makes getListData ask for the next page rather than page one.
        adapterList.loadMoreModule.setOnLoadMoreListener { getListData(false) }
        adapterList.setOnItemClickListener { _, _, position ->
            val bean = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            openPassageDetail(context, bean.id.orEmpty())
        }

        binding.recyclerType.layoutManager = LinearLayoutManager(context)
        binding.recyclerType.adapter = adapterType
        adapterType.setOnItemClickListener { _, _, position ->
            if (beforePosType == position) {
                return@setOnItemClickListener
            }
            val item = adapterType.getItemOrNull(position) ?: return@setOnItemClickListener
            item.selected = true
            adapterType.setData(position, item)
            adapterType.getItemOrNull(beforePosType)?.let {
                it.selected = false
                adapterType.setData(beforePosType, it)
            }
            beforePosType = position
            isManualRefresh = false
            // Position 0 is always the fixed entry added in getTypeList.
            if (position == 0) {
                currentType = ""
                binding.recyclerContent.adapter = adapterSpecial
                if (adapterSpecial.data.isNotEmpty()) {
                    binding.emptyContent.dismiss()
                } else {
                    getSpecialList()
                }
            } else {
                currentType = item.id.orEmpty()
                binding.recyclerContent.adapter = adapterList
                // A cached first page is shown directly; pageNo goes back to 1 so the next
                // load-more asks for page 2. For example, 10 cached items with pageSize 10 keep
                // load-more on, while 7 items turn it off.
                mapTypeList[currentType]?.let {
                    pageNo = 1
                    if (it.isEmpty()) {
                        binding.emptyContent.showEmptyView("暂无该类型数据")
                    } else {
                        binding.emptyContent.dismiss()
                    }
                    adapterList.setList(it)
                    adapterList.loadMoreModule.isEnableLoadMore = it.size >= pageSize
                } ?: run {
                    getListData()
                }
            }
        }

        // Refreshes whichever list is showing, chosen by currentType.
        binding.refreshView.setOnRefreshListener {
            isManualRefresh = true
            if (currentType.isEmpty()) {
                getSpecialList()
            } else {
                getListData()
            }
        }

        // Starts the loading chain: categories, then albums.
        getTypeList()
    }

    private fun getSpecialList() {
        if (!isManualRefresh) {
            progressDialog.show()
        }
        val params = ParamsString("app/special_text_album/list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                // Skips UI work if the screen is closing before the response arrives.
                if (isFinishing || isDestroyed) return@subscribe
                progressDialog.dismiss()
                binding.refreshView.isRefreshing = false
                if (it.isEmpty()) {
                    adapterSpecial.setList(null)
                    binding.emptyContent.showEmptyView("暂无专题数据")
                } else {
                    adapterSpecial.setList(it)
                    binding.emptyContent.dismiss()
                }
            }, {
                if (isFinishing || isDestroyed) return@subscribe
                binding.refreshView.isRefreshing = false
                progressDialog.dismiss()
                binding.emptyContent.showErrorView(it.message.isNullOrEmptyElse("获取专题数据出错"))
            })
    }

    private fun getListData(isRefresh: Boolean = true) {
        if (currentType.isEmpty()) {
            toast(this, "TYPE_ID不可为空！")
            return
        }
        // A refresh restarts at page 1; a load-more moves on, e.g. from page 2 to page 3.
        pageNo = if (isRefresh) 1 else pageNo + 1
        // Only a page-one load shows the dialog, and only when it is not a pull-to-refresh.
        if (!isManualRefresh && pageNo == 1) {
            progressDialog.show()
        }
        // Saves the type at request time so a late response can be matched against the current
        // selection.
        val requestType = currentType
        val params = ParamsString("app/special_text/type_list")
            .add("type_id", currentType)
            .add("pageNo", pageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(PassageBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                if (isFinishing || isDestroyed) return@subscribe
                progressDialog.dismiss()
                binding.refreshView.isRefreshing = false
                // The dialog and spinner are already cleared, so a dropped response still ends the
                // loading state.
                if (requestType != currentType) return@subscribe
                val list = it.list
                pageSize = it.pageSize ?: 10
                // An empty page one shows the empty view; an empty later page goes to setListData
                // like any other page.
                if (pageNo == 1 && list.isNullOrEmpty()) {
                    adapterList.setList(null)
                    binding.emptyContent.showEmptyView("暂无该类型数据")
                } else {
                    binding.emptyContent.dismiss()
                    if (pageNo == 1) {
                        mapTypeList[currentType] = list ?: emptyList()
                    }
                    adapterList.setListData(it)
                }
            }, {
                if (isFinishing || isDestroyed) return@subscribe
                binding.refreshView.isRefreshing = false
                progressDialog.dismiss()
                if (requestType != currentType) return@subscribe
                // A failed load-more moves pageNo back one, so a retry after failing on page 3
                // asks for page 3 again rather than page 4.
                if (pageNo > 1) {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                    return@subscribe
                }
                // Only a failed page one replaces the list area with the error view.
                binding.emptyContent.showErrorView(it.message.isNullOrEmptyElse("获取列表数据出错"))
            })
    }

    private fun getTypeList() {
        // Always shows the dialog, since this call comes only from onCreate.
        progressDialog.show()
        val params = ParamsString("app/special_text_type/list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(CategoryBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                if (isFinishing || isDestroyed) return@subscribe
                progressDialog.dismiss()
                if (it.isEmpty()) {
                    binding.emptyPage.showEmptyView("暂无相关数据")
                    adapterType.setList(null)
                } else {
                    binding.emptyPage.dismiss()
                    adapterType.setList(
                        it.toMutableList()
                            .apply {
                                // The added top entry is marked selected, which matches
                                // beforePosType starting at 0.
                                add(0, CategoryBean("", "专题", "", "", true))
                            })
                    // Albums load only after the categories arrive and the list is not empty.
                    getSpecialList()
                }
            }, {
                if (isFinishing || isDestroyed) return@subscribe
                progressDialog.dismiss()
                adapterType.setList(null)
                binding.emptyPage.showErrorView(it.message.isNullOrEmptyElse("获取分类出错"))
            })
    }

}
