/*
 * Account settings screen: it reads the cached user, shows the nickname and avatar, and sends
 * edits to the server. Changing the avatar runs pick photo, local preview, upload to OSS, then an
 * edit request carrying the returned URL. Changing the nickname goes from an input popup straight
 * to the same edit request, and account deletion goes from a confirm popup to a logout request.
 * The fields nameStr, selectedPhotoPath and imgUrl hold state across these flows, and each
 * request's callbacks dismiss the shared progressDialog.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import android.view.View

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.databinding.ActivityAccountSetBinding
import com.briviza.ttwa.eventbus.RefreshUserInfoEvent
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.OssUtil
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.Preferences

import org.greenrobot.eventbus.EventBus

class AccountSetActivity : BindActivity<ActivityAccountSetBinding>() {

    private var nameStr = ""    //用户昵称
    private var headerPath = ""     //头像地址
    private var userId = ""     //用户id

    override fun getViewBinding(): ActivityAccountSetBinding {
        return ActivityAccountSetBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no cached user the screen closes at once, and the return keeps the code below from
        // running.
        val userBean = Preferences.getUserInfo(this)
        if (userBean == null) {
            finish()
            return
        }

        // Null fields become empty strings, so later blank checks treat them as absent.
        nameStr = userBean.nickname ?: ""
        headerPath = userBean.head_img ?: ""
        userId = userBean.id ?: ""

        binding.nameTv.text = nameStr
        ImageLoader.showOriginImage(
            this,
            binding.headerIv,
            headerPath,
            R.mipmap.user_default_header_icon
        )
    }

    fun onClick(view: View) {

        // Dispatches by view id, and any id not listed here is ignored.
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.update_header_layout -> {
                PickPhotoUtils.pickPhoto(
                    this,
                    1,
                    1,
                    1,
                    object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Only the first picked item is used, and a null or blank path just
                            // shows a toast and leaves the avatar unchanged.
                            val path = PickPhotoUtils.getPickPhotoPath(result?.firstOrNull())
                            if (path.isNullOrBlank()) {
                                toast(this@AccountSetActivity, "图片返回为空！")
                                return
                            }

                            // The path is stored in a field before uploading because uploadPhoto
                            // reads selectedPhotoPath and takes no argument.
                            selectedPhotoPath = path
                            ImageLoader.showLocalImage(this@AccountSetActivity, binding.headerIv, path)
                            uploadPhoto()
                        }

                        override fun onCancel() {
                        }
                    }
                )
            }

            R.id.update_name_layout -> {
                showUpdateNamePop()
            }

            R.id.destroy_account_tv -> {
                showDestroyAccountPop()
            }
        }
    }

    private fun showUpdateNamePop() {
        XPopup.Builder(this)
            .asInputConfirm(
                "修改昵称",
                "",
                "",
                nameStr
            ) {
                // A blank nickname is rejected before any request, so the progress dialog is shown
                // only for valid input.
                if (it.isNullOrBlank()) {
                    toast(this, "昵称不可为空！")
                    return@asInputConfirm
                }
                progressDialog.show()
                updateUserInfo(it)
            }
            .show()
    }

    //显示注销账号弹窗
    private fun showDestroyAccountPop() {
        // Only the confirm button triggers destroyAccount, and the cancel action does nothing.
        XPopup.Builder(this)
            .asConfirm(
                "温馨提示",
                "注销后账号会立即失效且无法恢复，与账号相关的个人资料、优惠券、会员身份、个人收藏等信息均会被随之删除，敬请谨慎操作。",
                "稍后再说",
                "立即删除",
                { destroyAccount() },
                {},
                false
            )
            .show()
    }

    /**
     * Written by the picker callback and read by uploadPhoto.
     */
    private var selectedPhotoPath = ""     //用户选择的图片地址
    /**
     * Kept for the life of the screen, so once an upload succeeds every later updateUserInfo call
     * resends head_img, nickname edits included.
     */
    private var imgUrl = ""    //oss存储的图片地址
    private fun uploadPhoto() {
        progressDialog.show()
        OssUtil.getInstance().uploadFile(
            this,
            selectedPhotoPath,
            1
        ) { isSuccess, returnStr ->
            if (isSuccess) {    //图片上传成功
                imgUrl = returnStr
                // Called with no nickname, so an avatar change sends only head_img.
                updateUserInfo()
            } else {    //图片上传失败
                runOnUiThread {
                    progressDialog.dismiss()
                    toast(this, returnStr)
                }
            }
        }
    }


    /**
     * 修改用户信息
     */
    private fun updateUserInfo(nickName: String? = null) {
        val paramsString = ParamsString("app/user/edit")
        // Only non-blank values are added; for example, a nickname edit after an avatar upload
        // sends both nickname and head_img.
        if (!nickName.isNullOrBlank()) paramsString.add("nickname", nickName)
        if (imgUrl.isNotBlank()) paramsString.add("head_img", imgUrl)

        HttpSdx.postString(
            this,
            paramsString,
            {
                progressDialog.dismiss()
                // The label changes only for nickname edits, since the avatar preview was already
                // shown when the photo was picked.
                if (!nickName.isNullOrBlank()) {
                    binding.nameTv.text = nickName
                    nameStr = nickName
                }
                // Posts true so subscribers can reload user info, while account deletion posts
                // false instead.
                EventBus.getDefault().post(RefreshUserInfoEvent(true))
                toast(this, "修改成功！")
            },
            {
                progressDialog.dismiss()
                toast(this, it.message ?: "修改失败！")
            }
        )
    }

    /**
     * 注销账号
     */
    private fun destroyAccount() {
        HttpSdx.postString(
            this,
            ParamsString("app/user/logout"),
            {
                // After the success event the screen finishes, and the error branch keeps the user
                // on this screen to retry.
                EventBus.getDefault().post(RefreshUserInfoEvent(false))
                progressDialog.dismiss()
                toast(this, "已注销！")
                finish()
            },
            {
                progressDialog.dismiss()
                toast(this, it.message ?: "操作失败，请重试！")
            }
        )
    }
}
