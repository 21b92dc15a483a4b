/*
 * Centered popup with a title, one text field and close, cancel and confirm buttons, whose texts
 * come from the constructor. The trimmed entry is handed to onConfirm only when it is non-blank,
 * and the popup then dismisses itself.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.briviza.ttwa.R
import com.briviza.ttwa.toast

/**
 * 通用自定义输入弹出框 (CustomInputPopup)
 */
class CustomInputPopup(
    context: Context,
    private val titleStr: String = "填写具体身份",
    private val hintStr: String = "例如：宠物美容师",
    private val defaultContent: String = "",
    private val onConfirm: (String) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_custom_input_layout
    }

    override fun onCreate() {
        super.onCreate()

        val tvTitle = findViewById<TextView>(R.id.tvPopupTitle)
        val etInput = findViewById<EditText>(R.id.etInputContent)
        val btnClose = findViewById<View>(R.id.btnPopupClose)
        val btnCancel = findViewById<View>(R.id.btnCancel)
        val btnConfirm = findViewById<View>(R.id.btnConfirm)

        tvTitle.text = titleStr
        etInput.hint = hintStr
        // Prefills only a non-blank default and puts the cursor at its end, so typing continues
        // after the existing text.
        if (defaultContent.isNotBlank()) {
            etInput.setText(defaultContent)
            etInput.setSelection(defaultContent.length)
        }

        // 绑定关闭/取消
        btnClose.setOnClickListener { dismiss() }
        btnCancel.setOnClickListener { dismiss() }

        // 绑定确认
        btnConfirm.setOnClickListener {
            // Trimming first means input of only spaces counts as empty, so the popup stays open
            // with a toast and onConfirm is not called.
            val content = etInput.text?.toString()?.trim() ?: ""
            if (content.isBlank()) {
                toast("请输入内容！", context)
                return@setOnClickListener
            }
            onConfirm(content)
            dismiss()
        }
    }
}
