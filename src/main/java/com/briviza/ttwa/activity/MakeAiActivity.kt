/*
 * Runs a chat screen that sends the user's text to a scene-specific AI endpoint and shows question
 * and answer bubbles in a RecyclerView. The scene comes from the "make" intent extra, and its id
 * is sent with both the ask request and the history request. One isSending flag, mirrored on the
 * adapter and the send button, gates sending, reporting, long-press, pull-to-refresh and EventBus
 * questions, so only one ask runs at a time. Past dialog is fetched at startup into
 * historyDialogList and is only inserted into the list when the user pulls to refresh. EventBus
 * registration happens in onStart and is undone in onDestroy.
 */
package com.briviza.ttwa.activity

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.KeyboardUtils
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.AiListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AiAnswerBean
import com.briviza.ttwa.bean.AiMsgBean
import com.briviza.ttwa.bean.MakeAnswerBean
import com.briviza.ttwa.bean.MakeItemBean
import com.briviza.ttwa.databinding.ActivityMakeAiBinding
import com.briviza.ttwa.eventbus.SendQuestionEvent
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.views.CustomCopyPop
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp

/**
 * 文案生成AI
 */
class MakeAiActivity : BindActivity<ActivityMakeAiBinding>() {

    /**
     * Set true when a question is added and cleared in either subscribe callback of the ask
     * request; every user entry point checks it first.
     */
    private var isSending = false
    private var makeBean: MakeItemBean? = null
    private val adapterList = AiListAdapter()

    /**
     * Sent as scene_id with both the ask and dialog_list requests.
     */
    private var makeSceneId = ""
    //历史记录提示条目
    private val historyTipItem = AiMsgBean(itemType = 28)

    /**
     * Fetched history, held outside the adapter until pull-to-refresh inserts it; cleared at the
     * start of each getListData call.
     */
    private val historyDialogList = arrayListOf<AiMsgBean>()

    override fun getViewBinding() = ActivityMakeAiBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and later use the typed getParcelableExtra overload, while older versions use the
        // untyped one.
        makeBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("make", MakeItemBean::class.java)
        } else {
            intent?.getParcelableExtra("make")
        }
        makeSceneId = makeBean?.id ?: ""

        binding.inputMsgEt.hint = makeBean?.input_tips.isNullOrEmptyElse("写下你想要的文案")

        //标题栏标题
        binding.titleTv.text = makeBean?.title.isNullOrEmptyElse("文案生成")

        val classifyList = arrayListOf<AiMsgBean>()

        // pre_variable is split on "#", so "a#b#c" gives three option entries; a null bean or null
        // pre_variable leaves the list empty, and then no option row is added.
        makeBean?.pre_variable?.split("#")?.forEach {
            classifyList.add(AiMsgBean(it))
        }

        // On Android 10 and earlier, adds 26dp of top padding to the keyboard layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            binding.keyboardLayout.setPadding(0, ScreenUtils.dp2px(this, 26f), 0, 0)
        }

        //返回
        binding.backIv.setOnClickListener {
            finish()
        }

        //举报
        binding.reportIv.setOnClickListener {
            // Reporting is ignored while a question is pending. The callback is wrapped in
            // runOnUiThread so the dialog and toast are handled on the main thread.
            if (isSending) {
                return@setOnClickListener
            }
            progressDialog.show()
            CommonHttpUtil.reportAi {
                runOnUiThread {
                    progressDialog.dismiss()
                    if (it) {
                        toast("举报成功！")
                    } else {
                        toast("举报失败，请检查网络后重试！")
                    }
                }
            }
        }

        //发送消息
        binding.sendMsgIv.setOnClickListener {
            if (isSending) {
                return@setOnClickListener
            }

            if (!isLogin()) {
                showLoginPop()
                return@setOnClickListener
            }

            // The input is cleared before sending; sendQuestionToAi drops null or blank text, so
            // empty input sends nothing.
            val sendMsg = binding.inputMsgEt.text?.toString()
            binding.inputMsgEt.setText("")
            sendQuestionToAi(sendMsg)
        }

        binding.msgRv.layoutManager = LinearLayoutManager(this)
        binding.msgRv.adapter = adapterList

        //默认筛选项
        if (classifyList.isNotEmpty()) {
            // The option row (type 24) is added first, and the history tip is later inserted above
            // it at index 0.
            adapterList.addData(
                AiMsgBean(
                    itemType = 24,
                    content = makeBean?.pre_tips,
                    list = classifyList
                )
            )
        }

        binding.refreshView.setOnRefreshListener {
            if (isSending) {
                binding.refreshView.isRefreshing = false
                return@setOnRefreshListener
            }
            // Swaps the tip item for the saved history at index 0, then disables refresh so the
            // history can only be inserted once, and scrolls the content by 300dp.
            adapterList.remove(historyTipItem)
            adapterList.addData(0, historyDialogList)
            binding.refreshView.isRefreshing = false
            binding.refreshView.isEnabled = false
            binding.msgRv.smoothScrollBy(0, ScreenUtils.dp2px(this, 300f))
        }

        //监听键盘弹出
        binding.keyboardLayout.setKeyboardListener { isShowing, keyboardHeight ->
            run {
                if (isShowing) {
                    // Waits 100ms after the keyboard opens before scrolling to the bottom.
                    binding.msgRv.postDelayed({ ->
                        scrollToBottom()
                    }, 100L)
                }
            }
        }

        //列表条目长按
        adapterList.setOnItemLongClickListener { _, view, position ->
            if (isSending) {
                return@setOnItemLongClickListener true
            }
            // Returning true consumes the long press, even when it is ignored or the position has
            // no item.
            val aiMsgBean = adapterList.getItemOrNull(position) ?: return@setOnItemLongClickListener true
            //20为提问条目，22为回答条目
            val isQuestion = aiMsgBean.itemType == 20
            val isAnswer = aiMsgBean.itemType == 22
            val originMsg = aiMsgBean.content ?: ""
            if (isQuestion) {
                binding.inputMsgEt.setText(originMsg)
                binding.inputMsgEt.setSelection(originMsg.length)
                binding.inputMsgEt.requestFocus()
            } else if (isAnswer) {
                // Copies the text currently shown in the answer TextView rather than the bean's
                // content.
                val answerTv = view.findViewById<TextView>(R.id.item_ai_answer_tv)
                XPopup.Builder(this@MakeAiActivity)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(false)
                    .isViewMode(true)
                    .isCenterHorizontal(true)
                    .atView(answerTv)
                    .asCustom(CustomCopyPop(this@MakeAiActivity) {
                        CommonUtil.copyTextToClipboard(this@MakeAiActivity, answerTv.text.toString())
                        toast("文案已复制！")
                    })
                    .show()
            }
            true
        }
        getListData()
    }

    /**
     * AI回答
     */
    private fun sendQuestionToAi(questionText: String?) {
        if (questionText.isNullOrBlank()) {
            return
        }
        if (isSending) {
            return
        }
        // The activity flag, the send button and the adapter flag are set together here and reset
        // together in both outcomes below.
        isSending = true
        binding.sendMsgIv.isEnabled = false
        adapterList.isSending = true
        //添加提问项和回复中的条目
        adapterList.addData(
            AiMsgBean(
                itemType = 20,
                content = questionText
            )
        )
        // The waiting placeholder (type 26) is kept as a reference so exactly this item can be
        // removed when the reply arrives.
        val msgWaitingAnswer = AiMsgBean(itemType = 26)
        adapterList.addData(msgWaitingAnswer)
        //滚动至底部
        KeyboardUtils.hideSoftInput(binding.inputMsgEt)
        scrollToBottom()

        val paramsString = ParamsString("app/ai_create_scene/ask")
            .add("scene_id", makeSceneId)
            .add("text", questionText)

        // lifeOnMain ties the request to this activity's lifecycle and delivers results on the
        // main thread, so the adapter and views can be updated directly.
        RxHttp.postJson(paramsString.url)
            .addAll(paramsString.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(AiAnswerBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                // A null or empty answer becomes the fallback text, and the result is trimmed
                // before it is shown as an answer bubble (type 22).
                adapterList.remove(msgWaitingAnswer)
                adapterList.addData(
                    AiMsgBean(
                        itemType = 22,
                        content = it.answer.isNullOrEmptyElse("获取为空，请换个说法重试！").trim()
                    )
                )
                //滚动至底部
                scrollToBottom()
                isSending = false
                binding.sendMsgIv.isEnabled = true
                adapterList.isSending = false
            }, {
                // A failure is shown as an answer bubble holding the error message, or a fallback
                // text; unlike the success path, it does not scroll.
                adapterList.remove(msgWaitingAnswer)
                adapterList.addData(
                    AiMsgBean(
                        itemType = 22,
                        content = it.message.isNullOrEmptyElse("获取出错，请换个说法重试！")
                    )
                )
                isSending = false
                binding.sendMsgIv.isEnabled = true
                adapterList.isSending = false
            })
    }

    /**
     * 获取以前聊天记录
     */
    private fun getListData() {
        // The progress dialog is dismissed in both the success and the error callback.
        progressDialog.show()
        historyDialogList.clear()
        val paramsString = ParamsString("app/ai_create_record/dialog_list")
            .add("scene_id", makeSceneId)

        RxHttp.postJson(paramsString.url)
            .addAll(paramsString.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(MakeAnswerBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                progressDialog.dismiss()
                // Refresh stays disabled on an empty history and is enabled only when records
                // exist, with the tip item placed at the top.
                binding.refreshView.isEnabled = false
                if (it.isNotEmpty()) {
                    binding.refreshView.isEnabled = true
                    adapterList.addData(0, historyTipItem)
                    val msgList = arrayListOf<AiMsgBean>()
                    // A type of "q" maps to a question item (20); any other type becomes an answer
                    // item (22).
                    for (msgBean in it) {
                        msgList.add(
                            AiMsgBean(
                                itemType = if (msgBean.type == "q") 20 else 22,
                                content = msgBean.content
                            )
                        )
                    }
                    historyDialogList.addAll(msgList)
                }
            }, {
                progressDialog.dismiss()
                toast("获取预设信息出错：${it.message.isNullOrEmptyElse("未知")}，请重试！")
            })
    }

    /**
     * 滚动到底部
     */
    private fun scrollToBottom() {
        // Scrolls to the position equal to the adapter's data size.
        binding.msgRv.smoothScrollToPosition(adapterList.data.size)
    }

    /**
     * Questions posted from elsewhere arrive on the main thread and are dropped while an ask is
     * pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionSendEvent(event: SendQuestionEvent) {
        if (isSending) {
            return
        }
        sendQuestionToAi(event.question)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws when the same
        // subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistering here rather than in onStop keeps events arriving while the activity is in
        // the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
