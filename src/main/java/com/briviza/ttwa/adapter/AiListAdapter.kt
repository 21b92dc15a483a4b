/*
 * Renders a chat-style list of AI messages chosen by item type: questions, answers and a guide
 * with suggested questions, plus wait and history-tip rows. isSending is set from outside to block
 * suggestion taps while a question is being sent. Tapping a suggestion posts a SendQuestionEvent
 * through EventBus; when isLogin() is false, it calls showLoginPop instead.
 */
package com.briviza.ttwa.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briviza.ttwa.R
import com.briviza.ttwa.bean.AiMsgBean
import com.briviza.ttwa.eventbus.SendQuestionEvent
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.showLoginPop
import org.greenrobot.eventbus.EventBus

class AiListAdapter : BaseMultiItemQuickAdapter<AiMsgBean, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Each item's type must be one of these numbers to get a layout. convert binds nothing for
     * types 26 and 28, so they show their layouts as they are.
     */
    init {
        addItemType(20, R.layout.item_ai_que_layout)
        addItemType(22, R.layout.item_ai_ans_layout)
        addItemType(24, R.layout.item_ai_pre_layout)
        addItemType(26, R.layout.item_ai_ans_wait_layout)
        addItemType(28, R.layout.item_ai_history_tip_layout)
    }

    /**
     * Read when a suggestion is tapped, not when it is bound, so changing it takes effect without
     * rebinding.
     */
    var isSending = false

    override fun convert(holder: BaseViewHolder, item: AiMsgBean) {
        when (holder.itemViewType) {
            /*提问 提问相关视图渲染*/
            20 -> {
                holder.setText(R.id.item_ai_question_tv, item.content)
            }
            /*回答 文本回答相关视图渲染*/
            22 -> {
                val content = item.content
                // Blank answers, or answers containing either error marker, are shown as they are,
                // without the AI-generated suffix.
                if (content.isNullOrBlank()
                    || content.contains("获取为空，")
                    || content.contains("获取出错，")
                ) {
                    holder.setText(R.id.item_ai_answer_tv, content)
                } else {
                    // The span starts at the content length, so only the appended suffix is red.
                    // For example, a 10-character answer colours characters 10 to the end.
                    val sb = SpannableString("$content（AI生成）")
                    sb.setSpan(
                        ForegroundColorSpan(Color.RED),
                        content.length,
                        sb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(R.id.item_ai_answer_tv, sb)
                }
            }
            /*提问前的引导语 提问前的引导语以及列表*/
            24 -> {
                holder.setText(R.id.item_pre_title_tv, item.content)

                val recyclerView = holder.getView<RecyclerView>(R.id.item_pre_list_rv)
                recyclerView.layoutManager = LinearLayoutManager(context)
                // A new nested adapter is created on every bind from the item's own list.
                val preListAdapter = AiPreListAdapter(item.list)
                preListAdapter.setOnItemClickListener { _, _, position ->
                    if (!isSending) {
                        preListAdapter.getItemOrNull(position)?.let {
                            if (context.isLogin()) {
                                // A suggestion with null content sends an empty string.
                                EventBus.getDefault().post(SendQuestionEvent(it.content ?: ""))
                            } else {
                                context.showLoginPop()
                            }
                        }
                    }
                }
                recyclerView.adapter = preListAdapter
            }
        }
    }
}
