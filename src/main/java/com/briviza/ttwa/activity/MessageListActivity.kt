/*
 * Shows notices in a list with pull-to-refresh. Tapping a notice marks it read locally, long
 * pressing deletes it after confirmation, and the clear button deletes all notices after
 * confirmation. After a delete or a clear, the list reloads from page 1. getListData replaces the
 * adapter contents and switches between the empty view, the error view and the list, hiding the
 * clear button when there is nothing to clear.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.MessageListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.MessageBean
import com.briviza.ttwa.databinding.ActivityMessageListBinding
import com.briviza.ttwa.toast
import rxhttp.RxHttp

/**
 * ClassName:   MessageListActivity
 * Description: 消息列表
 */
class MessageListActivity : BindActivity<ActivityMessageListBinding>() {

    private val messageAdapter = MessageListAdapter()
    /**
     * Page sent with each list request; refreshList resets it to 1.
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
            XPopup.Builder(this)
                .asConfirm("温馨提示", "确定要清空所有消息？") {
                    clearMessage()
                }
                .show()
        }

        // Returning true consumes the long press so the click listener does not also fire; a null
        // id is sent as an empty string.
        messageAdapter.setOnItemLongClickListener { _, _, position ->
            val item = messageAdapter.getItem(position)
            XPopup.Builder(this)
                .asConfirm("温馨提示", "确定要删除此条消息？") {
                    deleteMessage(item.id ?: "")
                }
                .show()
            true
        }

        // Only the local item's isread flag changes and that row is rebound; no request is sent
        // here.
        messageAdapter.setOnItemClickListener { _, _, position ->
            messageAdapter.setData(position, messageAdapter.getItem(position).apply { isread = 1 })
        }

        binding.emptyContent.showLoadingView()
        // Pull-to-refresh reloads whatever page currentPage holds, without resetting it.
        binding.refreshView.setOnRefreshListener { getListData() }
        refreshList()
    }

    private fun refreshList() {
        currentPage = 1
        getListData()
    }

    private fun deleteMessage(messageId: String) {
        progressDialog.show()
        // On success the list reloads from page 1 so the deleted item disappears.
        HttpSdx.postString(this, ParamsString("app/notice/del").add("ids", messageId), {
            progressDialog.dismiss()
            toast("已删除该条消息!")
            refreshList()
        }, {
            progressDialog.dismiss()
            toast(it.message ?: "删除失败！")
        })
    }

    private fun clearMessage() {
        progressDialog.show()
        HttpSdx.postString(this, ParamsString("app/notice/del_all"), {
            progressDialog.dismiss()
            toast("已清空消息！")
            refreshList()
        }, {
            progressDialog.dismiss()
            toast(it.message ?: "清空消息失败，请重试！")
        })
    }

    private fun getListData() {
        // Each request asks for 10 items per page.
        val params = ParamsString("app/notice/list")
            .add("pageNo", currentPage.toString())
            .add("pageSize", "10")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(MessageBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                binding.refreshView.isRefreshing = false
                // The empty state is shown only when page 1 returns nothing, and the clear button
                // is hidden then.
                if (it.list.isNullOrEmpty() && currentPage == 1) {
                    binding.emptyContent.showEmptyView("暂无消息通知")
                    binding.clearTv.visibility = View.GONE
                } else {
                    binding.emptyContent.showEmptyView(false)
                    binding.clearTv.visibility = View.VISIBLE
                }
                // setList replaces the whole adapter contents, including with an empty or null
                // list.
                messageAdapter.setList(it.list)
            }, {
                binding.refreshView.isRefreshing = false
                // On failure the error view is shown, but the adapter keeps its previous items.
                binding.emptyContent.showErrorView(it.message ?: "暂无相关内容！")
            })
    }
}
