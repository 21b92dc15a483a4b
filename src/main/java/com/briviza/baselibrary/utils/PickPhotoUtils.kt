/*
 * Opens the image gallery from a BaseActivity through PictureSelector, but only after a camera and
 * storage or media permission check, and reads a usable file path back from what was picked. Each
 * public pick function hands its gallery setup as a lambda to checkPhotoPermissionAndTip. That
 * lambda runs at once when the permissions are already held, or after a confirm dialog and a
 * grant. The overloads differ in how results come back: the first delivers them to the activity's
 * result handling under requestCode, and the others use a callback. getPickPhotoPath(Intent) pulls
 * the selection out of that result Intent and defers to getPickPhotoPath(LocalMedia).
 */
package com.briviza.baselibrary.utils

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.lxj.xpopup.XPopup
import com.briviza.baselibrary.base.BaseActivity
import com.briviza.baselibrary.toast
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * Holds no state, so every call builds a fresh selector, and calls do not affect one another.
 */
object PickPhotoUtils {

    /**
     * 从相册选择照片
     */
    fun pickPhoto(
        context: BaseActivity,
        maxNum: Int = 1,
        compress: Boolean = false,
        requestCode: Int = 188
    ) {
        // Results arrive in the activity's result handling tagged with requestCode (default 188),
        // and getPickPhotoPath(Intent) reads them there. Any maxNum other than 1, including 0,
        // selects MULTIPLE mode.
        checkPhotoPermissionAndTip(context) {
            // Paging is turned on only below Android 11 (R). This overload always sets a crop
            // engine and shows the camera entry.
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(PictureSelectorStyle())
                .setMaxSelectNum(maxNum)
                .isWithSelectVideoImage(false) //是否视频与图片一起显示
                .setSelectionMode(if (maxNum != 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .setCompressEngine(ImageCompressEngine()) //图片压缩
                .setCropEngine(ImageFileCropEngine())  //图片裁剪(自由裁剪)
                .isDisplayCamera(true) //是否可以拍照
                .isPageStrategy(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) //是否分页，Build.VERSION.SDK_INT >= Build.VERSION_CODES.R 不分页
                .forResult(requestCode)
        }
    }

    /**
     * 从相册选择照片
     */
    fun pickPhoto(
        context: BaseActivity,
        maxNum: Int = 1,
        cropWidth: Int = 0,
        cropHeight: Int = 0,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        // Either dimension above zero enables cropping. For example, 300 by 0 crops, while 0 by 0
        // passes a null crop engine, so no crop is applied.
        val needCrop = cropWidth > 0 || cropHeight > 0
        checkPhotoPermissionAndTip(context) {
            // Unlike the other overloads, this one passes true to isWithSelectVideoImage.
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(PictureSelectorStyle())
                .setMaxSelectNum(maxNum)
                .isWithSelectVideoImage(true) //是否视频与图片一起显示
                .isDirectReturnSingle(true)
                .setSelectionMode(if (maxNum != 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .setCropEngine(if (needCrop) ImageFileCropEngine(cropWidth, cropHeight) else null)  //图片裁剪
                .setCompressEngine(ImageCompressEngine()) //图片压缩
                .forResult(callBack)
        }
    }

    /**
     * 从相册选择照片
     */
    fun pickPhoto(
        context: BaseActivity,
        maxNum: Int = 1,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        // Same flow as the overload above, but with no crop engine set at all.
        checkPhotoPermissionAndTip(context) {
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(PictureSelectorStyle())
                .setMaxSelectNum(maxNum)
                .isWithSelectVideoImage(false) //是否视频与图片一起显示
                .setSelectionMode(if (maxNum != 1) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setCompressEngine(ImageCompressEngine()) //图片压缩
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .forResult(callBack)
        }

    }

    /**
     * 从相册选择一张照片，并裁剪
     */
    fun pickPhotoAndCrop(
        context: BaseActivity,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        checkPhotoPermissionAndTip(context) {
            // Max count and selection mode are both fixed to one, so the callback's list carries a
            // single image.
            PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(PictureSelectorStyle())
                .setMaxSelectNum(1)
                .isWithSelectVideoImage(false) //是否视频与图片一起显示
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .setCropEngine(ImageFileCropEngine(1f, 1f))  //图片裁剪
                .setCompressEngine(ImageCompressEngine()) //图片压缩
                .forResult(callBack)
        }
    }

    /**
     * 检查相册和存储权限
     */
    private fun checkPhotoPermissionAndTip(
        context: BaseActivity,
        listener: (() -> Unit)
    ) {
        // RxPermissions is tied to the activity, and both the grant checks and the later request
        // go through this one instance.
        val permissions = RxPermissions(context)
        // On API 33 (TIRAMISU) and above, READ_MEDIA_IMAGES and CAMERA are needed. Below it,
        // WRITE_EXTERNAL_STORAGE and CAMERA are needed. Both must already be granted to skip the
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES)
                && permissions.isGranted(Manifest.permission.CAMERA)
            ) {
                listener.invoke()
            } else {
                // The system request starts only when the user confirms this dialog. Dismissing it
                // leaves the listener unrun, so no gallery opens.
                XPopup.Builder(context).asConfirm(
                    "温馨提示",
                    "请同意获取读取相册权限和拍照权限，以用来选择照片或者拍照上传图片。"
                ) {
                    permissions
                        .request(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) {
                                // RxPermissions emits true here only when every requested
                                // permission was granted.
                                listener.invoke()
                            } else {
                                // On denial only a toast is shown. The listener is not invoked.
                                toast(context, "请同意获取读取相册权限和拍照权限，以用来选择照片或者拍照上传图片。")
                            }
                        }
                }.show()
            }
        } else {
            if (permissions.isGranted(Manifest.permission.CAMERA)
                && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                listener.invoke()
            } else {
                XPopup.Builder(context).asConfirm(
                    "温馨提示",
                    "请同意获取存储权限和拍照权限，以用来选择照片或者上传图片。"
                ) {
                    permissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe { granted ->
                            if (granted) {
                                // Same as the API 33 branch: the gallery opens only after both
                                // permissions are granted.
                                listener.invoke()
                            } else {
                                toast(context, "请同意获取存储权限和拍照权限，以用来选择照片或者拍照上传图片。")
                            }
                        }
                }.show()
            }
        }
    }

    /**
     * Returns the first non-blank path in this order: cropped, compressed, real. After those it
     * falls back to a path chosen by OS version, and a null media gives null.
     */
    fun getPickPhotoPath(media: LocalMedia?): String? {
        if (media == null) return null
        var path = if (!media.cutPath.isNullOrBlank()) {
            media.cutPath
        } else if (!media.compressPath.isNullOrBlank()) {
            media.compressPath
        } else if (!media.realPath.isNullOrBlank()) {
            media.realPath ?: ""
        } else {
            // Below Android 10 (Q) the raw path is used. From Q on, availablePath is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                media.path ?: ""
            } else {
                media.availablePath ?: ""
            }
        }
        // A path ending in ".0" is turned into null. For example, "/img/a.0" returns null.
        if (path.endsWith(".0")) {
            path = null
        }
        return path
    }

    fun getPickPhotoPath(data: Intent?): String? {
        // Reads the selection list out of the result Intent given to the activity.
        val selectList = PictureSelector.obtainSelectorList(data)
        if (!selectList.isNullOrEmpty()){
            // Only the first item is used, even when several were picked.
            return getPickPhotoPath(selectList.firstOrNull())
        }
        // An empty or missing selection returns "" here, whereas a null media in the other
        // overload returns null.
        return ""
    }


}
