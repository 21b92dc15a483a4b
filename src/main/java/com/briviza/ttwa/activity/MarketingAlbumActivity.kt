/*
 * Shows marketing albums in a two-column grid loaded from the app/marketingAlbum/list endpoint,
 * and routes each tap by the album's type. onCreate wires the back button, the grid, the click
 * dispatch, pull-to-refresh and the empty view's retry, then shows the loading state and starts
 * the first fetch. Every reload path calls getAlbumData, which fills the shared adapter or
 * switches the empty view between empty and error states.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.MarketingAlbumAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.TopicBean
import com.briviza.ttwa.databinding.ActivityMarketingAlbumBinding
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.openAct
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonUtil
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.RxHttp

/**
 * @Description
 * 营销专辑
 */
class MarketingAlbumActivity : BindActivity<ActivityMarketingAlbumBinding>() {

    override fun getViewBinding(): ActivityMarketingAlbumBinding {
        return ActivityMarketingAlbumBinding.inflate(layoutInflater)
    }

    /**
     * The same adapter instance is read by the click handler and written by getAlbumData, so item
     * positions always refer to the most recently loaded list.
     */
    private val adapterList = MarketingAlbumAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapterList
        adapterList.setOnItemClickListener { _, _, position ->
            val item = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            // Types 0 and 3 open TopicContentActivity with the album id, name and code 9901. Type
            // 2 goes to the app store, type 4 opens SceneCWActivity, and any other type only shows
            // an upgrade toast.
            when (item.type) {
                0, 3 -> {
                    //内部专辑
                    TopicContentActivity.open(
                        this@MarketingAlbumActivity,
                        item.id, item.name, 9901
                    )
                }
                // isNullOrEmptyElse receives app_url with this app's packageName as the
                // alternative value.
                2 -> {
                    //应用商店跳转
                    CommonUtil.skipToAppStore(
                        this@MarketingAlbumActivity,
                        isNullOrEmptyElse(item.app_url, packageName)
                    )
                }
                4 -> {
                    //场景营销
                    openAct(this@MarketingAlbumActivity, SceneCWActivity::class.java)
                }
                else -> {
                    //暂不支持
                    toast(this@MarketingAlbumActivity, "请升级版本使用！")
                }
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            getAlbumData()
        }

        // The loading state is shown before the first fetch, and tapping the empty view repeats
        // the request.
        binding.emptyView.showLoadingView()
        binding.emptyView.setOnClickListener {
            getAlbumData()
        }
        getAlbumData()
    }


    private fun getAlbumData() {
        val params = ParamsString("app/marketingAlbum/list")
        // lifeOnMain ties the subscription to this activity, so both callbacks touch views on the
        // main thread.
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(TopicBean::class.java)
            .lifeOnMain(this)
            .subscribe(Consumer { list ->
                binding.refreshLayout.isRefreshing = false
                // An empty success response clears the adapter and shows the empty message.
                if (list.isEmpty()) {
                    binding.emptyView.showEmptyView("暂无专辑数据！")
                    adapterList.setList(null)
                } else {
                    binding.emptyView.dismiss()
                    adapterList.setList(list)
                }
            }, Consumer { throwable ->
                //请求网络失败
                binding.refreshLayout.isRefreshing = false
                // If an earlier load succeeded, a failed refresh keeps the albums already shown
                // and only toasts the error. The error view appears only when nothing is loaded.
                if (adapterList.data.isEmpty()) {
                    binding.emptyView.showErrorView(
                        isNullOrEmptyElse(
                            throwable.message,
                            "加载数据失败！"
                        )
                    )
                } else {
                    // No toast appears when the throwable has no message.
                    throwable.message?.let {
                        toast(this, it)
                    }
                }
            })
    }
}
