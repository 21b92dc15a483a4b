/*
 * Holds Android helpers, most taking the Context, view, bitmap or RxPermissions they act on. They
 * cover intents for the media scanner, the browser, the dialer and hard-coded app packages,
 * clipboard copying, and fire-and-forget counting posts through HttpSdx. They also fit text to a
 * width, scale and save bitmaps, and check or request permissions. Only isFastClick keeps state: a
 * single timestamp shared by every caller in the process. The permission helpers branch on API 33,
 * so they check different permissions on newer and older releases.
 */
package com.briviza.baselibrary.utils

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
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
import com.briviza.baselibrary.toast
import com.briviza.baselibrary.base.HttpSdx
import com.briviza.baselibrary.base.ParamsString
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File
import java.io.FileOutputStream

/**
 *
 * 描述：公共帮助类
 *
 */

object CommonUtil {
    /**
     * 扫描文件
     */
    fun scanFile(context:Context, filePath : String){
        // From Android 10 (Q) on, the file is handed to Tools.savePhotoToGallery instead of the
        // scan broadcast, and the existence check below applies only to the older path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Tools.savePhotoToGallery(context, File(filePath))
        }else{
            val file = File(filePath)
            // A missing file is ignored without any signal to the caller.
            if(!file.exists()){
                return
            }
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri: Uri = Uri.fromFile(File(filePath))
            scannerIntent.data = uri
            context.sendBroadcast(scannerIntent)
        }
    }
    /**
     * 复制文本到系统粘贴板
     */
    fun copyTextToClipboard(context: Context, text:String){
        //获取剪贴板管理器
        val cm: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("text", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
    }
    /**
     * 检查是否安装了某app
     */
    private fun isPkgInstalled(context: Context, pkgName: String): Boolean {
        // Presence is judged only by whether getPackageInfo finds the name; a
        // NameNotFoundException leaves packageInfo null, so the result is false after the trace is
        // printed.
        var packageInfo: PackageInfo? = null
        try {
            //获取该应用的包信息
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    /**
     * 打开外部浏览器
     */
    fun openExternalWeb(context: Context, url: String?, callback: ((Boolean) -> Unit)? = null) {
        // A null or blank URL shows a toast and returns without invoking callback, so callers
        // cannot count on being called back.
        if (url.isNullOrBlank()) {
            Toast.makeText(context, "跳转链接为空！", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // Surrounding whitespace is trimmed before parsing, and no scheme is added, so the
            // string's own scheme decides which app can handle it.
            intent.data = Uri.parse(url.trim())
            context.startActivity(intent)
            // True only means startActivity returned; if it throws, for example when no activity
            // handles the intent, the catch shows the message and reports false.
            callback?.invoke(true)
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            callback?.invoke(false)
        }
    }

    /**
     * 打开微信
     */
    fun openWeixin(context: Context) {
        if (isPkgInstalled(context, "com.tencent.mm")) {
            val intent = Intent()
            // NEW_TASK lets the launch work when context is not an Activity, such as an
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The launcher activity of the package is targeted explicitly instead of asking the
            // package manager for a launch intent.
            val cmp =
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.component = cmp
            context.startActivity(intent)
        } else {
            toast("请安装微信！", context)
        }
    }

    /**
     * 打开QQ
     */
    fun openQQ(context: Context) {
        if (isPkgInstalled(context, "com.tencent.mobileqq")) {
            val intent = context.packageManager
                .getLaunchIntentForPackage("com.tencent.mobileqq")
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            toast("请安装QQ！", context)
        }
    }

    /**
     * 打开微博
     */
    fun openWeibo(context: Context) {
        if (isPkgInstalled(context, "com.sina.weibo")) {
            val intent = context.packageManager
                .getLaunchIntentForPackage("com.sina.weibo")
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            toast("请安装微博客户端！", context)
        }
    }

    /**
     * 拨打电话
     */
    fun callPhoneNo(context:Context,phone:String){
        // Blank numbers are ignored; ACTION_DIAL only fills in the dialer and leaves placing the
        // call to the user, so no call permission is needed.
        if(phone.isBlank()) return
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phone")
        intent.data = data
        context.startActivity(intent)
    }

    /**
     * 推广分享统计
     */
    fun countCopywritingShare(context: Context,cwId:String){
        // The response of HttpSdx.postString is not read here, and unlike the click counter this
        // sends the id without a blank check.
        HttpSdx.postString(ParamsString(context, "app/v2/copywriting/share")
            .add("id",cwId))
    }

    /**
     * 推广点击统计
     */
    fun countCopywritingClick(context: Context,cwId:String?){
        if(cwId.isNullOrBlank()) return
        HttpSdx.postString(ParamsString(context, "app/v2/copywriting/click").add("id",cwId))

    }

    /**
     * 注销账号
     */
    fun logoutAccount(context: Context){
        HttpSdx.postString(ParamsString(context, "app/v2/user/exit"))
    }

    /**
     * Shared by all callers of isFastClick, so a tap on one view can suppress a tap on another
     * within the window.
     */
    private var lastClickTime:Long = 0
    //快速点击防抖
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        // Only accepted clicks move lastClickTime. Example: after a click accepted at 1000 ms, a
        // tap at 1150 returns true and keeps 1000; a tap at 1250 returns false and records 1250.
        return if (time - lastClickTime < 200) {
            true
        } else {
            lastClickTime = time
            false
        }
    }

    /**
     * 计算TextView 字体大小
     * @param tv [TextView]
     * @param width [TextView]宽度
     * @param str [TextView]文本内容
     */
    fun getAutoTextSize(tv: TextView, width:Int, str:String): Float {
        var textSize = tv.textSize
        val paint: TextPaint = tv.paint
        // Steps down one pixel at a time from the view's current size until str fits width, then
        // takes two more off. Example: at 20px the text measures 120 against a width of 100; if it
        // first fits at 17px, 15 is returned. A start of 12 or less skips the loop and comes back
        // unchanged. If nothing fits, the loop stops once the size reaches 12 or below.
        while (textSize > 12) {
            paint.textSize = textSize
            if (paint.measureText(str) > width) textSize-- else {
                textSize -= 2
                break
            }
        }
        //测量完毕，设定字体大小
        return textSize
    }

    /**
     * 摄像头和外部存储是否已授权
     */
    fun isWsAndCameraPermissionGranted(rxPermissions: RxPermissions?):Boolean{
        // A null RxPermissions counts as not granted.
        if(null==rxPermissions){
            return false
        }
        // Below API 33 storage means WRITE_EXTERNAL_STORAGE, from 33 on READ_MEDIA_IMAGES; CAMERA
        // is required in both cases.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.TIRAMISU){
            return rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && rxPermissions.isGranted(Manifest.permission.CAMERA)
        }else{
            return  rxPermissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES)
                    && rxPermissions.isGranted(Manifest.permission.CAMERA)

        }
    }

    /**
     * 摄像头和外部存储权限
     */
    fun requestWsAndCameraPermission(rxPermissions: RxPermissions?,callback: ((granted: Boolean?)-> Unit)?){
        // With a null RxPermissions nothing is requested and callback is never invoked.
        if(null==rxPermissions) return
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.TIRAMISU){
            // Requesting several permissions in one call emits a single result, true only when all
            // of them were granted.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe {
                        callback?.invoke(it)
                    }
        }else{
            rxPermissions.request(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                    .subscribe {
                        callback?.invoke(it)
                    }
        }
    }

    /**
     * 外部存储是否已授权
     */
    fun isWsPermissionGranted(rxPermissions: RxPermissions?):Boolean{
        if(null==rxPermissions){
            return false
        }
        // Uses the same SDK split as the camera variant, without the camera check.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.TIRAMISU){
            return rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }else{
            return  rxPermissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES)
        }
    }

    /**
     * 请求外部存储权限
     */
    fun requestWsPermission(rxPermissions: RxPermissions?,callback: ((granted: Boolean?)-> Unit)?){
        // With a null RxPermissions the callback is not invoked; otherwise it gets one result for
        // the single requested permission.
        if(null==rxPermissions) return
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.TIRAMISU){
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        callback?.invoke(it)
                    }
        }else{
            rxPermissions.request(Manifest.permission.READ_MEDIA_IMAGES)
                    .subscribe {
                        callback?.invoke(it)
                    }
        }
    }

    /**
     * 缩放图片到指定宽高
     *
     * @param bm 原图
     * @param width 目标宽度
     * @param height 目标高度
     * @return 新的bitmap
     */
    fun getScaleBitmap(bm: Bitmap, width:Int,height:Int): Bitmap {
        val bmWidth = bm.width
        val bmHeight = bm.height
        val matrix = Matrix()
        // Width and height are scaled independently, so the aspect ratio can change: 200x100
        // scaled to 100x100 gives factors 0.5 and 1.0. The filter flag smooths the resampled
        // pixels.
        val scaleWidht = width.toFloat() / bmWidth
        val scaleHeight = height.toFloat() / bmHeight
        matrix.postScale(scaleWidht, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true)
    }

    /**
     * 保存Bitmap图片
     * @param bm Bitmap 图片
     * @param path 路径
     * @param quality [0-100]压缩比例,默认原图
     */
    fun saveBitmapToFile(bm: Bitmap, path:String, quality:Int = 100,listener:((Boolean)->Unit)?=null){
        val newFile = File(path)
        // Any existing file at path is deleted before writing, so its old content is lost even if
        // the write then fails.
        if(newFile.exists()){
            newFile.delete()
        }
        try {
            val out  = FileOutputStream(newFile);
            // use closes the stream even when compress or flush throws; the exception then reaches
            // the catch and the listener gets false.
            out.use {
                bm.compress(Bitmap.CompressFormat.PNG, quality, out)
                out.flush()
            }
            // Runs on the calling thread once the stream is closed.
            listener?.invoke(true)
        }catch (e:Exception){
            e.printStackTrace()
            listener?.invoke(false)
        }
    }

}
