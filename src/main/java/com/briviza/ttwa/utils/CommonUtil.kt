/*
 * Groups stateless Android helpers: launching other apps, the browser, the dialer and store pages
 * through intents; clipboard and media-scan calls; fire-and-forget posts through HttpSdx; bitmap
 * scaling and PNG writing; and appending a metadata block to text. The only shared mutable state
 * is lastClickTime, which isFastClick reads and writes, so the debounce applies to every caller in
 * the process. Several launchers add FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can
 * start the activity.
 */
package com.briviza.ttwa.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.text.TextPaint
import android.widget.TextView
import android.widget.Toast
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.toSha1
import com.briviza.ttwa.toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.NoSuchAlgorithmException

/** 常用工具
 */
object CommonUtil {
    /**
     * These are the delimiters for embedMetadata's output: the block opens with METADATA_START,
     * its fields are joined with FIELD_SEPARATOR, and it closes with METADATA_END, so a reader can
     * split the block back off the text.
     */
    private const val METADATA_START = "\u0003"
    private const val FIELD_SEPARATOR = "\u001F"
    private const val METADATA_END = "\u0004"
    /**
     * 刷新相册中的指定文件（Android 10 及以上保存到相册）
     */
    fun scanFile(context: Context, filePath: String) {
        // On Android 10 (Q) and later the file goes to Tools.savePhotoToGallery; older versions
        // broadcast a media-scanner request instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Tools.savePhotoToGallery(context, File(filePath))
        } else {
            val file = File(filePath)
            // On the pre-Q path a missing file is ignored and no broadcast is sent.
            if (!file.exists()) {
                return
            }
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(File(file.absolutePath))
            context.sendBroadcast(intent)
        }
    }

    /** 复制文本到剪贴板
     */
    fun copyTextToClipboard(context: Context, text: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * 判断某一应用是否安装
     * @param context
     * @param pkgName  包名
     * @return true = 安装了该app,false = 未安装
     */
    private fun isPkgInstalled(context: Context, pkgName: String): Boolean {
        var packageInfo: PackageInfo?
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that is
            // turned into false rather than passed up.
            packageInfo = context.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            packageInfo = null
            e.printStackTrace()
        }
        return packageInfo != null
    }

    /**
     * 打开外部web网页
     * @param url 网址
     */
    fun openExternalWeb(context: Context, url: String?, callback: ((Boolean) -> Unit)? = null) {
        // A null, empty or whitespace-only URL shows a toast and returns without invoking
        // callback, so a caller waiting on it gets no result.
        if (url.isNullOrBlank()) {
            Toast.makeText(context, "跳转链接为空！", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The trim lambda removes every character with a code at or below space, control
            // characters included, from both ends before parsing.
            val uri = Uri.parse(url.trim { it <= ' ' })
            intent.data = uri
            // Any failure to start the activity, such as no app handling the URI, is caught: the
            // exception message is toasted and callback gets false.
            context.startActivity(intent)
            callback?.invoke(true)
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            callback?.invoke(false)
        }
    }

    /** 打开微信
     */
    fun openWeixin(context: Context) {
        // The hard-coded package is checked first, so an app that is not installed produces a
        // toast instead of a failed launch.
        if (!isPkgInstalled(context, "com.tencent.mm")) {
            toast("请安装微信！", context)
            return
        }
        val intent = Intent()
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK
        // This starts an explicit activity class inside that package rather than asking the
        // package manager for its launch intent.
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        context.startActivity(intent);
    }

    /** 打开qq
     */
    fun openQQ(context: Context) {
        if (!isPkgInstalled(context, "com.tencent.mobileqq")) {
            toast("请安装QQ！", context)
            return
        }
        // This uses the package's own launcher intent; the flags are set only when one is
        // returned.
        val launchIntent = context.packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
        launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(launchIntent)

    }

    /** 打开微博
     */
    fun openWeibo(context: Context) {
        if (!isPkgInstalled(context, "com.sina.weibo")) {
            toast("请安装微博客户端！", context)
            return
        }
        val launchIntent = context.packageManager.getLaunchIntentForPackage("com.sina.weibo")
        launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(launchIntent)
    }

    /** 打电话
     */
    fun callPhoneNo(context: Context, phone: String) {
        // A blank number returns early; ACTION_DIAL opens the dialer with the number filled in and
        // does not place the call.
        if (phone.isBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)
    }

    /** 跳转到应用市场详情页
     */
    fun skipToAppStore(context: Context, pkgName: String = context.packageName) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$pkgName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The activity is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is added; if no market app is present the exception is
            // reported by toast.
            context.applicationContext.startActivity(intent)
        } catch (e: Exception) {
            toast(context, "找不到应用市场。")
        }
    }

    fun countCopywritingShare(context: Context, cwId: String) {
        // The request is posted without reading the response, and context is not used.
        HttpSdx.postString(
            ParamsString("app/copywriting/share").add("id", cwId)
        )
    }

    fun countCopywritingClick(context: Context, cwId: String?) {
        // A null or blank id skips the request entirely.
        if (cwId.isNullOrBlank()) {
            return
        }
        HttpSdx.postString(
            ParamsString("app/copywriting/click").add("id", cwId)
        )
    }

    fun logoutAccount(context: Context) {
        HttpSdx.postString(
            ParamsString("app/user/exit")
        )
    }

    /**
     * Holds the millisecond timestamp of the last accepted click, shared by every isFastClick
     * caller.
     */
    private var lastClickTime: Long = 0

    /**
     * 判断是否快速点击
     * @return
     */
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: an accepted click at 1000 ms sets lastClickTime to 1000; a call at 1150 ms
        // returns true and leaves it at 1000, so a call at 1210 ms is accepted. Rejected clicks do
        // not extend the window.
        return if (currentTime - lastClickTime < 200) {
            //快速点击
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    /** 获取最适合的字体Size
     * @param tv
     * @param width
     * @param str
     * @return
     */
    fun getAutoTextSize(tv: TextView, width: Int, str: String): Float {
        // Starts from the TextView's current size in pixels and steps down 1 px per pass while the
        // size is above 12.
        var textSize = tv.textSize
        val textPaint: TextPaint = tv.paint
        val minSize = 12.0f

        //循环缩小文字大小，一直到限定的最小值执行
        while (textSize > minSize) {
            // This changes the TextView's own paint, so the view keeps the last size tried.
            textPaint.textSize = textSize.toFloat()
            if (textPaint.measureText(str) <= width) {
                // Example: if the text first fits within width at 20 px, the method returns 18. If
                // it never fits, the loop stops at the first size not above 12 (starting from 20.5
                // it stops at 11.5), and that size is returned without the 2 px reduction.
                return textSize - 2.0f
            } else {
                textSize--
            }
        }
        return textSize.toFloat()
    }

    /** 是否已授予读取相册权限
     */
    fun isWsAndCameraPermissionGranted(context: Context): Boolean {
        // Only the read-photo permission is checked, through PermissionUtil.
        return PermissionUtil.isReadPhotoGranted(context)
    }

    /** 请求读取相册权限
     */
    fun requestWsAndCameraPermission(context: Context, callback: ((Boolean) -> Unit)?) {
        PermissionUtil.requestReadPhotoPermission(context, callback)
    }

    /** 缩放位图
     * @param bm
     * @param width 目标宽度
     * @param height 目标高度
     *
     */
    fun getScaleBitmap(bm: Bitmap, width: Int, height: Int): Bitmap {
        // 获得图片的宽高
        val bmWidth = bm.width
        val bmHeight = bm.height
        // 计算缩放比例
        val scaleWidth = width.toFloat() / bmWidth
        // The x and y factors are independent, so the aspect ratio is not kept: scaling 200x100 to
        // 100x100 gives factors 0.5 and 1.0.
        val scaleHeight = height.toFloat() / bmHeight
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        val newbm = Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true)
        return newbm
    }

    /** 写位图
     * @param path       文件路径
     * @param bm
     */
    fun saveBitmapToFile(
        bm: Bitmap,
        path: String,
        quality: Int = 100,
        listener: ((Boolean) -> Unit)? = null
    ) {
        val file = File(path)
        // Any existing file is deleted first, and a fresh file is then written.
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                bm.compress(Bitmap.CompressFormat.PNG, quality, out)
                out.flush()
            }
            // listener receives false only when an exception is thrown, for example when the file
            // cannot be opened.
            listener?.invoke(true)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.invoke(false)
        }
    }

    /** 嵌入元数据
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun embedMetadata(
        originalText: String,
        productId: String?,
        propagateId: String?
    ): String {

        // mapOf keeps insertion order, so the fields appear in the order listed. A null productId
        // or propagateId becomes the text "null" through toString(). ReservedCode1 is toSha1 of
        // the text as given, and ReservedCode2 is toSha1 of the text with a fixed prefix.
        val metadataMap = mapOf(
            "Label" to "1",
            "ContentProducer" to "baidu",
            "ProduceID" to productId.toString(),
            "ReservedCode1" to (originalText.toSha1()),
            "ContentPropagator" to "shudaixiong",
            "PropagateID" to propagateId.toString(),
            "ReservedCode2" to ("sdx" + originalText).toSha1()
        )

        // 将元数据格式化为标准字符串
        val metadataString = metadataMap.entries.joinToString(separator = FIELD_SEPARATOR) { (key, value) ->
            "$key=$value"
        }

        // 将元数据嵌入到文本的已知位置
        return "$originalText$METADATA_START$metadataString$METADATA_END"
    }
}
