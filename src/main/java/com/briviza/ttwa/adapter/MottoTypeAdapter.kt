/*
 * Shows motto categories, each with a nested three-column grid of labels from MottoLabelAdapter.
 * The stored motto type id marks which label is selected. Tapping another label saves its id,
 * posts a MottoTypeSelectEvent and closes the hosting Activity.
 */
package com.briviza.ttwa.adapter

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.MottoTypeBean
import com.briviza.ttwa.eventbus.MottoTypeSelectEvent
import com.briviza.ttwa.utils.Preferences
import org.greenrobot.eventbus.EventBus

class MottoTypeAdapter :
    BaseQuickAdapter<MottoTypeBean, BaseViewHolder>(R.layout.item_motto_type_layout, null) {

    override fun convert(holder: BaseViewHolder, item: MottoTypeBean) {
        holder.setText(R.id.item_category_tv, item.name)
        val itemRv = holder.getView<RecyclerView>(R.id.item_recycler_label)
        // A new layout manager and label adapter are created on every bind, so recycled rows never
        // keep another category's labels.
        itemRv.layoutManager = GridLayoutManager(context, 3)
        val labelAdapter = MottoLabelAdapter()
        itemRv.adapter = labelAdapter
        val list = item.list ?: arrayListOf()
        val selectId = Preferences.getMottoType(context)
        // With no stored id, the labels keep whatever selected flags they already carry; the flags
        // are written onto the category's own list items.
        if (!selectId.isNullOrEmpty()) {
            list.forEach { itemBean ->
                itemBean.selected = selectId == itemBean.id
            }
        }
        labelAdapter.setList(list)
        labelAdapter.setOnItemClickListener { _, _, position ->
            val itemBean = labelAdapter.getItemOrNull(position)
            // Tapping the label that is already selected does nothing.
            if (itemBean != null && itemBean.selected != true) {
                Preferences.setMottoType(context, itemBean.id)
                // The id is saved before the event is posted, so handlers that read Preferences
                // get the new value.
                EventBus.getDefault().post(MottoTypeSelectEvent(true))
                (context as? Activity)?.finish()
            }
        }
    }
}
