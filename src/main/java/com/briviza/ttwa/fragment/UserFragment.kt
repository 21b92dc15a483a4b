/*
 * Shows the user screen: either a guest prompt, or the logged-in user's name, avatar and VIP
 * status, plus click handlers that open account, VIP, favorites, feedback, store, update and
 * settings screens, most of them asking for login first. When the view is created it posts a
 * refresh request. The success consumer stores the returned user and calls initUserView. The
 * failure consumer may call logout, which clears the stored session and falls back to the guest
 * view. A RefreshUserInfoEvent on EventBus starts either path again, and the registration lasts
 * from onStart until onDestroy.
 */
package com.briviza.ttwa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briviza.ttwa.base.HttpSdx
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.AccountSetActivity
import com.briviza.ttwa.activity.BuyVipActivity
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.FavoriteCWActivity
import com.briviza.ttwa.activity.SettingActivity
import com.briviza.ttwa.base.BaseFragment
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CommonBean
import com.briviza.ttwa.bean.UserBean
import com.briviza.ttwa.databinding.FragmentUserBinding
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.openAct
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.StringUtils
import com.xuexiang.xupdate.XUpdate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.RxHttp

class UserFragment : BaseFragment<FragmentUserBinding>(){

    companion object {
        @JvmStatic
        fun newInstance() = UserFragment()
    }

    override fun getViewBinding(inflater: LayoutInflater, rootView: ViewGroup?): FragmentUserBinding {
        return FragmentUserBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The view is left unconfigured if the fragment is no longer attached to an activity, and
        // the click lambdas below capture this activity as their context.
        val context = activity ?: return
        binding.userVersionTv.text = "检查版本 (v${StringUtils.getVersionName(context)})"
        // Each gated handler checks isLogin when it is clicked rather than at setup, so a login
        // that happens after this runs takes effect without rebinding the listeners.
        binding.loginLayout.setOnClickListener {
            if (!isLogin(context)) showLoginPop(context) else context.openAct(AccountSetActivity::class.java)
        }
        binding.userHeaderIv.setOnClickListener {
            // When the user is logged in, tapping the avatar does nothing.
            if (!isLogin(context)) showLoginPop(context)
        }
        binding.vipBuyTv.setOnClickListener {
            if (isLogin(context)) BuyVipActivity.open(context) else showLoginPop(context)
        }
        binding.userVipLayout.setOnClickListener {
            if (isLogin(context)) context.openAct(BuyVipActivity::class.java) else showLoginPop(context)
        }
        binding.userCollectTv.setOnClickListener {
            if (isLogin(context)) context.openAct(FavoriteCWActivity::class.java) else showLoginPop(context)
        }
        binding.userFeedbackTv.setOnClickListener {
            if (isLogin(context)) {
                // The reply indicator is hidden as soon as the feedback page is opened, so it does
                // not wait for the next reply-state query.
                binding.userReplyIv.visibility = View.GONE
                CommonWebAct.openFeedbackPage(context)
            }else{
                showLoginPop(context)
            }
        }
        binding.userRecommendTv.setOnClickListener {
            CommonUtil.skipToAppStore(context)
        }
        binding.userVersionTv.setOnClickListener {
            XUpdate.newBuild(context).updateUrl("app/version/android_update").update()
        }
        binding.userSettingTv.setOnClickListener {
            context.openAct(SettingActivity::class.java)
        }
        binding.userLogoutTv.setOnClickListener {
            // logout runs only if the user confirms the dialog.
            XPopup.Builder(context).asConfirm("温馨提示", "确定要退出登录吗？"){
                logout()
            }.show()
        }
        refreshUserInfo()
    }

    /**
     * When logged in, this refetches the user from the server and hands the result to the two
     * consumers. Otherwise it calls logout, which clears any leftover stored data and shows the
     * guest view.
     */
    private fun refreshUserInfo() {
        val context = activity ?: return
        if (isLogin(context)) {
            val params = ParamsString("app/user/refresh")
            // lifeOnMain ties the request to the activity lifecycle and delivers results on the
            // main thread, which the consumers need because they touch views.
            RxHttp.postJson(params.url)
                .addAll(params.param)
                .connectTimeout(HttpSdx.TIME_OUT)
                .toObservableResponse(UserBean::class.java)
                .lifeOnMain(context)
                .subscribe(RefreshUserInfoSuccessConsumer(context,this),RefreshUserInfoFailureConsumer(context,this))
        } else {
            logout()
        }
    }

    private fun getFeedbackReplyState() {
        val context = activity ?: return
        val params = ParamsString("app/feedback/isReply")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(CommonBean::class.java)
            .lifeOnMain(context)
            .subscribe({
                // The status is converted to an int and a null status counts as 0, so for example
                // 1 shows the dot while 0 or null hides it.
                binding.userReplyIv.visibility = if(it.status?.toInt()?:0 != 0) View.VISIBLE else View.GONE
            }){
                // Any request failure hides the reply dot.
                binding.userReplyIv.visibility = View.GONE
            }
    }

    /**
     * Clears every stored session field and then redraws, so that isLogin reads false before
     * initUserView runs.
     */
    fun logout() {
        val context = activity ?: return
        Preferences.setUserInfo(context, "")
        Preferences.setIsLogin(context, false)
        Preferences.setUserLevel(context, 0)
        Preferences.setDeviceId(context, "")
        Preferences.setToken(context, "")
        initUserView(null)
    }

    /**
     * The guest layout is shown when either the stored login flag is false or no bean is given, so
     * both conditions must hold to show user data.
     */
    fun initUserView(bean: UserBean?) {
        val context = activity ?: return
        if (!isLogin(context) || bean == null) {
            binding.userNameTv.text = "加入朋友圈文案助手"
            binding.userIntroTv.text = "点击登录或注册账号"
            binding.userLevelIv.setImageResource(0)
            binding.userHeaderIv.setImageResource(R.mipmap.user_default_header_icon)
            binding.vipLabelTv.text = "开通VIP"
            binding.vipBuyTv.text = "购买"
            binding.vipPeriodTv.text = "立即享受会员专属特权"
            binding.userVipLayout.visibility = View.VISIBLE
            binding.userLogoutTv.visibility = View.GONE
        } else {
            // Level 0 selects the level-0 icon, the "购买" label and the generic period text, while
            // any other level shows the end date and "续费".
            val isOreLater = bean.level==0
            // A vip_end_time beginning with "21" hides the VIP layout, and a null value keeps it
            // visible.
            val isExpire = bean.vip_end_time?.startsWith("21")?:false
            binding.userNameTv.text = bean.nickname
            binding.userIntroTv.text = bean.intro
            binding.userLevelIv.setImageResource(if(isOreLater) R.mipmap.vip_level0_icon else R.mipmap.vip_level1_icon)
            // The default header icon is used as the placeholder or fallback image for the avatar.
            ImageLoader.showOriginImage(context, binding.userHeaderIv, bean.head_img, R.mipmap.user_default_header_icon)
            binding.vipPeriodTv.text = if (isOreLater) "立即享受会员专属特权" else "会员于${bean.vip_end_time}到期"
            binding.vipBuyTv.text = (if (isOreLater) "购买" else "续费")
            binding.userVipLayout.visibility = (if (isExpire) View.GONE else View.VISIBLE)
            binding.userLogoutTv.visibility = (View.VISIBLE)
        }
    }

    fun refreshViews() {
        // This guards against being called while detached, and the reply state is queried only for
        // logged-in users.
        if (!isAdded) return
        val context = activity ?: return
        if (!isLogin(context)) return
        getFeedbackReplyState()
    }

    /**
     * It runs on the main thread because both branches update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshUserInfoEvent) {
        if (event.success) {
            refreshUserInfo()
        } else {
            logout()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, and EventBus throws if the same subscriber is registered
        // twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
