/*
 * Shows a paged list of notices fetched by form POST to "app/v2/notice/list", ten per request,
 * with pull-to-refresh, load-more, delete-one and clear-all actions. The shared state is
 * currentPage. refreshList resets it to 1, load-more raises it before calling getListData, and a
 * failed load-more lowers it again. Delete and clear both show a progress dialog and post through
 * HttpSdx.postString. On success each calls refreshList, so the list reloads from page 1. Clicking
 * an item marks it read only in the local list.
 */
package com.briviza.baselibrary.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.baselibrary.toast
import com.briviza.baselibrary.adapter.MessageListAdapter
import com.briviza.baselibrary.base.BindActivity
import com.briviza.baselibrary.base.HttpSdx
import com.briviza.baselibrary.base.ListBean
import com.briviza.baselibrary.base.ParamsString
import com.briviza.baselibrary.bean.MessageBean
import com.briviza.baselibrary.databinding.ActivityMessageListBinding
import rxhttp.RxHttp

class MessageListActivity : BindActivity<ActivityMessageListBinding>() {
    private val messageAdapter: MessageListAdapter = MessageListAdapter()
    /**
     * The 1-based page sent as pageNo. getListData reads it both to build the request and to
     * choose between replacing and appending the results, so it must be set before each call.
     */
    private var currentPage = 1
    override fun getViewBinding(): ActivityMessageListBinding {
        return ActivityMessageListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.backIv.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = messageAdapter
        binding.clearTv.setOnClickListener {
            XPopup.Builder(this@MessageListActivity).asConfirm(
                "温馨提示",
                "确定要清空所有消息？"
            ) { clearMessage() }.show()
        }
        messageAdapter.setOnItemLongClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val messageBean = messageAdapter.getItem(position)
            // messageBean is captured when the long press happens, so the confirm callback deletes
            // that item.
            XPopup.Builder(this@MessageListActivity)
                .asConfirm("温馨提示", "确定要删除此条消息？") { deleteMessage(messageBean.id ?: "") }.show()
            // Returning true consumes the long press.
            true
        }
        messageAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = messageAdapter.getItem(position)
            // The read flag changes only in memory. setData replaces the item at that position so
            // convert runs again and hides the unread marker.
            item.isread = 1
            messageAdapter.setData(position, item)
        }
        // The loading view stays until the first response replaces it with the empty, error or
        // content state.
        binding.emptyContent.showLoadingView()
        binding.refreshView.setOnRefreshListener { refreshList() }
        // 上拉加载更多
        messageAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request. For example, after page 1 loads, load-more asks for
            // pageNo 2.
            currentPage++
            getListData()
        }
        refreshList()
    }

    private fun refreshList() {
        currentPage = 1
        getListData()
    }

    private fun deleteMessage(id: String) {
        getProgressDialog().show()
        val params = ParamsString(this, "app/v2/notice/del")
        params.add("ids", id)
        HttpSdx.postString(this, params, {
            getProgressDialog().dismiss()
            toast(this@MessageListActivity, "已删除该条消息!")
            // Reloading from page 1 drops any later pages already appended.
            refreshList()
        }) { fail: Throwable ->
            getProgressDialog().dismiss()
            toast(this@MessageListActivity, fail.message ?: "删除失败！")
        }
    }

    private fun clearMessage() {
        getProgressDialog().show()
        val params = ParamsString(this, "app/v2/notice/del_all")
        HttpSdx.postString(this, params, {
            getProgressDialog().dismiss()
            toast(this@MessageListActivity, "已清空消息！")
            refreshList()
        }) { fail: Throwable ->
            getProgressDialog().dismiss()
            toast(this@MessageListActivity, fail.message ?: "清空消息失败，请重试！")
        }
    }

    private fun getListData() {
        val params = ParamsString(this, "app/v2/notice/list")
        params.add("pageNo", currentPage.toString())
        params.add("pageSize", "10")
        // The result is delivered on the main thread and bound to this activity's lifecycle
        // through lifeOnMain.
        RxHttp.postForm(params.url).addAll(params.param).connectTimeout(600000)
            .toObservableListBean(
                MessageBean::class.java
            ).lifeOnMain(this).subscribe(
                { it: ListBean<MessageBean> ->
                    binding.refreshView.isRefreshing = false
                    // An empty first page shows the empty message and hides the clear button. An
                    // empty later page keeps the items already shown.
                    if (it.list == null || it.list.isEmpty()) {
                        if (currentPage == 1) {
                            binding.emptyContent.showEmptyView("暂无消息通知")
                            binding.clearTv.visibility = View.GONE
                        } else {
                            binding.emptyContent.showEmptyView(false)
                            binding.clearTv.visibility = View.VISIBLE
                        }
                    } else {
                        binding.emptyContent.showEmptyView(false)
                        binding.clearTv.visibility = View.VISIBLE
                    }
                    // Page 1 replaces the adapter contents; a later page is appended.
                    if (currentPage == 1) messageAdapter.setList(it.list) else messageAdapter.addData(it.list ?: emptyList())
                    // Only an explicit false keeps load-more enabled. Both true and null end it.
                    if (it.lastPage == false) messageAdapter.loadMoreModule.loadMoreComplete()
                    else messageAdapter.loadMoreModule.loadMoreEnd()
                }
            ) { fail: Throwable ->
                binding.refreshView.isRefreshing = false
                // A failed load-more keeps the list and steps back a page.
                if (currentPage > 1) {
                    // For example, if pageNo 3 fails, currentPage returns to 2, so the next
                    // load-more asks for 3 again.
                    currentPage--
                    messageAdapter.loadMoreModule.loadMoreFail()
                } else binding.emptyContent.showErrorView(fail.message ?: "暂无相关内容！")
            }
    }
}
