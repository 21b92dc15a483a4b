package com.briviza.ttwa.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briviza.ttwa.R
import com.briviza.ttwa.databinding.HorizontalLoadMoreViewBinding
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The load-more item for horizontal lists, built from layout horizontal_load_more_view. BRVAH
 * shows one of the four state views at a time.
 */
class HorizontalLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View =
        HorizontalLoadMoreViewBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_fail_view)
}
