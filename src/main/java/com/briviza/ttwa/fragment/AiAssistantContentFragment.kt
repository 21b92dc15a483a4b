/*
 * Feed page for one AI-assistant scene: it loads items from app/ai_assistant/feed into
 * AiAssistantAdapter and shows a generating panel when no items are ready. Copy and share actions
 * pass through the same gate: scan mode, login, a local VIP or unlocked-id check, then an
 * app/ai_assistant/authorize call that can allow the action, require membership or offer a
 * rewarded video. A rewarded video stores its transaction id through videoAdCallback, and on close
 * queryAdReward reports it with retries and marks the pending id unlocked. Adjust operations
 * replace one item in place, and the feed reloads on resume or unhide when the list is empty.
 */
package com.briviza.ttwa.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.isVip
import com.briviza.ttwa.openAct
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.toast
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.adapter.AiAssistantAdapter
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AiAssistantAuthBean
import com.briviza.ttwa.bean.AiAssistantItemBean
import com.briviza.ttwa.bean.AiAssistantRecommendBean
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.bean.MediaBean
import com.briviza.ttwa.databinding.FragmentAiAssistantContentBinding
import com.briviza.ttwa.utils.ADStatus
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.LoginUtil
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.VideoADUtil
import com.briviza.ttwa.views.CustomAgreementPop
import com.briviza.ttwa.views.CustomShareCWPop
import rxhttp.RxHttp

/**
 * Argument key that carries the scene code from newInstance to onCreate.
 */
private const val PARAM_SCENE = "param_scene"

class AiAssistantContentFragment : BaseFragment<FragmentAiAssistantContentBinding>() {

    /**
     * Scene sent with every feed request; other code can read it, only this class writes it, and
     * it defaults to "recommended".
     */
    var sceneCode = "recommended"
        private set
    /**
     * Reward-flow state shared by videoAdCallback and queryAdReward: transId comes from onReward,
     * hasReward marks a reward not yet reported, and retryTime counts query attempts.
     */
    private var transId = ""
    private var hasReward = false
    private var retryTime = 0
    /**
     * Keeps getRecommendData to one request at a time; checkAndRefreshIfEmpty also reads it.
     */
    private var isLoading = false

    companion object {
        @JvmStatic
        fun newInstance(sceneCode: String): AiAssistantContentFragment {
            val args = Bundle().apply {
                putString(PARAM_SCENE, sceneCode)
            }
            return AiAssistantContentFragment().apply {
                arguments = args
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAiAssistantContentBinding {
        return FragmentAiAssistantContentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString with a default also covers a missing key, so sceneCode never becomes null.
            sceneCode = it.getString(PARAM_SCENE, "recommended")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading view stays until a feed response arrives.
        binding.emptyView.showLoadingView()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.adapter = adapterList

        // Retry from the generating panel: shows the loading view, brings back the list, then
        // fetches again.
        binding.btnRefreshGenerating.setOnClickListener {
            binding.emptyView.showLoadingView()
            hideGeneratingState()
            getRecommendData()
        }

        binding.refreshLayout.setOnRefreshListener {
            hideGeneratingState()
            getRecommendData()
        }
        // Preloads a rewarded video bound to videoAdCallback, which watchAdAndExecute shows later.
        VideoADUtil.getInstance().loadAD(context, videoAdCallback)
        getRecommendData()
    }

    /**
     * 判断当前 Adapter 的数据列表是否为空
     */
    fun isDataEmpty(): Boolean {
        return adapterList.data.isEmpty()
    }

    /**
     * 检查是否为空，若空则刷新生成
     */
    fun checkAndRefreshIfEmpty() {
        // isAdded stops a refresh from touching requireActivity or the binding after the fragment
        // is detached.
        if (isDataEmpty() && !isLoading && isAdded) {
            getRecommendData()
        }
    }

    /**
     * Replaces the list with the generating panel; a null or blank message falls back to the
     * default title.
     */
    private fun showGeneratingState(message: String? = null) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.dismiss()
        binding.layoutGenerating.visibility = View.VISIBLE
        if (!message.isNullOrBlank()) {
            binding.tvGeneratingTitle.text = message
        } else {
            binding.tvGeneratingTitle.text = "正在为您构建专属内容..."
        }
    }

    private fun hideGeneratingState() {
        binding.layoutGenerating.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    fun getRecommendData() {
        // Calls made while a request is pending are ignored, for example a pull-to-refresh during
        // the first load.
        if (isLoading || !isAdded) return
        isLoading = true

        val params = ParamsString("app/ai_assistant/feed").add("scene", sceneCode)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(AiAssistantRecommendBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ bean ->
                isLoading = false
                // isLoading is cleared before the isAdded check, so a response that arrives after
                // detach does not block later loads.
                if (!isAdded) return@subscribe
                
                binding.refreshLayout.isRefreshing = false
                val items = bean.items ?: emptyList()
                
                // Items show only when present and the state is not "generating"; a "generating"
                // state with three items still shows the panel and clears the list.
                if (items.isNotEmpty() && bean.state != "generating") {
                    hideGeneratingState()
                    binding.emptyView.dismiss()
                    adapterList.setList(items)
                } else {
                    showGeneratingState("正在为您构建专属内容，请稍后查看")
                    adapterList.setList(null)
                }
            }, {
                isLoading = false
                if (!isAdded) return@subscribe
                
                binding.refreshLayout.isRefreshing = false
                // A failure with an empty list shows the generating panel instead of an error;
                // with items already shown, the list stays and only the message is toasted.
                if (adapterList.data.isEmpty()) {
                    showGeneratingState("正在为您构建专属内容，请稍后查看")
                } else {
                    it.message?.let { msg -> toast(requireActivity(), msg) }
                }
            })
    }

    private fun handleItemShare(item: AiAssistantItemBean) {
        // Gate order: scan mode shows the agreement popup, whose confirmation initialises the SDKs
        // and restarts into MainActivity; then the login check; then VIP or a locally unlocked id
        // skips the server check.
        if (Preferences.isScanMode(requireActivity())) {
            XPopup.Builder(requireActivity()).asCustom(CustomAgreementPop(requireActivity()) {
                LoginUtil.initSdks(requireActivity().application)
                openAct(requireActivity(), MainActivity::class.java)
                requireActivity().finish()
            }).show()
        } else if (!isLogin(requireActivity())) {
            showLoginPop(requireActivity())
        } else {
            // Hosts that are not a BaseActivity return silently, since the progress dialog belongs
            // to BaseActivity.
            val act = requireActivity() as? BaseActivity ?: return
            // A null item id becomes an empty string, both for the unlock lookup and for the
            // request.
            val id = item.id?.toString() ?: ""
            if (isVip(act) || Preferences.isIdUnlocked(act, id)) {
                showShareCwPop(act, item)
                return
            }

            val params = ParamsString("app/ai_assistant/authorize").add("id", id).add("operation", "share")
            act.progressDialog.show()
            RxHttp.postJson(params.url)
                .addAll(params.param)
                .connectTimeout(HttpSdx.TIME_OUT)
                .toObservableResponse(AiAssistantAuthBean::class.java)
                .lifeOnMain(act)
                .subscribe({ bean ->
                    act.progressDialog.dismiss()
                    // Any state other than the three named ones falls through to sharing, the same
                    // as "allowed".
                    when (bean.state) {
                        "allowed" -> {
                            showShareCwPop(act, item)
                        }
                        "ad_required" -> {
                            // The id is saved before the ad so that queryAdReward can unlock it
                            // through getCurrentId after the video closes.
                            Preferences.setCurrentId(context, id)
                            showAdOrVipOptionDialog(act, bean.options) {
                                showShareCwPop(act, item)
                            }
                        }
                        "membership_required" -> {
                            BuyVipActivity.open(act)
                        }
                        else -> {
                            showShareCwPop(act, item)
                        }
                    }
                }, {
                    act.progressDialog.dismiss()
                    toast(act, it.message.isNullOrEmptyElse("权限校验异常，请稍后重试"))
                })
        }
    }

    /**
     * Same gate as handleItemShare, with operation "copy" and performCopy as the final action.
     */
    private fun handleItemCopy(item: AiAssistantItemBean) {
        if (Preferences.isScanMode(requireActivity())) {
            XPopup.Builder(requireActivity()).asCustom(CustomAgreementPop(requireActivity()) {
                LoginUtil.initSdks(requireActivity().application)
                openAct(requireActivity(), MainActivity::class.java)
                requireActivity().finish()
            }).show()
        } else if (!isLogin(requireActivity())) {
            showLoginPop(requireActivity())
        } else {
            val act = requireActivity() as? BaseActivity ?: return
            val id = item.id?.toString() ?: ""
            if (isVip(act) || Preferences.isIdUnlocked(act, id)) {
                performCopy(act, item)
                return
            }

            val params = ParamsString("app/ai_assistant/authorize").add("id", id).add("operation", "copy")
            act.progressDialog.show()
            RxHttp.postJson(params.url)
                .addAll(params.param)
                .connectTimeout(HttpSdx.TIME_OUT)
                .toObservableResponse(AiAssistantAuthBean::class.java)
                .lifeOnMain(act)
                .subscribe({ bean ->
                    act.progressDialog.dismiss()
                    when (bean.state) {
                        "allowed" -> {
                            performCopy(act, item)
                        }
                        "ad_required" -> {
                            Preferences.setCurrentId(context, id)
                            showAdOrVipOptionDialog(act, bean.options) {
                                performCopy(act, item)
                            }
                        }
                        "membership_required" -> {
                            BuyVipActivity.open(act)
                        }
                        else -> {
                            performCopy(act, item)
                        }
                    }
                }, {
                    act.progressDialog.dismiss()
                    toast(act, it.message.isNullOrEmptyElse("权限校验异常，请稍后重试"))
                })
        }
    }

    private fun performCopy(act: BaseActivity, item: AiAssistantItemBean) {
        val textToCopy = item.text ?: ""
        val recordId = item.id?.toString() ?: ""
        // The action is recorded before the text check, so an item with blank text is still
        // recorded.
        CommonHttpUtil.recordAiAssistantAction(recordId)
        if (textToCopy.isNotBlank()) {
            CommonUtil.copyTextToClipboard(act, textToCopy)
            toast("文案已复制到剪切板！", act)
        } else {
            toast("文案内容为空！", act)
        }
    }

    private fun showShareCwPop(act: BaseActivity, item: AiAssistantItemBean) {
        val cwBean = convertAiItemToCopywritingBean(item)
        XPopup.Builder(act).asCustom(CustomShareCWPop(act, cwBean)).show()
        // Recording happens right after the popup is shown, not when a share completes.
        CommonHttpUtil.recordAiAssistantAction(item.id?.toString() ?: "", false)
    }

    private fun showAdOrVipOptionDialog(act: BaseActivity, options: List<String>?, onSuccess: () -> Unit) {
        // With ["watch_ad","membership"] a two-choice list appears, where position 0 plays the ad
        // and any other position opens BuyVipActivity; "watch_ad" alone plays the ad directly;
        // "membership" alone opens the purchase screen; null or neither runs onSuccess at once.
        val opts = options ?: emptyList()
        val hasAd = opts.contains("watch_ad")
        val hasSvip = opts.contains("membership")

        when {
            hasAd && hasSvip -> {
                XPopup.Builder(act)
                    .asBottomList("", arrayOf("观看视频广告解锁", "开通VIP会员")) { position, _ ->
                        if (position == 0) {
                            watchAdAndExecute(act, onSuccess)
                        } else {
                            BuyVipActivity.open(act)
                        }
                    }
                    .show()
            }

            hasAd -> watchAdAndExecute(act, onSuccess)
            hasSvip -> BuyVipActivity.open(act)
            else -> onSuccess()
        }
    }

    private fun watchAdAndExecute(act: BaseActivity, onSuccess: () -> Unit) {
        // Loading statuses toast the message and show the progress dialog; every other status
        // dismisses the dialog and runs onSuccess.
        VideoADUtil.getInstance().showAdsView { msg, status ->
            if (status == ADStatus.LOADING.ordinal || status == ADStatus.LOAD_AND_PLAY.ordinal) {
                toast(act, msg)
                act.progressDialog.show()
            } else {
                act.progressDialog.dismiss()
                onSuccess.invoke()
            }
        }
    }

    private fun convertAiItemToCopywritingBean(item: AiAssistantItemBean): CopywritingBean {
        // pics and thumbnail get the same list, holding firstImageUrl when it is not blank;
        // itemType is 102 with an image and 101 without.
        val imageUrl = item.firstImageUrl
        val pics = if (!imageUrl.isNullOrBlank()) {
            arrayListOf(MediaBean(imageUrl))
        } else {
            arrayListOf()
        }

        return CopywritingBean().apply {
            this.id = item.id?.toString() ?: ""
            this.content = item.text ?: ""
            this.pics = pics
            this.thumbnail = pics
            this.itemType = if (pics.isNotEmpty()) {
                102
            } else {
                101
            }
        }
    }

    /**
     * Built at construction, so it already exists when onViewCreated passes it to loadAD.
     */
    private val videoAdCallback = object : VideoADUtil.OnRewardCallback() {
        // Only records the reward here; the server query waits for onADClose.
        override fun onReward(str: String) {
            super.onReward(str)
            transId = str
            hasReward = true
        }

        override fun onADClose() {
            super.onADClose()
            // reLoad runs on every close, rewarded or not, before the reward check.
            VideoADUtil.getInstance().reLoad()
            if (!hasReward) return
            hasReward = false
            // retryTime starts at 1, so queryAdReward makes at most three attempts.
            retryTime = 1
            queryAdReward()
        }
    }

    /**
     * The callbacks route to this fragment's handlers; the position from onOperationClick is used
     * to replace the row after an adjust.
     */
    internal val adapterList = AiAssistantAdapter(
        onOperationClick = { item, operation, position ->
            handleItemOperation(item, operation, position)
        },
        onShareClick = { item -> handleItemShare(item) },
        onCopyClick = { item -> handleItemCopy(item) }
    )

    private fun handleItemOperation(item: AiAssistantItemBean, operation: String, position: Int) {
        // Gives ids such as event_<epoch millis>_<number from 1000 to 9999>.
        val eventId = "event_${System.currentTimeMillis()}_${(1000..9999).random()}"
        // A null revision is sent as 1, and a null id as an empty string.
        val params = ParamsString("app/ai_assistant/adjust")
            .add("id", item.id?.toString() ?: "")
            .add("revision", (item.revision ?: 1).toString())
            .add("operation", operation)
            .add("event_id", eventId)

        // The activity check comes after the params are built; a host that is not a BaseActivity
        // sends nothing.
        val act = activity as? BaseActivity ?: return
        act.progressDialog.show()

        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(AiAssistantItemBean::class.java)
            .lifeOnMain(act)
            .subscribe({ updatedItem ->
                act.progressDialog.dismiss()
                // Copies the old item's expanded flag so the replaced row keeps its open or closed
                // state.
                updatedItem.isExpanded = item.isExpanded
                // The position is checked again because a feed reload during the request may have
                // replaced or shortened the list.
                if (position in adapterList.data.indices) {
                    adapterList.setData(position, updatedItem)
                }
                toast("调整成功！", act)
            }, {
                act.progressDialog.dismiss()
                toast(act, it.message.isNullOrEmptyElse("调整失败，请重试！"))
            })
    }

    private fun queryAdReward() {
        // HttpSdx.postString needs a BaseActivity; without one nothing is reported and the reward
        // state stays as it was.
        val act = context as? BaseActivity ?: return
        HttpSdx.postString(act, ParamsString("app/ylh_video_call/android").add("transid", transId), {
            // Success clears the reward state, calls callbackDealCw and adds the id stored by the
            // share/copy gate to the unlocked ids.
            retryTime = 0
            transId = ""
            hasReward = false
            CommonHttpUtil.callbackDealCw("ylh_video")
            Preferences.setUnlockedIds(context, Preferences.getCurrentId(context))
        }, {
            Logger.t("frag").i("queryAdReward-------error----->${it.message}")
            // Retries every 2 s: with retryTime starting at 1, failures at 1 and 2 schedule a
            // retry, and a failure at 3 takes the else branch, which runs the same reset and
            // unlock steps as success.
            if (retryTime < 3) {
                Handler(Looper.getMainLooper()).postDelayed({
                    retryTime++
                    queryAdReward()
                }, 2000)
            } else {
                retryTime = 0
                transId = ""
                hasReward = false
                CommonHttpUtil.callbackDealCw("ylh_video")
                Preferences.setUnlockedIds(context, Preferences.getCurrentId(context))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Returning to the page fetches again only when the list is empty and no load is running.
        checkAndRefreshIfEmpty()
    }

    /**
     * Show and hide calls do not trigger onResume, so becoming visible runs the same empty check.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            checkAndRefreshIfEmpty()
        }
    }
}
