/*
 * Signs the user in either by phone number and SMS code or by a WeChat authorization request.
 * sendCode asks the server for a code and starts a 60 s resend cooldown on the button. toLogin
 * posts phone and code; on success it passes the user to LoginUtil.dealWithLoginInfo, returns
 * RESULT_OK and finishes. The WeChat path only sends the request through wxApi. The screen also
 * closes when a successful RefreshUserInfoEvent arrives over EventBus, registered in onStart and
 * unregistered in onDestroy.
 */
package com.briviza.ttwa.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.lxj.xpopup.util.KeyboardUtils
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.UserBean
import com.briviza.ttwa.databinding.ActivityLoginBinding
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.LoginUtil
import com.briviza.ttwa.utils.MyCountDownTimer
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp

/**
 * 登录页
 */
class LoginActivity : BindActivity<ActivityLoginBinding>() {

    override fun getViewBinding() = ActivityLoginBinding.inflate(layoutInflater)

    //倒计时
    @SuppressLint("SetTextI18n")
    private val countDownTimer = object : MyCountDownTimer(60 * 1000, 1 * 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (!isFinishing) {
                // Rounds to the shown second: 59950 ms gives 60050 / 1000 - 1 = 59, and 1050 ms
                // gives 0.
                val sec: Long = (millisUntilFinished + 100) / 1000 - 1
                binding.getCodeTv.text = String.format("%s s", sec)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onFinish() {
            if (isFinishing) return
            // Restores the full minute so the next start isn't shorter.
            this.millisInFuture = 60 * 1000
            binding.getCodeTv.isEnabled = true
            binding.getCodeTv.text = "重新发送"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.inputPhoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Checked only at exactly 11 characters; shorter or longer input gets no error
                // here.
                if (s != null && s.length == 11) {
                    val success = s.toString().startsWith("1")
                    if (success) {
                        // 如果输入的手机号正确，则跳到验证码获取条目
                        binding.inputPhoneEt.clearFocus()
                        binding.inputCodeEt.requestFocus()
                    } else {
                        binding.inputPhoneEt.error = "请输入正确的手机号"
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.inputCodeEt.imeOptions = EditorInfo.IME_ACTION_GO
        // The keyboard's Go action behaves like tapping the login button, and returning true
        // consumes the event.
        binding.inputCodeEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                KeyboardUtils.hideSoftInput(binding.inputCodeEt)
                toLogin()
                true
            } else false
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.login_wx_tv -> {
                // Both login paths require the agreement checkbox; sending a code does not.
                if (!binding.agreementCb.isChecked) {
                    toast(this, "请先阅读并同意《用户协议》")
                    return
                }
                // 发送授权请求
                val req = SendAuth.Req().apply {
                    scope = "snsapi_userinfo"
                    // WeChat returns the state value unchanged in its auth response, so it can be
                    // compared there.
                    state = "com_briviza_ttwa_login_ok"
                }
                wxApi.sendReq(req)
            }
            R.id.login_tv -> toLogin()
            R.id.get_code_tv -> sendCode()
            R.id.agreement_tv -> CommonWebAct.openAgreementUser(this)
            R.id.privacy_tv -> CommonWebAct.openAgreementPrivacy(this)
            R.id.back_iv -> finish()
        }
    }

    private fun toLogin() {
        // Checks run in order (agreement, phone, code), and the first failure shows a toast and
        // stops.
        if (!binding.agreementCb.isChecked) {
            toast(this, "请先阅读并同意《用户协议》")
            return
        }

        val phone = binding.inputPhoneEt.text?.toString()
        if (phone.isNullOrBlank()) {
            toast(this, "请输入手机号！")
            return
        }

        val code = binding.inputCodeEt.text?.toString()
        if (code.isNullOrBlank()) {
            toast(this, "请输入验证码")
            return
        }

        // Disabled to block duplicate submissions; only the error branch enables it again, since
        // success finishes the screen.
        binding.loginTv.isEnabled = false
        progressDialog.show()
        val params = ParamsString("app/user/login_code")
            .add("phone", phone)
            .add("code", code)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(UserBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                progressDialog.dismiss()
                LoginUtil.dealWithLoginInfo(this, it)
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                binding.loginTv.isEnabled = true
                progressDialog.dismiss()
                toast(this, "登录异常：${it.message}")
            })
    }

    /**
     * Only a non-blank phone is required here; the 11-digit check in the text watcher shows an
     * error but doesn't block sending.
     */
    private fun sendCode() {
        val phone = binding.inputPhoneEt.text?.toString()
        if (phone.isNullOrBlank()) {
            toast(this, "请输入手机号！")
            return
        }

        // On success the button stays disabled until the countdown's onFinish; on failure it is
        // enabled at once.
        binding.getCodeTv.isEnabled = false
        progressDialog.show()
        HttpSdx.postString(this, ParamsString("app/aly/code").add("phone", phone), {
            progressDialog.dismiss()
            toast(this, "发送成功！")
            countDownTimer.start()
        }, {
            progressDialog.dismiss()
            binding.getCodeTv.isEnabled = true
            toast(this, "发送失败：${it.message}")
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshUserInfoEvent) {
        // Finishes without setting RESULT_OK, unlike the phone login path.
        if (event.success) finish()
    }

    override fun onStart() {
        super.onStart()
        // onStart can run several times, and EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Stops the cooldown so no tick runs after the screen is destroyed.
        countDownTimer.cancel()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
