/*
 * Shows a bottom sheet for sharing one copywriting item: a video cover, or an editable grid of up
 * to nine images with a trailing "album" placeholder cell for adding more. Each share button calls
 * shareMediaToPlatform. It counts the share, shows the loading view, and picks the video,
 * text-only or image path. The video and image paths check storage and camera permissions, then
 * save the media into the image directory and notify the album, and finally call openApplication.
 * openApplication hides the loading view and either confirms the album save or offers to open the
 * target app. Image saving goes through the shared pathIndex counter, one file at a time, from the
 * last path back to the first.
 */
package com.briviza.ttwa.views

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.widget.LoadingView
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.PopPhotoAdapter
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.bean.MediaBean
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.PickPhotoUtils
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.utils.ShareMedia
import com.briviza.ttwa.utils.Tools
import com.yalantis.ucrop.util.FileUtils
import rxhttp.RxHttp

/**
 * ctx is used both as the popup's context and as the lifecycle owner that binds the video
 * download.
 */
class CustomShareCWPop(private val ctx: BaseActivity, private val copywritingBean: CopywritingBean) :
    BottomPopupView(ctx) {

    private lateinit var loadingView: LoadingView
    /**
     * Initialized only in the grid branch of onCreate, so shareMediaToPlatform uses isInitialized
     * to tell whether the single-cover layout was shown.
     */
    private lateinit var adapterPhoto: PopPhotoAdapter

    // 待选择的文案图片
    private var photoList = arrayListOf<MediaBean>()

    override fun onCreate() {
        super.onCreate()
        loadingView = findViewById(R.id.loadingView)
        // itemType 104 yields exactly one entry, the video or an empty MediaBean("") when it is
        // null; any other type copies pics, or nothing when pics is null.
        photoList.addAll(if (copywritingBean.itemType == 104) arrayListOf(copywritingBean.video ?: MediaBean("")) else copywritingBean.pics ?: arrayListOf())

        findViewById<View>(R.id.cancelTv).setOnClickListener { dismiss() }

        findViewById<View>(R.id.shareWechatTv).setOnClickListener { shareMediaToPlatform(ShareMedia.WEIXIN) }

        findViewById<View>(R.id.shareCircleTv).setOnClickListener { shareMediaToPlatform(ShareMedia.WEIXIN_CIRCLE) }

        findViewById<View>(R.id.shareQQTv).setOnClickListener { shareMediaToPlatform(ShareMedia.QQ) }

        findViewById<View>(R.id.shareQzoneTv).setOnClickListener { shareMediaToPlatform(ShareMedia.QZONE) }

        findViewById<View>(R.id.shareSinaTv).setOnClickListener { shareMediaToPlatform(ShareMedia.SINA) }

        findViewById<View>(R.id.shareAlbumTv).setOnClickListener { shareMediaToPlatform(ShareMedia.ALBUM) }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerPhoto)
        recyclerView.layoutManager = GridLayoutManager(ctx, 3)
        // Three columns share the screen width minus 84dp of margins; e.g. a 1080px screen at
        // density 3 gives (1080 - 252) / 3 = 276px per cell.
        val cellSize = (ScreenUtils.getScreenWidth(ctx) - ScreenUtils.dp2px(ctx, 84F)) / 3
        val contentLayout = findViewById<FrameLayout>(R.id.contentLayout)
        val lp = contentLayout.layoutParams
        // Makes the content area square-ish: screen width minus 48dp.
        lp.height = ScreenUtils.getScreenWidth(ctx) - ScreenUtils.dp2px(ctx, 48F)
        val coverUrl = photoList.firstOrNull()?.cover
        // A lone item with a non-blank cover shows the cover and play icon instead of the grid,
        // and adapterPhoto is then left uninitialized.
        if (photoList.size == 1 && !coverUrl.isNullOrBlank()) {
            recyclerView.visibility = View.GONE
            val coverIv = findViewById<ImageView>(R.id.coverIv)
            coverIv.visibility = View.VISIBLE
            findViewById<View>(R.id.playIv).visibility = View.VISIBLE
            ImageLoader.showOriginImage(ctx, coverIv, coverUrl)
        } else {
            // The placeholder is appended only while fewer than nine real items exist and none is
            // present yet, so a full list of nine offers no add cell.
            if (photoList.size != 9 && !photoList.contains(MediaBean("album"))) {
                // 最后一张为占位图片：添加新图片
                photoList.add(MediaBean("album"))
            }
            adapterPhoto = PopPhotoAdapter(photoList, cellSize)
            // Dragging reorders adapter data, which later decides the save order of images.
            adapterPhoto.draggableModule.isDragEnabled = true
            recyclerView.adapter = adapterPhoto
            // Clicking the placeholder opens the multi-picker, and clicking any other cell asks to
            // replace that one image.
            adapterPhoto.setOnItemClickListener { _, _, position ->
                val bean = adapterPhoto.getItemOrNull(position) ?: return@setOnItemClickListener
                // 添加新图片
                if (bean.path == "album") {
                    pickPhoto()
                } else {
                    // 更换该张图片
                    XPopup.Builder(ctx).asConfirm("温馨提示", "是否更换该张图片？", {
                        PickPhotoUtils.pickPhoto(ctx, 1, object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                                if (!result.isNullOrEmpty()) {
                                    val pickPhotoPath = PickPhotoUtils.getPickPhotoPath(result.firstOrNull())
                                    if (!pickPhotoPath.isNullOrBlank()) {
                                        // Replaces the item at the clicked position in place; a
                                        // blank picked path falls through to the toast below.
                                        photoList[position] = MediaBean(pickPhotoPath)
                                        adapterPhoto.setList(photoList)
                                        return
                                    }
                                }
                                showToast("图片地址为空！")
                            }

                            override fun onCancel() {
                            }
                        })
                    }).show()
                }
            }
        }
    }

    /**
     * 选择本地图片
     */
    private fun pickPhoto() {
        // itemCount minus one discounts the trailing placeholder; with three images plus the
        // placeholder, size is 3 and the picker allows 9 - 3 = 6 more.
        val size = adapterPhoto.itemCount - 1
        PickPhotoUtils.pickPhoto(ctx, 9 - size, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                if (!result.isNullOrEmpty()) {
                    val toList = result.map { MediaBean(PickPhotoUtils.getPickPhotoPath(it)) }
                    // Drops the placeholder before appending the new picks, so it can be re-added
                    // at the end.
                    photoList.removeLastOrNull()
                    photoList.addAll(toList)
                    // Re-adds the placeholder only while the total stays under nine; e.g. 3
                    // existing + 6 picked = 9 leaves no add cell.
                    if (toList.size + size < 9) {
                        // 最后一张为占位图片：添加新图片
                        photoList.add(MediaBean("album"))
                    }
                    adapterPhoto.setList(photoList)
                }
            }

            override fun onCancel() {
            }
        })
    }

    private fun shareMediaToPlatform(platform: ShareMedia) {
        // The share is counted before any saving starts, even if the save later fails; a null id
        // is sent as an empty string.
        CommonUtil.countCopywritingShare(ctx, copywritingBean.id ?: "")
        loadingView.visibility = View.VISIBLE
        // 分享操作
        if (!::adapterPhoto.isInitialized) {
            // 视频
            if (photoList.isEmpty()) {
                openApplication(platform)
                return
            }
            val bean = photoList.firstOrNull()
            if (bean == null) {
                loadingView.visibility = View.GONE
                showToast("图片资源为空，请重试！")
                return
            }
            saveVideoAndShare(bean.path, platform)
            return
        }
        // Type 104 always takes the video path from copywritingBean; other types collect adapter
        // paths without the placeholder, and an empty result means a text-only share.
        val cloneList = if (copywritingBean.itemType == 104) null else {
            adapterPhoto.data.map { it.path ?: "" }.toMutableList().apply {
                removeAll { it == "album" }
            }
        }
        if (cloneList == null) {
            // 保存视频
            saveVideoAndShare(copywritingBean.video?.path, platform)
        } else if (cloneList.isEmpty()) {
            // 文字
            openApplication(platform)
        } else {
            // 图片
            savePhotosAndShare(cloneList, platform)
        }
    }

    private fun saveVideoAndShare(videoPath: String?, platform: ShareMedia) {
        if (videoPath.isNullOrBlank()) {
            showToast("视频地址为空！")
            loadingView.visibility = View.GONE
            dismiss()
            return
        }
        // Without permission, the request callback re-enters this method on grant; on denial the
        // loading view is hidden and the popup stays open.
        if (!CommonUtil.isWsAndCameraPermissionGranted(context)) {
            CommonUtil.requestWsAndCameraPermission(context) {
                if (it) {
                    saveVideoAndShare(videoPath, platform)
                } else {
                    loadingView.visibility = View.GONE
                    showToast("请同意相关权限！")
                }
            }
            return
        }
        // The file name is a timestamp plus the extension taken after the last dot of the URL.
        val savePath = "${Tools.getImageDir(ctx).absolutePath}/ttwa_${System.currentTimeMillis()}.${videoPath.substringAfterLast(".")}"
        // The download is bound to ctx's lifecycle and observed on the main thread; on success the
        // saved file is registered with the album before the share step.
        RxHttp.get(videoPath).toDownloadObservable(savePath).lifeOnMain(ctx).subscribe({
            Tools.notifyAlbumUpdate(ctx, it, true)
            openApplication(platform)
        }, {
            showToast("视频下载失败:${it.message}")
            loadingView.visibility = View.GONE
        })
    }
    fun showToast(msg: String) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }

    private fun openApplication(platform: ShareMedia) {
        loadingView.visibility = View.GONE
        // ALBUM needs nothing beyond the saving already done, so it only confirms and closes.
        if (platform == ShareMedia.ALBUM) {
            showToast("已保存到相册")
            dismiss()
            return
        }
        val tipsText = "文字已复制，素材已下载到相册"
        XPopup.Builder(ctx)
            .asConfirm("温馨提示", tipsText, "取消", "去转发", {
                when (platform) {
                    // QQ and QZONE open one app, WEIXIN and WEIXIN_CIRCLE another, and every other
                    // platform, SINA included, falls to openWeibo.
                    ShareMedia.QQ, ShareMedia.QZONE -> CommonUtil.openQQ(ctx)
                    ShareMedia.WEIXIN, ShareMedia.WEIXIN_CIRCLE -> CommonUtil.openWeixin(ctx)
                    else -> CommonUtil.openWeibo(ctx)
                }
                // Cancelling keeps the popup open, with the files already saved.
                dismiss()
            } , {
                // 取消：仅保存，暂不处理
            }, false).show()
    }

    private fun savePhotosAndShare(pathList: List<String>, platform: ShareMedia) {
        if (!CommonUtil.isWsAndCameraPermissionGranted(context)) {
            CommonUtil.requestWsAndCameraPermission(context) {
                if (it) {
                    savePhotosAndShare(pathList, platform)
                } else {
                    loadingView.visibility = View.GONE
                    showToast("请同意相关权限！")
                }
            }
            return
        }
        // 先下载“图片”保存在相册，再打开对应平台APP
        pathIndex = pathList.size - 1
        downloadPhotos(pathList, platform)
    }

    /**
     * Shared cursor across the async chain; only savePhotosAndShare resets it, so a new save
     * starts from the end of its own list.
     */
    private var pathIndex = 0

    private fun downloadPhotos(pathList: List<String>, platform: ShareMedia) {
        // A negative index means every path has been saved.
        if (pathIndex < 0) {
            // 保存：图片、文字结束；打开对应平台
            openApplication(platform)
            return
        }
        val imagePath = pathList[pathIndex]
        // Appending pathIndex keeps names distinct when several files are saved within the same
        // millisecond.
        val outPath = "${Tools.getImageDir(ctx).absolutePath}/ttwa_${System.currentTimeMillis()}_$pathIndex.${imagePath.substringAfterLast(".")}"
        // The "http" prefix check ignores case and also matches https; anything else is copied as
        // a local file path.
        if (imagePath.startsWith("http", true)) {
            // 网络图片
            ImageLoader.downloadImage(ctx, imagePath, object : ImageLoader.OnLoadFileCallback {
                override fun onSuccess(filePath: String) {
                    // The callback work is moved onto the UI thread because it touches views and
                    // continues the chain.
                    ctx.runOnUiThread {
                        if (!filePath.isNullOrBlank()) {
                            try {
                                FileUtils.copyFile(filePath, outPath)
                            } catch (e: Exception) {
                                showToast("图片复制失败：$pathIndex${e.message}")
                                loadingView.visibility = View.GONE
                                return@runOnUiThread
                            }
                            Tools.notifyAlbumUpdate(ctx, outPath)
                            // The next file starts only after this one is copied and registered,
                            // so saves never overlap.
                            pathIndex--
                            downloadPhotos(pathList, platform)
                        } else {
                            showToast("图片下载为空:$pathIndex")
                            loadingView.visibility = View.GONE
                        }
                    }
                }

                override fun onFail() {
                    ctx.runOnUiThread {
                        loadingView.visibility = View.GONE
                        showToast("图片下载失败:$pathIndex")
                    }
                }

            })
        } else {
            // 本地图片
            try {
                // A copy failure stops the chain at this index without sharing; files saved
                // earlier remain in the album.
                FileUtils.copyFile(imagePath, outPath)
            } catch (e: Exception) {
                showToast("图片复制失败2：$pathIndex${e.message}")
                loadingView.visibility = View.GONE
                return
            }
            Tools.notifyAlbumUpdate(ctx, outPath)
            pathIndex--
            downloadPhotos(pathList, platform)
        }
    }

    /**
     * XPopup inflates this layout before onCreate looks up its views.
     */
    override fun getImplLayoutId() = R.layout.pop_share_cw_layout

}
