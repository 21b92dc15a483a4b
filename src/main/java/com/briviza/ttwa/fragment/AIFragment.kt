/*
 * Chat screen that sends a typed or event-delivered question to the app/ai/ask endpoint and shows
 * the exchange in a RecyclerView through AiListAdapter. On view creation it wires the send button,
 * keyboard-driven scrolling and a layout workaround, then loads preset tips and question groups
 * from app/ai/preQuestion to seed the list. Both the send button and the SendQuestionEvent
 * subscriber funnel into sendQuestionToAi, which appends the question and a placeholder entry,
 * then swaps the placeholder for the answer or error text. EventBus registration happens in
 * onStart and is released in onDestroy.
 */
package com.briviza.ttwa.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.lxj.xpopup.util.KeyboardUtils
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.AiListAdapter
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AiAnswerBean
import com.briviza.ttwa.bean.AiMsgBean
import com.briviza.ttwa.bean.PreQuestionBean
import com.briviza.ttwa.databinding.FragmentAiBinding
import com.briviza.ttwa.eventbus.SendQuestionEvent
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.toJson
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.views.AndroidBug5497Workaround
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp

class AIFragment : BaseFragment<FragmentAiBinding>() {


    /**
     * Single adapter for the fragment's lifetime; every list change below goes through it, and
     * scrollToBottom reads its size.
     */
    private val adapterList = AiListAdapter()


    companion object {
        @JvmStatic
        fun newInstance(): AIFragment {
            return AIFragment()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //高度压缩
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            binding.keyboardLayout.setPadding(0, ScreenUtils.dp2px(requireContext(), 26f), 0, 0)
        }
        binding.clearIv.setOnClickListener {
        }
        binding.sendMsgTv.setOnClickListener {

            // Logged-out users get the login popup and nothing is sent; the typed text stays
            // because the listener returns before clearing the box.
            if (!isLogin(requireActivity())) {
                showLoginPop(requireActivity())
                return@setOnClickListener
            }
            //发送到ai
            val question = binding.inputMsgEt.text?.toString()
            //清除输入框
            binding.inputMsgEt.setText("")

            sendQuestionToAi(question)
        }
        binding.msgRv.layoutManager = LinearLayoutManager(requireActivity())

        binding.msgRv.adapter = adapterList

        // When the keyboard opens, the scroll waits 100 ms so the list can resize first.
        binding.keyboardLayout.setKeyboardListener { isOpen, height ->
            if (isOpen) {
                binding.msgRv.postDelayed({ scrollToBottom() }, 100)
            }
        }
        binding.msgRv.postDelayed({
            AndroidBug5497Workaround.assistActivity(this)
        }, 100)
        getListData()
    }

    private fun sendQuestionToAi(question: String?) {
        // Null, empty or whitespace-only questions are dropped here, which also covers blank text
        // arriving through SendQuestionEvent.
        if (question.isNullOrBlank()) {
            return
        }
        // Send stays disabled until one of the callbacks re-enables it; questions from
        // SendQuestionEvent still reach this method because onQuestionSendEvent calls it directly.
        binding.sendMsgTv.isEnabled = false
        //发送到ai
        val selfMsg = AiMsgBean(20, question)
        adapterList.addData(selfMsg)
        // The code-26 entry is a placeholder held in a local so both callbacks can remove exactly
        // this object when the request finishes.
        val msgWaitingAnswer = AiMsgBean(26)
        adapterList.addData(msgWaitingAnswer)
        KeyboardUtils.hideSoftInput(binding.inputMsgEt)
        scrollToBottom()
        val params = ParamsString("app/ai/ask").add("question", question)
        // lifeOnMain ties the subscription to the activity and delivers results on the main
        // thread, so the adapter and views are touched directly in the callbacks.
        RxHttp.postJson(params.url).addAll(params.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(AiAnswerBean::class.java)
            .lifeOnMain(requireActivity()).subscribe({ data ->
                //正常获取到数据
                adapterList.remove(msgWaitingAnswer)
                // The answer is trimmed; a null or empty answer is replaced by the retry prompt
                // passed to isNullOrEmptyElse.
                val aiAnswer = AiMsgBean(22, data.answer.isNullOrEmptyElse("获取为空，请换个说法重试！").trim())
                adapterList.addData(aiAnswer)
                scrollToBottom()
                binding.sendMsgTv.isEnabled = true
            }, {
                //获取错误
                adapterList.remove(msgWaitingAnswer)
                Logger.t("frag").i("getAiAnswer--error---->" + it.toJson())
                // On failure the exception message, or a fixed retry prompt, is shown as a code-22
                // entry where the answer would go.
                val aiAnswer =
                    AiMsgBean(22, it.message.isNullOrEmptyElse("获取出错，请换个说法重试！"))
                adapterList.addData(aiAnswer)

                binding.sendMsgTv.isEnabled = true
            })
    }


    private fun getListData() {
        val params = ParamsString("app/ai/preQuestion")
        RxHttp.postJson(params.url).addAll(params.param).connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(PreQuestionBean::class.java)
            .lifeOnMain(requireActivity()).subscribe({
                // The hint falls back to a fixed prompt when preInput is null or empty.
                binding.inputMsgEt.hint = it.preInput.isNullOrEmptyElse("写下你想要的文案")
                // Resulting order: the preTips entry first, then one code-24 entry per
                // preQuestionList group holding that group's child questions; two groups of three
                // questions give three top-level entries.
                val list = ArrayList<AiMsgBean>()
                val assistantMsg = AiMsgBean(22, it.preTips)
                list.add(assistantMsg)
                val preList = it.preQuestionList
                preList?.forEach { preData ->
                    val question = ArrayList<AiMsgBean>()
                    preData.list?.forEach { questionData ->
                        question.add(AiMsgBean(questionData.content))
                    }
                    val preQuestionMsg = AiMsgBean(24, preData.content, question)
                    list.add(preQuestionMsg)
                }
                // setList replaces the adapter's content with the built list rather than appending
                // to it.
                adapterList.setList(list)
            }, {
                // On failure only a toast is shown and the list keeps whatever it had.
                toast(
                    requireActivity(),
                    "获取预设信息出错：${it.message.isNullOrEmptyElse("未知")}，请重试！"
                )
            })
    }

    /**
     * 滚动到底部
     */
    private fun scrollToBottom() {
        binding.msgRv.smoothScrollToPosition(adapterList.data.size)
    }

    /**
     * Delivered on the main thread; it uses the same path as the send button but skips the login
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionSendEvent(event: SendQuestionEvent) {
        sendQuestionToAi(event.question)
    }


    override fun onStart() {
        super.onStart()
        // onStart can run several times, so the isRegistered check avoids a second registration;
        // because unregistering waits for onDestroy, events also arrive while the fragment is
        // stopped.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAiBinding =
        FragmentAiBinding.inflate(layoutInflater)


}
