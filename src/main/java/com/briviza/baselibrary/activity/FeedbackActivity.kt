/*
 * Collects feedback text and an optional photo, then posts them to the "app/v2/suggest/feedback"
 * endpoint. onClick routes taps by view id. checkParams validates the text, shows the progress
 * dialog and disables the submit button. It then either posts at once or uploads the photo first;
 * on success the upload stores the returned address in imgUrl and calls feedback. A photo picked
 * via PickPhotoUtils comes back through onActivityResult with request code 188 and is shown as a
 * preview.
 */
package com.briviza.baselibrary.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lxj.xpopup.util.KeyboardUtils
import com.briviza.baselibrary.R
import com.briviza.baselibrary.toast
import com.briviza.baselibrary.base.BindActivity
import com.briviza.baselibrary.base.HttpSdx
import com.briviza.baselibrary.base.ParamsString
import com.briviza.baselibrary.databinding.ActivityFeedbackBinding
import com.briviza.baselibrary.utils.ImageLoader
import com.briviza.baselibrary.utils.OssUtil
import com.briviza.baselibrary.utils.PickPhotoUtils

class FeedbackActivity : BindActivity<ActivityFeedbackBinding>() {
    /**
     * An empty value means no photo was chosen, and checkParams then skips the upload step.
     */
    private var selectedPhotoPath: String = ""
    private var imgUrl: String = ""

    override fun getViewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.commit_tv -> checkParams()
            // This starts a photo pick; the chosen path arrives later in onActivityResult.
            R.id.upload_iv -> PickPhotoUtils.pickPhoto(
                this,
                1,
                true
            )
        }
    }

    private fun checkParams() {
        KeyboardUtils.hideSoftInput(binding.commitTv)
        // A null or blank text stops submission before the dialog is shown.
        if (binding.feedbackInputEt.text?.isBlank() != false) {
            toast(this, "写点东西嘛。。。")
            return
        }
        progressDialog.show()
        // The button stays disabled while a request is in flight, and each failure path enables it
        // again.
        binding.commitTv.isEnabled = false
        if (selectedPhotoPath.isBlank()) {
            feedback()
        } else {
            uploadPhoto()
        }
    }

    private fun uploadPhoto() {
        OssUtil.getInstance()
            .uploadFile(this, selectedPhotoPath, 1) { isSuccess, url ->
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
        val paramsString =
            ParamsString(this, "app/v2/suggest/feedback")
                .add("propose", binding.feedbackInputEt.text.toString())
        // The img parameter is added only after a successful upload has set imgUrl.
        if (imgUrl.isNotBlank()) {
            paramsString.add("img", imgUrl)
        }
        // Success closes the screen; failure keeps the typed text and re-enables the button so the
        // user can retry.
        HttpSdx.postString(this, paramsString, {
            progressDialog.dismiss()
            toast("提交成功，谢谢您的反馈！", this)
            finish()
        }) {
            progressDialog.dismiss()
            binding.commitTv.isEnabled = true
            toast(this, "提交失败！")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 188 is handled. A blank returned path keeps any earlier selection.
        if (resultCode == RESULT_OK && requestCode == 188) {
            val photoPath = PickPhotoUtils.getPickPhotoPath(data)
            if (photoPath?.isNotBlank() == true) {
                selectedPhotoPath = photoPath
                ImageLoader.showLocalImage(this, binding.uploadIv, photoPath)
            } else {
                toast(this, "图片返回为空！")
            }
        }
    }
}
