/*
 * Bottom sheet that lists string options for a single choice and highlights the entry equal to
 * currentSelected with a colored name and a checkmark. A tap on an ordinary option passes it to
 * onSelect and then dismisses the sheet. A tap on either of the two fixed custom-entry labels
 * dismisses first and then calls onSelectCustom instead. The list wraps its content, but once laid
 * out it is capped at two fifths of the screen height.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.briviza.ttwa.R
import com.briviza.ttwa.utils.ScreenUtils

/**
 * 通用自定义选项列表弹出框 (CustomOptionListPopup)
 * 单选、底部展示
 */
class CustomOptionListPopup(
    context: Context,
    private val titleStr: String = "选择",
    private val options: List<String>,
    private val currentSelected: String = "",
    private val onSelect: (String) -> Unit,
    private val onSelectCustom: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_custom_option_list_layout
    }

    override fun onCreate() {
        super.onCreate()

        val tvTitle = findViewById<TextView>(R.id.tvPopupTitle)
        val btnClose = findViewById<View>(R.id.btnPopupClose)
        val btnCancel = findViewById<View>(R.id.btnCancel)
        val rvOptionList = findViewById<RecyclerView>(R.id.rvOptionList)

        tvTitle.text = titleStr

        btnClose.setOnClickListener { dismiss() }
        btnCancel.setOnClickListener { dismiss() }

        // 初始化列表
        rvOptionList.layoutManager = LinearLayoutManager(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Uses integer math: a screen height of 2400 gives 2400 * 2 / 5 = 960 as the cap.
        val maxListHeight = screenHeight * 2 / 5

        val layoutParams = rvOptionList.layoutParams
        // Starts as wrap-content so the first layout pass measures the list's natural height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        rvOptionList.layoutParams = layoutParams

        // 列表高度最多占屏幕的 2/5
        rvOptionList.post {
            if (rvOptionList.height > maxListHeight) {
                val newParams = rvOptionList.layoutParams
                newParams.height = maxListHeight
                rvOptionList.layoutParams = newParams
            }
        }
        rvOptionList.adapter = OptionListAdapter()
    }

    private inner class OptionListAdapter : RecyclerView.Adapter<OptionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_option_layout, parent, false)
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val item = options[position]
            // Matching uses string equality, so duplicate option strings all show as selected, and
            // an empty currentSelected matches only an empty option.
            val isSelected = item == currentSelected
            val isLast = position == options.lastIndex

            holder.tvName.text = item

            if (isSelected) {
                holder.tvName.setTextColor(Color.parseColor("#2B88F6"))
                holder.ivCheckmark.visibility = View.VISIBLE
            } else {
                holder.tvName.setTextColor(Color.parseColor("#333333"))
                holder.ivCheckmark.visibility = View.GONE
            }

            // The divider is hidden only under the last row, so the list ends without a trailing
            // line.
            holder.divider.visibility = if (isLast) View.GONE else View.VISIBLE

            holder.itemView.setOnClickListener {
                if (item == "其他/自己填写" || item == "自定义填写...") {
                    dismiss()
                    onSelectCustom()
                } else {
                    onSelect(item)
                    dismiss()
                }
            }
        }

        override fun getItemCount(): Int = options.size
    }

    private class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvOptionName)
        val ivCheckmark: ImageView = view.findViewById(R.id.ivCheckmark)
        val divider: View = view.findViewById(R.id.itemDivider)
    }
}
