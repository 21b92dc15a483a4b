/*
 * Loads and edits the assistant persona: industry, identity, a reduce-marketing switch and up to
 * maxStyles style labels. onCreate starts two independent requests, options and current persona,
 * whose replies can arrive in either order. That is why style restoration is attempted from both
 * reply paths, with shownStyles marking whether the labels exist yet. The options map of industry
 * to identities drives both pickers and resets the identity when a listed industry is chosen.
 * Saving reads the current field values and the label view's selection, posts them, and returns
 * RESULT_OK after the user confirms.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import com.briviza.ttwa.base.HttpSdx
import com.donkingliang.labels.LabelsView
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.AiAssistantOptionsBean
import com.briviza.ttwa.bean.AiAssistantPersonaBean
import com.briviza.ttwa.bean.CommonBean
import com.briviza.ttwa.databinding.ActivityEditPersonaBinding
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import com.briviza.ttwa.views.CustomInputPopup
import com.briviza.ttwa.views.CustomOptionListPopup
import rxhttp.RxHttp

class EditPersonaActivity: BindActivity<ActivityEditPersonaBinding>() {

    // 全局级联数据
    private var optionsBean: AiAssistantOptionsBean? = null
    /**
     * Selection limit for the style labels; stays 2 unless the options reply supplies max_styles.
     */
    private var maxStyles: Int = 2
    
    // 选中的值
    private var selectedIndustry: String = "通用"
    private var selectedIdentity: String = "生活分享"
    /**
     * Style names from the saved persona, used only to pre-select labels; savePersona reads the
     * label view instead.
     */
    private val selectedStyles: MutableList<String> = mutableListOf()
    /**
     * Null until the options reply or its failure handler has filled the label view;
     * getCurrentPersona checks it before restoring selections.
     */
    private var shownStyles: List<String>? = null

    override fun getViewBinding(): ActivityEditPersonaBinding =
        ActivityEditPersonaBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding.ivBack.setOnClickListener { finish() }

        // 设置行业选取点击
        binding.layoutIndustrySelect.setOnClickListener {
            showIndustrySelectDialog()
        }

        // 设置具体身份选取点击
        binding.layoutIdentitySelect.setOnClickListener {
            showIdentitySelectDialog()
        }

        // 保存按钮点击
        binding.btnSavePersona.setOnClickListener {
            savePersona()
        }

        // 获取远程人设与分类级联选项数据
        getOptionsData()
        // Runs alongside getOptionsData without waiting, so the persona reply may land before the
        // style labels exist.
        getCurrentPersona()
    }

    private fun getOptionsData() {
        val params = ParamsString("app/ai_assistant/options")
        // lifeOnMain delivers results on the main thread, bound to this activity's lifecycle.
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(AiAssistantOptionsBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
            optionsBean = bean
            // A missing max_styles keeps the limit at 2, matching the failure branch below.
            maxStyles = bean.max_styles ?: 2
            
            // 初始化风格标签文字（设置可选限制）
            binding.tvStyleSubtitle.text = "*最多可选${maxStyles}项"
            binding.labelsViewStyle.selectType = LabelsView.SelectType.MULTI
            binding.labelsViewStyle.maxSelect = maxStyles
            
            // A null style list from the server falls back to the five built-in labels.
            val stylesList = bean.styles ?: listOf("自然真实", "生活化", "温暖亲切", "专业简洁", "小红书风")
            binding.labelsViewStyle.setLabels(stylesList)
            // Set before restoring so a persona reply that arrives later can still apply its
            // styles to these labels.
            shownStyles = stylesList
            
            // 加载已选风格
            restoreSelectedStyles(stylesList)
        }, {
            // 若接口加载失败，使用默认缺省选项
            val defaultStyles = listOf("自然真实", "生活化", "温暖亲切", "专业简洁", "小红书风")
            binding.labelsViewStyle.selectType = LabelsView.SelectType.MULTI
            // The failure path keeps the limit at 2 and leaves tvStyleSubtitle unchanged.
            binding.labelsViewStyle.maxSelect = 2
            binding.labelsViewStyle.setLabels(defaultStyles)
            shownStyles = defaultStyles
            restoreSelectedStyles(defaultStyles)
        })
    }

    private fun getCurrentPersona() {
        val params = ParamsString("app/ai_assistant/persona")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(AiAssistantPersonaBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
            // 初始化行业
            val industry = bean.industry
            // A null or blank industry keeps the current default and its label.
            if (!industry.isNullOrBlank()) {
                selectedIndustry = industry
                binding.tvIndustry.text = selectedIndustry
            }
            
            // 初始化具体身份
            val identity = bean.identity
            if (!identity.isNullOrBlank()) {
                selectedIdentity = identity
                binding.tvIdentity.text = selectedIdentity
            }
            
            // 初始化去营销开关
            binding.switchReduceMarketing.isChecked = bean.reduce_marketing ?: true
            
            // 初始化风格标签（当options数据已加载完毕后）
            val styles = bean.styles
            // An empty or null list leaves any existing style selection alone.
            if (!styles.isNullOrEmpty()) {
                selectedStyles.clear()
                selectedStyles.addAll(styles)
                // If options have not loaded yet, shownStyles is null and restoration happens
                // instead when getOptionsData calls restoreSelectedStyles.
                shownStyles?.let { restoreSelectedStyles(it) }
            }
        }, {
            // 无需弹窗，保持空白/默认
        })
    }

    private fun restoreSelectedStyles(stylesList: List<String>) {
        if (selectedStyles.isNotEmpty()) {
            // Maps saved names to label positions and drops unknown ones; saved ["生活化", "x"]
            // against the default list gives [1, -1], filtered to [1].
            val indices = selectedStyles.map { stylesList.indexOf(it) }.filter { it >= 0 }
            if (indices.isNotEmpty()) {
                binding.labelsViewStyle.setSelects(indices)
            }
        }
    }

    private fun showIndustrySelectDialog() {
        val industriesMap = optionsBean?.industries
        // Industry names come from the options map keys; with no options, the fixed list below is
        // used.
        val industriesList = if (industriesMap != null && industriesMap.isNotEmpty()) {
            industriesMap.keys.toList()
        } else {
            // 默认行业列表
            listOf(
                "通用", "美业", "养生健康", "健身减脂", "教育培训", "餐饮", "零售", 
                "电商与私域", "医疗与口腔", "房产", "家居装修", "汽车服务", 
                "金融与保险", "旅游与住宿", "摄影与婚庆", "宠物服务", 
                "家政与生活服务", "企业与商务服务"
            )
        }
        // The free-entry option is always appended as the last choice.
        val displayList = industriesList + listOf("其他/自己填写")

        XPopup.Builder(this)
            .asCustom(
                CustomOptionListPopup(
                    this, "选择行业", displayList, selectedIndustry,
                    { selectedText ->
                        selectedIndustry = selectedText
                        binding.tvIndustry.text = selectedIndustry
                        
                        // 级联重置身份默认值
                        val identities = industriesMap?.get(selectedText)
                        // Only an industry that is a key with identities resets the identity, to
                        // its first entry; otherwise the current identity stays.
                        if (!identities.isNullOrEmpty()) {
                            selectedIdentity = identities.first()
                            binding.tvIdentity.text = selectedIdentity
                        }
                    },
                    {
                        // 自填
                        showCustomInputDialog("填写行业", "例如：美业", selectedIndustry) { input ->
                            if (input.isNotBlank()) {
                                // Blank input is ignored, and a typed industry does not reset the
                                // identity.
                                selectedIndustry = input
                                binding.tvIndustry.text = selectedIndustry
                            }
                        }
                    }
                )
            )
            .show()
    }

    private fun showIdentitySelectDialog() {
        val identitiesMap = optionsBean?.industries
        // Looked up by the current industry, so a typed or unmapped industry falls back to the
        // fixed list.
        val identitiesList = identitiesMap?.get(selectedIndustry)
        val displayList = (if (identitiesList.isNullOrEmpty()) {
            listOf("暂不选择", "生活分享", "职场人士", "自由职业者", "创业者", "全职妈妈", "退休人士", "内容创作者")
        } else {
            identitiesList
        }) + listOf("其他/自己填写")

        XPopup.Builder(this)
            .asCustom(
                CustomOptionListPopup(
                    this, "选择具体身份", displayList, selectedIdentity,
                    { selectedText ->
                        selectedIdentity = selectedText
                        binding.tvIdentity.text = selectedIdentity
                    },
                    {
                        // 自填
                        showCustomInputDialog("填写具体身份", "例如：宠物美容师", selectedIdentity) { input ->
                            if (input.isNotBlank()) {
                                selectedIdentity = input
                                binding.tvIdentity.text = selectedIdentity
                            }
                        }
                    }
                )
            )
            .show()
    }

    // 自定义文本输入弹窗
    private fun showCustomInputDialog(title: String, hint: String, defaultText: String, callback: (String) -> Unit) {
        // The callback receives the popup's entered text; callers decide whether to accept it.
        XPopup.Builder(this)
            .asCustom(CustomInputPopup(this, title, hint, defaultText, callback))
            .show()
    }

    private fun savePersona() {
        // Guards against blank values set through a picker; nothing is sent if either check fails.
        if (selectedIndustry.isBlank()) {
            toast(this, "请选择或填写行业！")
            return
        }
        if (selectedIdentity.isBlank()) {
            toast(this, "请选择或填写具体身份！")
            return
        }

        // Dismissed in both the success and the failure callbacks.
        progressDialog.show()
        val params = ParamsString("app/ai_assistant/save_persona")
            .add("industry", selectedIndustry)
            .add("identity", selectedIdentity)
            .add("reduce_marketing", if (binding.switchReduceMarketing.isChecked) "true" else "false")
            .add("styles", binding.labelsViewStyle.getSelectLabelDatas<String>().joinToString(","))

        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(CommonBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
            progressDialog.dismiss()
            XPopup.Builder(this)
                .asConfirm(
                    "温馨提示", "人设保存成功！", "", "确定",
                    {
                        // The result is set only when the user taps the confirm button, just
                        // before closing.
                        setResult(RESULT_OK)
                        finish()
                    },
                    null, true
                )
                .show()
        }, { fail ->
            progressDialog.dismiss()
            // Shows the failure message, or the generic retry text if that message is null or
            // empty.
            toast(this, isNullOrEmptyElse(fail.message, "保存失败，请重试！"))
        })
    }
}
