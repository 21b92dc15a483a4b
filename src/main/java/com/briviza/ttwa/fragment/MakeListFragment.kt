/*
 * Shows one type's items as a paged two-column grid, fetched with a POST to the scene list
 * endpoint. The type id comes in through fragment arguments, which newInstance sets.
 * Pull-to-refresh, tapping the empty view and the first view setup all reload page 1 through
 * getListData. Load-more fetches the next page, and pageNo is the state these paths share. Tapping
 * an item opens the answer screen, but only for a logged-in user. While the grid is scrolling, the
 * enclosing MakeFragment or MakeActivity is told to stop its own page scrolling.
 */
package com.briviza.ttwa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.activity.MakeActivity
import com.briviza.ttwa.activity.openMakeAnswer
import com.briviza.ttwa.adapter.MakeItemAdapter
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.MakeItemBean
import com.briviza.ttwa.databinding.FragmentMakeListBinding
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.showLoginPop
import rxhttp.RxHttp

private const val PARAM_TYPE_ID = "params_type_id"

class MakeListFragment : BaseFragment<FragmentMakeListBinding>() {

    private val adapterList = MakeItemAdapter()
    /**
     * Starts at 0. Each request sets it before sending, and a failed load-more rolls it back.
     */
    private var pageNo: Int = 0
    private var typeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was not built by newInstance, and then type_id is sent as null.
        typeId = arguments?.getString(PARAM_TYPE_ID)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMakeListBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span count of 2 gives the two-column grid.
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(),2)

        binding.recyclerView.adapter = adapterList

        binding.refreshView.setOnRefreshListener {
            getListData()
        }

        adapterList.loadMoreModule.isEnableLoadMore = true
        // Load-more keeps the current list and asks for pageNo + 1.
        adapterList.loadMoreModule.setOnLoadMoreListener {
            getListData(false)
        }

        binding.emptyView.showLoadingView()
        binding.emptyView.setOnClickListener {
            getListData()
        }

        //滑动冲突的问题
        binding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Outer paging is enabled only in SCROLL_STATE_IDLE, so it stays off while the list is
            // being dragged or is settling.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (parentFragment) {
                    is MakeFragment -> {
                        (parentFragment as MakeFragment).enablePageScroll(newState == RecyclerView.SCROLL_STATE_IDLE)
                    }
                }

                when (activity) {
                    is MakeActivity -> {
                        (activity as MakeActivity).enablePageScroll(newState == RecyclerView.SCROLL_STATE_IDLE)
                    }
                }
            }
        })



        adapterList.setOnItemClickListener { _, _, position ->
            if (!isLogin(requireActivity())){
                showLoginPop(requireActivity())
                return@setOnItemClickListener
            }

            val bean = adapterList.getItemOrNull(position)?:return@setOnItemClickListener
            openMakeAnswer(requireActivity(),bean)
        }

        getListData()
    }

    private fun getListData(isRefresh: Boolean = true) {
        // For example, a refresh sets 1 and two load-mores then give 3. If page 3 fails, the error
        // branch puts it back to 2, so the next load-more asks for 3 again.
        pageNo = if (isRefresh) 1 else pageNo + 1

        val activity = requireActivity()
        val params = ParamsString("app/ai_create_scene/list")
            .add("pageNo", pageNo.toString())
            .add("type_id",typeId)
        // lifeOnMain ties the subscription to the activity's lifecycle and delivers results on the
        // main thread.
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(MakeItemBean::class.java)
            .lifeOnMain(activity)
            .subscribe({
            binding.refreshView.isRefreshing = false
                binding.emptyView.dismiss()

                // Only an empty first page shows the empty view. A null list does not match this
                // check, so it falls through to setListData.
                if (pageNo == 1 && it.list?.isEmpty() == true) {
                    binding.emptyView.showEmptyView()
                    adapterList.setList(null)
                    return@subscribe
                }

            adapterList.setListData(it)
        }, {
            binding.refreshView.isRefreshing = false
            // A value above 1 means a load-more failed: it is rolled back and the adapter shows
            // its load-more failure state. A first-page failure clears the grid and shows the
            // error message.
            if (pageNo > 1) {
                pageNo--
                adapterList.loadMoreModule.loadMoreFail()
            } else {
                adapterList.setList(null)
                binding.emptyView.showErrorView(it.message)
            }
        })
    }

    companion object {
        /**
         * The type id is stored under PARAM_TYPE_ID, so it is read back in onCreate.
         */
        @JvmStatic
        fun newInstance(typeId: String) = MakeListFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_TYPE_ID, typeId)
            }
        }
    }

}
