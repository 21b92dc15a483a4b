/*
 * Shows puzzle entries for one type as a vertical, paged list, fetched with a POST to the puzzle
 * list endpoint. Refresh, empty-view taps and initial setup load page 1, and load-more appends the
 * next page. All of these go through getListData and share pageNo. Tapping an entry opens its
 * detail screen with the entry's data.edit value. A long press copies the entry's content to the
 * clipboard and confirms with a toast.
 */
package com.briviza.ttwa.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.activity.openPuzzleDetailAct
import com.briviza.ttwa.adapter.PuzzleListAdapter
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.base.setListData
import com.briviza.ttwa.bean.PuzzleBean
import com.briviza.ttwa.databinding.FragmentListBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonUtil
import rxhttp.RxHttp

private const val PARAM_ID = "params_id"

class PuzzleChildFragment : BaseFragment<FragmentListBinding>() {

    private val adapterList = PuzzleListAdapter()
    /**
     * Set to 1 on refresh and incremented on load-more. It is decremented again when a load-more
     * fails, so the same page is retried.
     */
    private var pageNo: Int = 0

    private var typeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key matches the one newInstance writes. A missing argument leaves typeId null.
        typeId = arguments?.getString(PARAM_ID)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentListBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The transparent 4dp divider acts as spacing between rows.
        DividerDecoration.builder(requireActivity()).color(Color.TRANSPARENT).size(getDp(4)).build().addTo(binding.recyclerView)

        binding.recyclerView.adapter = adapterList

        binding.refreshView.setOnRefreshListener {
            getListData()
        }

        adapterList.loadMoreModule.isEnableLoadMore = true
        adapterList.loadMoreModule.setOnLoadMoreListener {
            getListData(false)
        }

        // 1dp header view above the list
        val view = View(requireActivity())
        // The header view is a fixed 1dp by 1dp.
        view.layoutParams = RecyclerView.LayoutParams(getDp(1), getDp(1))
        adapterList.addHeaderView(view)

        adapterList.setOnItemClickListener { _, _, position ->
            val itemOrNull = adapterList.getItemOrNull(position)?:return@setOnItemClickListener
            // data?.edit passes null to the detail screen when the entry has no data.
            openPuzzleDetailAct(requireActivity(),itemOrNull.data?.edit)
        }

        adapterList.setOnItemLongClickListener { _, _, position ->
            val bean = adapterList.getItemOrNull(position)
                ?: return@setOnItemLongClickListener true

            // Null content copies an empty string.
            CommonUtil.copyTextToClipboard(requireActivity(), bean.content ?: "")
            requireActivity().toast("文案内容已复制")
            // Returning true consumes the long press. The early return above also returns true
            // when no item is at the position.
            true
        }

        binding.emptyView.showLoadingView()
        binding.emptyView.setOnClickListener {
            getListData()
        }

        getListData()
    }

    private fun getListData(isRefresh: Boolean = true) {
        pageNo = if (isRefresh) 1 else pageNo + 1

        val activity = requireActivity()
        val params = ParamsString("app/puzzle/list")
            .add("pageNo", pageNo.toString())
            .add("type_id",typeId)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableListBean(PuzzleBean::class.java)
            .lifeOnMain(activity)
            .subscribe({
                binding.refreshView.isRefreshing = false
                binding.emptyView.dismiss()

                //无数据显示empty
                if (pageNo == 1 && it.list.isNullOrEmpty()) {
                    binding.emptyView.showEmptyView()
                    adapterList.setList(null)
                    return@subscribe
                }

                binding.emptyView.dismiss()
                adapterList.setListData(it)
            }, {
                binding.refreshView.isRefreshing = false
                // The branch is chosen by isRefresh, not by pageNo. A failed refresh clears the
                // list and shows the error. A failed load-more undoes the increment and marks the
                // load-more as failed.
                if (isRefresh) {
                    adapterList.setList(null)
                    binding.emptyView.showErrorView(it.message)
                } else {
                    pageNo--
                    adapterList.loadMoreModule.loadMoreFail()
                }
            })
    }


    companion object {
        /**
         * The type id is saved in the arguments under PARAM_ID, so it can be read back in
         * onCreate.
         */
        @JvmStatic
        fun newInstance(typeId: String) =
            PuzzleChildFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_ID, typeId)
                }
            }
    }
}
