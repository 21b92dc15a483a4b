/*
 * Shows a paged list of items for one topic or marketing entry whose id, type and title arrive as
 * intent extras set by open. The first load and pull-to-refresh request page 1, and the adapter's
 * load-more callback requests the next page. Both go through getListData, which picks the endpoint
 * from the type, tags each item with a layout type, and then replaces or appends the adapter's
 * data. pageNo is the only paging state, and only getListData changes it.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.databinding.ActivityTopicContentBinding
import com.briviza.ttwa.dp
import rxhttp.RxHttp

class TopicContentActivity : BindActivity<ActivityTopicContentBinding>() {

    override fun getViewBinding() = ActivityTopicContentBinding.inflate(layoutInflater)
    private var pageNo = 1
    private var topicId = ""
    /**
     * Any value other than TYPE_TOPIC, such as TYPE_MARKET, selects the marketing endpoint below.
     */
    private var topicType = TYPE_TOPIC
    private var adapterList = CWListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        topicId = intent?.getStringExtra(PARAM_ID).orEmpty()
        // Keeps TYPE_TOPIC when the extra is missing or the intent is null.
        topicType = intent?.getIntExtra(PARAM_TYPE, topicType) ?: topicType
        binding.titleTv.text = intent?.getStringExtra(PARAM_NAME).orEmpty()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        DividerDecoration.builder(this).color(Color.TRANSPARENT).size(4.dp).build()
            .addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapterList
        binding.refreshView.setOnRefreshListener { getListData() }
        adapterList.loadMoreModule.isEnableLoadMore = true
        adapterList.loadMoreModule.setOnLoadMoreListener { getListData(false) }
        adapterList.addHeaderView(View(this).also { it.layoutParams = RecyclerView.LayoutParams(1.dp, 1.dp) })

        // The loading view stays until the first response dismisses it or replaces it with the
        // empty or error view.
        binding.emptyContent.showLoadingView()
        getListData()
    }

    private fun getListData(refresh: Boolean = true) {
        // pageNo is reset to 1 on refresh, otherwise advanced by one; a failed load-more steps it back.
        pageNo = if (refresh) 1 else pageNo + 1
        val servicePath: String
        val paramName: String

        // For example, TYPE_TOPIC posts album_id=topicId to album_list, while TYPE_MARKET posts
        // mid=topicId to marketing_list.
        if (topicType == TYPE_TOPIC) {
            servicePath = "app/copywriting/album_list"
            paramName = "album_id"
        } else {
            servicePath = "app/copywriting/marketing_list"
            paramName = "mid"
        }

        val params = ParamsString(servicePath)
            .add(paramName, topicId)
            .add("pageNo", pageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(CopywritingBean::class.java)
            .lifeOnMain(this)
            .subscribe( {
                binding.refreshView.isRefreshing = false
                binding.emptyContent.dismiss()
                val datas = it.list
                val pageSize = it.pageSize ?: 30
                // Choose the item layout from the resource type and the number of pictures
                datas?.forEach { data ->
                    val pictureCount = data.thumbnail?.size ?: 0
                    // For example, res_type 0 gives 101 and 2 gives 104; other types give 103 with
                    // two or more thumbnails, else 102.
                    data.itemType = when(data.res_type) {
                        0 -> 101
                        2 -> 104
                        else -> if (pictureCount > 1) 103 else 102
                    }
                }

                // Page 1 replaces the list and shows the empty view when nothing came back; later
                // pages append, and a null page adds nothing.
                if (pageNo == 1) {
                    if (datas.isNullOrEmpty()) {
                        binding.emptyContent.showEmptyView()
                        adapterList.setList(null)
                        return@subscribe
                    }
                    adapterList.setList(datas)
                } else {
                    adapterList.addData(datas ?: mutableListOf())
                }

                val currentSize = datas?.size ?: 0
                // With the default pageSize of 30, a page of 12 ends paging, while a page of 30
                // allows another load.
                if (currentSize < pageSize) {
                    adapterList.loadMoreModule.loadMoreEnd(true)
                } else {
                    adapterList.loadMoreModule.loadMoreComplete()
                }
            }, {
                binding.refreshView.isRefreshing = false
                // A first-page failure clears the list and shows the error message in the empty
                // view; a later failure keeps the shown items and marks the load-more as failed.
                if (pageNo == 1) {
                    adapterList.setList(null)
                    binding.emptyContent.showErrorView(it.message)
                } else {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                }
            })
    }

    companion object {
        const val TYPE_MARKET = 9901
        /**
         * Private, so outside callers get topic mode only through open's default and must pass
         * TYPE_MARKET explicitly for marketing.
         */
        private const val TYPE_TOPIC = 9902
        private const val PARAM_ID = "id"
        private const val PARAM_TYPE = "type"
        private const val PARAM_NAME = "name"

        /**
         * Starts nothing when the id or name is null or blank; the name becomes the screen title.
         */
        fun open(context: Context, topicId: String?, topicName: String?, type: Int = TYPE_TOPIC) {
            if (topicId.isNullOrBlank() || topicName.isNullOrBlank()) {
                return
            }
            Intent(context, TopicContentActivity::class.java).also {
                it.putExtra(PARAM_ID, topicId)
                it.putExtra(PARAM_TYPE, type)
                it.putExtra(PARAM_NAME, topicName)
                context.startActivity(it)
            }
        }

    }

}
