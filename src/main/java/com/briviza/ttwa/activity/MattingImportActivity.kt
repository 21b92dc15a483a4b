/*
 * Lets the user pick one photo, uploads it to OSS, sends the uploaded image's URL to a matting
 * service, decodes the returned base64 image into a JPEG and opens MattingEditActivity with the
 * original and result paths. On creation it requests the matting config, which supplies the API
 * key, the level that decides whether VIP is required, and two preview images. The import button
 * checks the key first and then the VIP rule before opening the picker. The screen also offers to
 * continue a previous edit, but only when both stored image files still exist.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import com.briviza.ttwa.base.HttpSdx
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.MattingConfigBean
import com.briviza.ttwa.bean.PicupBean
import com.briviza.ttwa.databinding.ActivityMattingImportBinding
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.isVip
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.OssUtil
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.Tools
import java.io.File
import java.io.FileOutputStream
import rxhttp.RxHttp

/**
 * ClassName:   MattingImportActivity
 * Description: AI抠图相册选择
 */
class MattingImportActivity : BindActivity<ActivityMattingImportBinding>() {

    /**
     * Path of the picked photo, set before uploadPhoto reads it and later passed to the editor as
     * the original image.
     */
    var selectedPhotoPath = ""

    //AI密钥
    private var apiKey = ""

    //抠图功能等级，为1时需开通会员
    private var level = 1

    override fun getViewBinding(): ActivityMattingImportBinding {
        return ActivityMattingImportBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.importTv.setOnClickListener {
            // apiKey is only filled by a successful config response, so a tap before that response
            // arrives, or after it fails, stops here.
            if (apiKey.isBlank()) {//未获取到关键key
                toast("关键KEY获取异常，请退出重试！")
                return@setOnClickListener
            }

            // level starts at 1 and a null server level also maps to 1, so VIP is required unless
            // the config explicitly returns another value.
            if (level == 1) {
                if (!isVip()) {
                    BuyVipActivity.open(this)
                    return@setOnClickListener
                }
            }
            // Requests a single image, and only the first result is used; cancelling does nothing
            // and leaves the dialog unshown.
            PickPhotoUtils.pickPhoto(this, 1, true, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val filePath = PickPhotoUtils.getPickPhotoPath(result?.firstOrNull())
                    if (!filePath.isNullOrBlank()){
                        this@MattingImportActivity.selectedPhotoPath = filePath
                        uploadPhoto()
                    }else{
                        toast("获取图片地址为空")
                    }
                }

                override fun onCancel() {

                }
            })
        }

        //查询是否有上次的抠图数据
        val picPath = Preferences.getMattingPhoto(this)
        val oriPicPath = Preferences.getMattingOriginalPhoto(this)
        // Both stored paths must be non-blank and both files must exist; if either file is
        // missing, both preferences are cleared so the button stays hidden on later visits too.
        if (!picPath.isNullOrBlank() && !oriPicPath.isNullOrBlank()) {
            val picFile = File(picPath)
            val oriPicFile = File(oriPicPath)
            if (picFile.exists() && oriPicFile.exists()) {
                binding.editTv.visibility = View.VISIBLE
            } else {
                binding.editTv.visibility = View.GONE
                Preferences.setMattingOriginalPhoto(this, "")
                Preferences.setMattingPhoto(this, "")
            }
        } else {
            binding.editTv.visibility = View.GONE
        }

        //继续编辑点击
        binding.editTv.setOnClickListener {
            // Uses the paths read above; the button is only visible when both were non-blank and
            // both files existed.
            MattingEditActivity.open(this,oriPicPath!!,picPath!!)
        }

        // The delay gives the views time to be laid out so width is non-zero; height becomes two
        // thirds of the first image's width (e.g. 900 px wide gives 600 px), and the second image
        // copies that height.
        Handler(Looper.getMainLooper()).postDelayed({
            val listParams1 = binding.listPic1Iv.layoutParams
            listParams1.height = binding.listPic1Iv.width * 2 / 3
            val listPicHeight = listParams1.height
            binding.listPic1Iv.layoutParams = listParams1

            val listParams2 = binding.listPic2Iv.layoutParams
            listParams2.height = listPicHeight
            binding.listPic2Iv.layoutParams = listParams2
        }, 300)

        getMattingConfig()
    }

    /**
     * 抠图配置信息
     */
    private fun getMattingConfig() {
        // The dialog is dismissed in both the success and error branches.
        progressDialog.show()
        val params = ParamsString("app/matting/config")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(MattingConfigBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean: MattingConfigBean ->
                progressDialog.dismiss()
                level = bean.level ?: 1
                ImageLoader.showOriginImage(
                    this@MattingImportActivity,
                    binding.listPic1Iv,
                    bean.img1,
                    R.mipmap.matting_pic_list1
                )

                ImageLoader.showOriginImage(
                    this@MattingImportActivity,
                    binding.listPic2Iv,
                    bean.img2,
                    R.mipmap.matting_pic_list2
                )
                // A missing key becomes blank, which keeps the import button blocked.
                apiKey = bean.picup_key ?: ""
            }, { fail ->
                progressDialog.dismiss()
                toast(fail.message.isNullOrEmptyElse("获取配置信息出错"))
            })
    }

    /**
     * Shows the dialog, which is dismissed either here on upload failure or by mattingPicAndSave
     * when the matting request finishes.
     */
    fun uploadPhoto() {
        progressDialog.show()
        //获取到图片路径之后去oss上传再抠图
        OssUtil.getInstance().uploadFile(this, selectedPhotoPath, 1
        ) { ret, result ->
            if (ret) {
                // The public URL is the stored OSS view base, a slash, and the object path
                // returned by the upload.
                mattingPicAndSave("${Preferences.getOssView(this)}/$result")
            } else {
                // The failure branch switches to the UI thread before touching the dialog and
                // toast.
                runOnUiThread {
                    progressDialog.dismiss()
                    Logger.t("frag").i("uploadPhoto---error---->$result")
                    toast(result)
                }
            }
        }
    }

    private fun mattingPicAndSave(imgUrl: String) {
        Logger.t("frag").i("mattingPic------imgUrl---->$imgUrl")
        // Sends a GET request to the URL from the string resource, with the key in the APIKEY
        // header and the image URL as the url parameter.
        RxHttp.get(getString(R.string.matting_url))
            .addHeader("APIKEY", apiKey)
            .add("url", imgUrl)
            .toObservable(PicupBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                progressDialog.dismiss()
                // Code 0 means success; any other code shows the server message or a fallback.
                if (it.code == 0) {
                    val base64Str = it.data?.imageBase64
                    if (base64Str.isNullOrBlank()){
                        toast("AI解析失败，请重试！")
                    }else{
                        // The timestamped name under the image directory avoids overwriting
                        // earlier results; the .jpg extension is used whatever the decoded bytes
                        // are.
                        val snapSaveFilePath =
                            File(Tools.getImageDir(this), "ttwa_${System.currentTimeMillis()}.jpg").absolutePath
                        decoderBase64File(base64Str, snapSaveFilePath)
                    }
                } else {
                    toast(it.msg.isNullOrEmptyElse("获取图片错误"))
                }
            }, {
                progressDialog.dismiss()
                Logger.t("frag").i("mattingPhoto---error---->${it.message}")
                toast(it.message.isNullOrEmptyElse("获取图片失败"))
            })
    }

    //将Base64字符串转为图片
    private fun decoderBase64File(base64Code: String, savePath: String) {
        // The editor opens only after the bytes are written and the stream is closed by use; any
        // decode or write exception shows its message and opens nothing.
        try {
            val buffer: ByteArray = Base64.decode(base64Code, Base64.DEFAULT)
            FileOutputStream(savePath).use { out ->
                out.write(buffer)
            }
            MattingEditActivity.open(this,selectedPhotoPath,savePath)
        } catch (e: Exception) {
            e.printStackTrace()
            toast(e.message ?: "")
        }
    }
}
