/*
 * Collects written feedback, with one optional picked photo, and submits it. onClick handles the
 * back, commit and upload views; picking a photo stores its path and shows a preview. Commit runs
 * checkParams, which rejects empty text, shows progress, disables the button, and then either
 * submits right away or uploads the photo first. A successful upload supplies the image URL that
 * feedback sends along with the text. Each failure after submission starts re-enables the button.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.util.KeyboardUtils
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.databinding.ActivityFeedbackBinding
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.OssUtil
import com.briviza.ttwa.utils.PickPhotoUtils

class FeedbackActivity : BindActivity<ActivityFeedbackBinding>() {
    /**
     * Local path of the picked photo; while it is blank, commit skips the upload step.
     */
    private var selectedPhotoPath = ""
    /**
     * Set only by a successful upload, and sent as img only when it is not blank.
     */
    private var imgUrl = ""

    override fun getViewBinding(): ActivityFeedbackBinding =
        ActivityFeedbackBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.commit_tv -> checkParams()
            R.id.upload_iv -> {
                PickPhotoUtils.pickPhoto(
                    this@FeedbackActivity,
                    1,
                    true,
                    object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // Only the first picked item is used; a null result or a blank path
                            // shows a toast and keeps any earlier selection.
                            val path = PickPhotoUtils.getPickPhotoPath(result?.firstOrNull())
                            if (path.isNullOrBlank()) {
                                toast(this@FeedbackActivity, "图片返回为空！")
                                return
                            }
                            selectedPhotoPath = path
                            ImageLoader.showLocalImage(
                                this@FeedbackActivity,
                                binding.uploadIv,
                                path,
                            )
                        }

                        override fun onCancel() {
                        }
                    },
                )
            }
        }
    }

    private fun checkParams() {
        KeyboardUtils.hideSoftInput(binding.commitTv)
        val content = binding.feedbackInputEt.text
        if (content.isNullOrBlank()) {
            toast(this, "写点东西嘛。。。")
            return
        }
        progressDialog.show()
        binding.commitTv.isEnabled = false
        // The button stays disabled until the request ends; on success the screen closes.
        if (selectedPhotoPath.isBlank()) {
            feedback()
        } else {
            uploadPhoto()
        }
    }

    private fun uploadPhoto() {
        // On failure, the second callback value is shown as the toast text, and the UI is updated
        // through runOnUiThread.
        OssUtil.getInstance().uploadFile(this, selectedPhotoPath, 1) { isSuccess, url ->
            if (isSuccess) {
                imgUrl = url
                feedback()
            } else {
                runOnUiThread {
                    progressDialog.dismiss()
                    binding.commitTv.isEnabled = true
                    toast(this, url)
                }
            }
        }
    }

    private fun feedback() {
        val params =
            ParamsString("app/suggest/feedback")
                .add("propose", binding.feedbackInputEt.text.toString())
        // Without a successful upload, only propose is sent.
        if (imgUrl.isNotBlank()) {
            params.add("img", imgUrl)
        }
        HttpSdx.postString(this, params, {
            progressDialog.dismiss()
            toast("提交成功，谢谢您的反馈！", this)
            finish()
        }, {
            progressDialog.dismiss()
            binding.commitTv.isEnabled = true
            toast(this, "提交失败！")
        })
    }
}
