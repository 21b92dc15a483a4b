/*
 * Shows mottos of the chosen type in a vertical RecyclerView whose layout manager pages one item
 * at a time, loading them page by page from the server. getMottoList is the single loader:
 * pull-to-refresh and the initial load restart at page 1, and load-more asks for the next page.
 * pageNo tracks the last page requested, and isFirstIn decides whether the blocking progress
 * dialog appears. A MottoTypeSelectEvent received over EventBus reloads from page 1 with the newly
 * stored type.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.QuotationPageAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.MottoBean
import com.briviza.ttwa.databinding.ActivityQuotationBinding
import com.briviza.ttwa.eventbus.MottoTypeSelectEvent
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.openAct
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.views.ViewPagerLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp

class QuotationActivity : BindActivity<ActivityQuotationBinding>() {

    override fun getViewBinding() = ActivityQuotationBinding.inflate(layoutInflater)

    private val adapterList = QuotationPageAdapter()
    /**
     * This is the page last requested. It is raised before the request is sent and rolled back
     * when a load-more request fails.
     */
    private var pageNo = 1
    /**
     * The progress dialog shows only on the first load and after a type change. Refresh and
     * load-more rely on their own spinners.
     */
    private var isFirstIn = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }
        binding.ivType.setOnClickListener { openAct(MottoTypeActivity::class.java) }

        binding.refreshView.setOnRefreshListener { getMottoList() }

        binding.recyclerView.layoutManager = ViewPagerLayoutManager(this, RecyclerView.VERTICAL, false)
        adapterList.loadMoreModule.isEnableLoadMore = true
        adapterList.loadMoreModule.setOnLoadMoreListener { getMottoList(false) }
        binding.recyclerView.adapter = adapterList

        getMottoList()
    }

    private fun getMottoList(isRefresh: Boolean = true) {
        // For example, after pages 1 and 2 have loaded, load-more requests page 3, while a refresh
        // requests page 1 again.
        pageNo = if (isRefresh) 1 else pageNo + 1

        if (isFirstIn) {
            progressDialog.show()
            isFirstIn = false
        }

        // The type is read from Preferences on every call, so a type saved elsewhere applies to
        // the next request.
        val params = ParamsString("app/motto/list")
            .add("type_id", Preferences.getMottoType(this))
            .add("pageNo", pageNo.toString())
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(MottoBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                binding.refreshView.isRefreshing = false
                progressDialog.dismiss()

                // The empty view is used only for an empty first page. An empty later page goes
                // through setListData like any other page.
                if (pageNo == 1 &&
                    (it.list.isNullOrEmpty())
                ) {
                    binding.emptyContent.showEmptyView("\u5f53\u524d\u7c7b\u522b\u6682\u65e0\u8bed\u5f55")
                    // Passing null clears any items left over from the previous type.
                    adapterList.setList(null)
                    return@subscribe
                }
                binding.emptyContent.dismiss()
                setListData(adapterList, it)
            }, {
                binding.refreshView.isRefreshing = false
                progressDialog.dismiss()
                // Only load-more undoes the increment. If page 3 fails, pageNo goes back to 2, so
                // the next attempt asks for page 3 again.
                if (!isRefresh) {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                }

                // Any failure, refresh or load-more, shows the error view, with a fixed fallback
                // text when the exception has no message.
                binding.emptyContent.showErrorView(isNullOrEmptyElse(it.message, "\u83b7\u53d6\u8bed\u5f55\u5931\u8d25\uff01"))
            })
    }

    /**
     * Setting isFirstIn again brings back the progress dialog for the reload of the new type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTypeSelect(event: MottoTypeSelectEvent) {
        isFirstIn = true
        getMottoList()
    }


    override fun onStart() {
        super.onStart()
        // onStart runs every time the activity returns to the foreground, so the check stops it
        // from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering only here keeps type events arriving while the activity is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
