/*
 * Lists copywriting records read from local storage by FileUtil, without a network call. onCreate
 * sets up the RecyclerView with transparent 4dp spacing, turns off load-more and adds a 1dp header
 * view, then loads the list once. getListData gives each record a view type from its res_type and
 * thumbnail count before passing the list to the adapter. An empty list shows the empty view
 * instead.
 */
package com.briviza.ttwa.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.briviza.ttwa.adapter.CWListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.databinding.ActivityHistoryBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.utils.FileUtil

class HistoryActivity : BindActivity<ActivityHistoryBinding>() {

    private var adapterList = CWListAdapter(400)

    override fun getViewBinding(): ActivityHistoryBinding = ActivityHistoryBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        binding.recyclerHistory.layoutManager = LinearLayoutManager(this)

        DividerDecoration.builder(this).color(Color.TRANSPARENT).size(getDp(4)).build().addTo(binding.recyclerHistory)

        binding.recyclerHistory.adapter = adapterList

        // Paging is turned off here because the whole list comes from a single read.
        adapterList.loadMoreModule.isEnableLoadMore = false

        // Header
        adapterList.addHeaderView(View(this).apply { layoutParams = RecyclerView.LayoutParams(getDp(1), getDp(1)) })

        getListData()
    }

    private fun getListData() {
        val list = FileUtil.getCopywritingList(this)
        if (list.isEmpty()) {
            binding.emptyHistory.showEmptyView()
            return
        }

        // res_type 0 maps to 101 and res_type 2 maps to 104. Any other res_type maps to 103 when
        // there is more than one thumbnail, and to 102 for zero, one or a null thumbnail list. For
        // example, res_type 1 with 3 thumbnails becomes 103.
        list.forEach { item ->
            item.itemType = when {
                item.res_type == 0 -> 101
                item.res_type == 2 -> 104
                (item.thumbnail?.size ?: 0) > 1 -> 103
                else -> 102
            }
        }

        binding.emptyHistory.dismiss()
        adapterList.setList(list)
        // Marks the list as fully loaded, since there is no further page.
        adapterList.loadMoreModule.loadMoreEnd(true)
    }
}
