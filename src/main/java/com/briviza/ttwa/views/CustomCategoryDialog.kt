/*
 * Bottom sheet that lists categories as labels by name, with the label at currentPosition
 * preselected. Tapping a label passes its CategoryBean and index to the callback and closes the
 * sheet.
 */
package com.briviza.ttwa.views

import android.content.Context
import com.donkingliang.labels.LabelsView
import com.lxj.xpopup.core.BottomPopupView
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.CategoryBean
import com.briviza.ttwa.utils.ScreenUtils

class CustomCategoryDialog(
    context: Context,
    private val categoryList: MutableList<CategoryBean>,
    private val currentPosition: Int = 0,
    private val labelSelectListener: (category: CategoryBean, position: Int) -> Unit
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_category_layout
    }

    /**
     * Height is capped at 70% of the screen, e.g. 1600 px → 1120 px; toInt drops any fraction.
     */
    override fun getMaxHeight(): Int= (ScreenUtils.getScreenHeight(context) * 0.7f).toInt()

    override fun onCreate() {
        super.onCreate()
        findViewById<LabelsView>(R.id.labelsView).run {
            setLabels<CategoryBean>(categoryList) { _, _, data -> data.name }
            setSelects(currentPosition)
            // The tapped data is cast back to CategoryBean, the type given to setLabels.
            setOnLabelClickListener { label, data, position ->
                labelSelectListener.invoke(data as CategoryBean, position)
                dismiss()
            }
        }
    }
}
