/*
 * Lets a caller pick one or more images with the system photo picker and get them back as
 * LocalMedia objects through an OnResultCallbackListener. Every pickPhoto overload ends in
 * pickPhotoInternal, which finds the ComponentActivity behind the context and registers a one-shot
 * launcher under a unique key. A single pick can go on to a UCrop screen registered the same way,
 * while a multiple pick skips cropping. Each chosen URI is copied into the cache dir so later code
 * gets a plain file path, and that path fills every path field, which getPickPhotoPath then reads.
 */
package com.briviza.ttwa.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream

/**
 * 选取照片工具类 (基于 ActivityResultContracts.PickVisualMedia)
 * 自动弹出系统自带的图片选择器，并解决跨应用 uri 无法读取的问题。
 */
object PickPhotoUtils {
    /**
     * @param context activity
     * @param maxNum 数量
     * @param compress 是否压缩
     * @param requestCode 未使用
     */
    fun pickPhoto(
        context: Context,
        maxNum: Int = 1,
        compress: Boolean = false,
        requestCode: Int = 0
    ) {
        // Results and cancels go to a listener that ignores them, so the picked files are copied
        // but nobody receives their paths.
        pickPhoto(context, maxNum, compress, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {}
            override fun onCancel() {}
        })
    }

    fun pickPhoto(
        context: Context,
        maxNum: Int = 1,
        compress: Boolean = false,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        // Passes zero crop sizes, so this overload never crops.
        pickPhotoInternal(context, maxNum, 0, 0, callBack)
    }

    /**
     * @param context activity
     * @param maxNum 数量
     * @param callBack 回调
     */
    fun pickPhoto(context: Context, maxNum: Int = 1, callBack: OnResultCallbackListener<LocalMedia>) {
        pickPhoto(context, maxNum, 0, 0, callBack)
    }

    fun pickPhoto(
        context: Context,
        maxNum: Int = 1,
        cropWidth: Int = 0,
        cropHeight: Int = 0,
        callBack: OnResultCallbackListener<LocalMedia>
    ) {
        pickPhotoInternal(context, maxNum, cropWidth, cropHeight, callBack)
    }

    private fun pickPhotoInternal(
        context: Context,
        maxNum: Int,
        cropWidth: Int,
        cropHeight: Int,
        onResult: OnResultCallbackListener<LocalMedia>
    ) {
        // A context that wraps no ComponentActivity returns here without calling onResult or
        // onCancel.
        val activity = findComponentActivity(context) ?: return
        // Millis plus a random four-digit number keeps keys of quick repeated picks from clashing
        // in the activity result registry.
        val ref = "photo_picker_${System.currentTimeMillis()}_${(1000..9999).random()}"

        // A maxNum of 1, 0 or a negative value uses the single picker, and larger values let the
        // user select up to maxNum images.
        if (maxNum <= 1) {
            // Declared before registering so the callback can unregister its own launcher after
            // one result; this keyless-lifecycle register overload is otherwise never removed.
            var launcher: ActivityResultLauncher<PickVisualMediaRequest>? = null
            launcher = activity.activityResultRegistry.register(
                ref,
                ActivityResultContracts.PickVisualMedia()
            ) { uri ->
                launcher?.unregister()
                if (uri != null) {
                    handleSingleUri(activity, uri, cropWidth, cropHeight, onResult)
                } else {
                    onResult.onCancel()
                }
            }
            // ImageOnly limits the picker to images, excluding video.
            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            var launcher: ActivityResultLauncher<PickVisualMediaRequest>? = null
            launcher = activity.activityResultRegistry.register(
                ref,
                ActivityResultContracts.PickMultipleVisualMedia(maxNum)
            ) { uris ->
                launcher?.unregister()
                // An empty list means the user backed out, which is reported as a cancel.
                if (uris.isNotEmpty()) {
                    handleMultipleUris(activity, uris, onResult)
                } else {
                    onResult.onCancel()
                }
            }
            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    private fun handleSingleUri(
        activity: ComponentActivity,
        srcUri: Uri,
        cropWidth: Int,
        cropHeight: Int,
        onResult: OnResultCallbackListener<LocalMedia>
    ) {
        // Cropping runs when either size is positive: (0,0) returns the copied file, (300,0) crops
        // with a free ratio, (300,200) locks a 3:2 ratio.
        if (cropWidth <= 0 && cropHeight <= 0) {
            val filePath = getFilePathFromUri(activity, srcUri)
            onResult.onResult(arrayListOf(createLocalMedia(filePath)))
            return
        }

        // The crop output goes to a timestamped file in the app cache dir.
        val destUri = Uri.fromFile(File(activity.cacheDir, "crop_${System.currentTimeMillis()}.jpg"))
        val uCrop = UCrop.of(srcUri, destUri).apply {
            val options = UCrop.Options()
            options.setHideBottomControls(false)
            options.setShowCropFrame(true)
            options.setShowCropGrid(true)
            
            if (cropWidth > 0 && cropHeight > 0) {
                options.withAspectRatio(cropWidth.toFloat(), cropHeight.toFloat())
            }
            
            withOptions(options)
        }
        
        val cropIntent = uCrop.getIntent(activity)
        val ref = "ucrop_${System.currentTimeMillis()}_${(1000..9999).random()}"
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            ref,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            // Any result other than RESULT_OK, including leaving the crop screen, is reported as a
            // cancel.
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Falls back to the destination URI chosen above when UCrop reports no output.
                    val cropUri = UCrop.getOutput(data) ?: destUri
                    // The crop URI has the file scheme, so getFilePathFromUri returns its path
                    // without copying.
                    val croppedPath = getFilePathFromUri(activity, cropUri)
                    onResult.onResult(arrayListOf(createLocalMedia(croppedPath)))
                } else {
                    onResult.onCancel()
                }
            } else {
                onResult.onCancel()
            }
        }
        
        launcher.launch(cropIntent)
    }

    private fun handleMultipleUris(
        activity: ComponentActivity,
        uris: List<Uri>,
        onResult: OnResultCallbackListener<LocalMedia>
    ) {
        // Keeps the picker's order, and a failed copy still adds an entry whose path is null
        // rather than dropping it.
        val results = java.util.ArrayList<LocalMedia>()
        uris.forEach { uri ->
            val path = getFilePathFromUri(activity, uri)
            results.add(createLocalMedia(path))
        }
        onResult.onResult(results)
    }

    /**
     * Puts one path into all four fields, so readers checking any of them get the same file.
     */
    private fun createLocalMedia(filePath: String?): LocalMedia {
        val media = LocalMedia()
        media.path = filePath
        media.realPath = filePath
        media.cutPath = filePath
        media.compressPath = filePath
        return media
    }

    /**
     * 将跨应用 uri (如 content://) 复制到本地 cache 目录并返回真实文件绝对路径
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        // File URIs already name a local file, and any other scheme is copied through the content
        // resolver.
        if (uri.scheme == "file") return uri.path
        
        // The name always ends in .jpg, whatever the source format, and the random suffix avoids
        // clashes within one millisecond.
        val fileName = "picked_${System.currentTimeMillis()}_${(1000..9999).random()}.jpg"
        val cacheFile = File(context.cacheDir, fileName)
        try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                FileOutputStream(cacheFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any read or write failure the caller gets null, which createLocalMedia stores as
            // is.
            return null
        }
        return cacheFile.absolutePath
    }

    private fun findComponentActivity(context: Context): ComponentActivity? {
        var ctx = context
        // Unwraps baseContext until an activity is found or a context that is not a ContextWrapper
        // ends the search.
        while (ctx is ContextWrapper) {
            if (ctx is ComponentActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * 提取获取到的图片路径，优先使用裁剪图
     */
    fun getPickPhotoPath(media: LocalMedia?): String? {
        if (media == null) return null
        
        // Checks the crop path first, then the compressed, real and plain paths.
        val path = media.cutPath ?: media.compressPath ?: media.realPath ?: media.path
        // Blank paths and ones ending in ".0" are treated as having no result.
        return if (path.isNullOrBlank() || path.endsWith(".0")) null else path
    }

    /**
     * 当前始终返回 null
     */
    fun getPickPhotoPath(data: Intent?): String? {
        return null
    }
}
