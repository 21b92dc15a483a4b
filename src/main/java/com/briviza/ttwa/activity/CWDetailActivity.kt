/*
 * Shows one copywriting entry fetched by id: its text plus either a single cover (image or video)
 * or a grid of images, with copy, preview, share and save gated by a permission level. onCreate
 * reads the id from the intent, wires long-press copy, then calls getDetailData, which fills
 * cwBean and currentLevel; most later actions read these two fields and first pass through
 * isAvailableUse. Saving images walks the path list backwards through the shared pathIndex
 * counter, one file per step, while a video is fetched in a single download. After data loads, the
 * entry is written to local history after a short delay, first asking for storage and camera
 * permission if needed.
 */
package com.briviza.ttwa.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.adapter.ImageItemAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.bean.FavoriteBean
import com.briviza.ttwa.bean.MediaBean
import com.briviza.ttwa.databinding.ActivityCwdetailBinding
import com.briviza.ttwa.getDp
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.isVip
import com.briviza.ttwa.openAct
import com.briviza.ttwa.setDrawableEnd
import com.briviza.ttwa.showBuyVipPop
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.ADStatus
import com.briviza.ttwa.utils.CommonUtil
import com.briviza.ttwa.utils.FileUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.PopImageLoader
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.utils.Tools
import com.briviza.ttwa.utils.VideoADUtil
import com.briviza.ttwa.views.CustomBottomListView
import com.briviza.ttwa.views.CustomFullScreenPop
import com.briviza.ttwa.views.CustomShareCWPop
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.yalantis.ucrop.util.FileUtils
import rxhttp.RxHttp
import kotlin.math.max

class CWDetailActivity : BindActivity<ActivityCwdetailBinding>() {
    /**
     * Set only in getDetailData's success path and null until then, so handlers use safe calls and
     * fall back to empty strings.
     */
    private var cwBean: CopywritingBean? = null
    /**
     * True only when res_type is 2; decides between the video and the first thumbnail in onClick,
     * initCover and saveMedia.
     */
    private var isVideo = false
    /**
     * Index of the next image savePhotos handles; it starts at the last index and counts down, and
     * saving ends once it drops below zero.
     */
    private var pathIndex = 0
    /**
     * -1 means not loaded yet or the request failed, which isAvailableUse reports as an error.
     */
    private var currentLevel = -1       //数据的权限等级 0免费文字 1：会员文字  2：所有模块
    /**
     * Sent as is in the detail request; stays empty if the extra is missing.
     */
    private var cwId = ""
    /**
     * Lazy, so the screen width is read once, on first use in initCover.
     */
    private val screenW by lazy { ScreenUtils.getScreenWidth(this) }

    override fun getViewBinding() = ActivityCwdetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra named bean carries the id string that open() puts in.
        cwId = intent?.getStringExtra(PARAMS_BEAN) ?: ""

        // The favourite button is hidden when the caller passed hideLike = true.
        if (intent?.getBooleanExtra(PARAMS_HIDE, false) == true){
            binding.likeTv.visibility = View.GONE
        }else {
            binding.likeTv.visibility = View.VISIBLE
        }

        // Runs the same gate as other actions; returning true consumes the long press even when
        // the gate blocks it.
        binding.contentTv.setOnLongClickListener {
            if (!isAvailableUse()) return@setOnLongClickListener true
            // Marks the text while the copy popup is open; onDismiss clears the mark again.
            it.isSelected = true
            XPopup.Builder(this)
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .atView(it)
                .setPopupCallback(object : SimpleCallback(){
                    override fun onDismiss(popupView: BasePopupView?) {
                        it.isSelected = false
                    }
                })
                .asAttachList(arrayOf("复制"), null){_,_ ->
                    val content = cwBean?.content ?: ""
                    // Copies the content held at tap time, not at popup creation.
                    CommonUtil.copyTextToClipboard(this, content)
                    toast(this, "已复制")
                }
                .show()
            return@setOnLongClickListener true
        }
        // Loading starts last, after the listeners are wired.
        getDetailData()
    }

    /**
     * 获取文案详情
     */
    private fun getDetailData(){
        // The loading view stays until success dismisses it or failure swaps it for the empty
        // view.
        binding.emptyContent.showLoadingView()
        val params = ParamsString("app/copywriting/detail").add("id", cwId)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(CopywritingBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
                binding.emptyContent.dismiss()
                this.cwBean = bean
                // The click is counted with the id from the response, not cwId.
                CommonUtil.countCopywritingClick(this, cwBean?.id ?: "")
                binding.contentTv.text = cwBean?.content
                // collect == 1 marks the entry as favourited; the selected state drives the icon.
                binding.likeTv.isSelected = cwBean?.collect == 1

                // A missing level becomes -1, which isAvailableUse treats as a load error.
                currentLevel = bean.level ?: -1
                val titleTv = binding.titleTv
                // The lock icon shows only for a non-VIP user on a non-zero level whose id is not
                // yet in the ad-unlocked list, matching the checks in isAvailableUse.
                if (isVip(this) || currentLevel == 0){
                    titleTv.setDrawableEnd(0)
                }else{
                    val ids = Preferences.getViewedAdIds(this)
                    if (ids.contains(cwBean?.id ?: "")) {
                        titleTv.setDrawableEnd(0)
                    } else {
                        titleTv.setDrawableEnd(R.mipmap.lock_normal_icon)
                    }
                }

                // Both media containers are hidden first, so each branch below only shows what it
                // needs.
                binding.photoLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                val thumbnail = cwBean?.thumbnail ?: arrayListOf()
                // With no thumbnails and no video the media branches are skipped whatever res_type
                // says, but the history save is still scheduled.
                if (thumbnail.isEmpty() && bean.video == null) {
                    //没有图片和视频
                    cwBean?.itemType = 101
                    // The 500 ms delay runs saveDataToHistory after itemType has been set on
                    // cwBean.
                    binding.titleTv.postDelayed({ saveDataToHistory() }, 500)
                    return@subscribe
                }

                // res_type 0 is text only, 2 is video, and any other value is handled as images;
                // each branch sets itemType on cwBean before it is handed to
                // FileUtil.saveCopywriting.
                when (bean.res_type) {
                    0 -> {
                        //纯文字
                        cwBean?.itemType = 101
                        binding.photoLayout.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    }

                    2 -> {
                        //视频
                        cwBean?.itemType = 104
                        isVideo = true
                        binding.photoLayout.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        binding.videoIconIv.visibility = View.VISIBLE
                        initCover(cwBean?.video)
                    }

                    else -> {
                        //图片
                        if (thumbnail.size > 1) {
                            //多张图片
                            cwBean?.itemType = 103
                            isVideo = false
                            binding.photoLayout.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            // More than one image uses the grid instead of the single cover.
                            initPicList(thumbnail)
                        } else {
                            //一张图
                            cwBean?.itemType = 102
                            isVideo = false
                            binding.photoLayout.visibility = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                            binding.videoIconIv.visibility = View.GONE
                            // firstOrNull can give null here, and initCover then leaves the layout
                            // untouched.
                            initCover(thumbnail.firstOrNull())
                        }
                    }
                }
                binding.titleTv.postDelayed({ saveDataToHistory() }, 500)
            }, {
                // Resetting the level makes every gated action refuse until a reload succeeds.
                binding.emptyContent.showEmptyView(it.message ?: "数据为空")
                currentLevel = -1
            })
    }

    /**
     * 设置封面图
     */
    private fun initCover(item: MediaBean?){
        // A null item leaves the cover layout as it was.
        if (item != null){
            binding.videoIconIv.visibility = if (isVideo) View.VISIBLE else View.GONE
            val layoutParams = binding.photoLayout.layoutParams

            // Counts newlines beyond three; content with 5 newlines gives rowCount 2, and 3 or
            // fewer give 0.
            val rowCount = max(0, (cwBean?.content?.count { it == '\n' } ?: 0) - 3)
            // The long side shrinks by getDp(16) per extra row but never below getDp(48); e.g.
            // with getDp(48)=144, getDp(16)=48 and a 1080 px screen, rowCount 2 gives 1080-144-96
            // = 840.
            val maxViewW = max(getDp(48), screenW - getDp(48) - rowCount * getDp(16))
            // A missing dimension falls back to maxViewW, so missing width and height give a
            // square.
            val imageW = item.width ?: maxViewW
            val imageH = item.height ?: maxViewW
            val viewW: Int
            val viewH: Int
            // The long side fills maxViewW and the short side follows the aspect ratio, capped at
            // 2.5:1; with maxViewW 840, 1600x400 (ratio 4) gives height 336 and 1200x800 (ratio
            // 1.5) gives height 560. Equal sides take the else branch with ratio 1, a square.
            if (imageW > imageH){
                val ratio = imageW.toFloat() / imageH
                viewW = maxViewW
                viewH = if (ratio >= 2.5) (maxViewW / 2.5f).toInt() else (maxViewW / ratio).toInt()
            }else{
                val ratio = imageH.toFloat() / imageW
                viewH = maxViewW
                viewW = if (ratio >= 2.5) (maxViewW / 2.5f).toInt() else (maxViewW / ratio).toInt()
            }

            layoutParams.width = viewW
            layoutParams.height = viewH
            binding.photoLayout.layoutParams = layoutParams
            // The cover image gets the same size as its container.
            binding.coverIv.layoutParams.width = viewW
            binding.coverIv.layoutParams.height = viewH
            // The cover field is preferred over path, so a video shows its poster rather than the
            // media file.
            ImageLoader.showOriginImage(
                this,
                binding.coverIv,
                if (item.cover.isNullOrBlank()) item.path
                else item.cover
            )
        }
    }

    /**
     * 设置图片列表
     */
    private fun initPicList(picList: ArrayList<MediaBean>){
        // An empty list leaves the grid without a layout manager or adapter.
        if (picList.isEmpty()) return
        // Counts divisible by three use three columns, all others two: 6 gives 3 columns, 4 and 5
        // give 2.
        val isThree = picList.size % 3 == 0
        binding.recyclerView.layoutManager = GridLayoutManager(this, if (isThree) 3 else 2)
        val adapter = ImageItemAdapter(picList)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener{_, view, position ->
            if (!isAvailableUse()) return@setOnItemClickListener
            // The viewer opens from the tapped cell with every path; the callback hands over the
            // cell at the current page, so closing animates back to the matching thumbnail.
            XPopup.Builder(this)
                .asImageViewer(view.findViewById<ImageView>(R.id.pics_item_iv), position, picList.map { it.path },
                    {popupView, pos ->
                        val cImageView =
                            adapter.getViewByPosition(pos, R.id.pics_item_iv) as ImageView
                        popupView.updateSrcView(cImageView)
                    },
                    PopImageLoader())
                .show()
        }
    }

    /**
     * Dispatches by view id for the back, cover, video icon, favourite, save and share views.
     */
    fun onClick(view: View){
        when(view.id){
            R.id.iv_back -> finish()
            //点击大图
            R.id.videoIconIv,R.id.coverIv -> {
                if (!isAvailableUse()) return
                // Video mode previews the video bean, otherwise the first thumbnail; a missing
                // bean or a blank path opens nothing.
                val imageBean = if (isVideo){
                    cwBean?.video
                }else{
                    cwBean?.thumbnail?.firstOrNull()
                }
                if (imageBean != null){
                    if (!imageBean.path.isNullOrBlank()){
                        if (isVideo){
                            XPopup.Builder(this)
                                .setPopupCallback(object : SimpleCallback(){
                                    override fun onDismiss(popupView: BasePopupView?){
                                        super.onDismiss(popupView)
                                        // Pausing the shared player on dismiss stops playback once
                                        // the full-screen popup closes.
                                        GSYVideoManager.onPause()
                                    }
                                })
                                .asCustom(CustomFullScreenPop(this, imageBean.path ?: ""))
                                .show()
                        }else{
                            XPopup.Builder(this)
                                .asImageViewer(view as ImageView, imageBean.path,
                                    PopImageLoader()
                                ).show()
                        }
                    }
                }
            }
            //收藏
            R.id.likeTv -> setFavorite()
            //保存图片或视频
            R.id.saveTv -> saveMedia()
            //分享
            R.id.shareTv -> {
                // Share copies the text to the clipboard first, then opens the share popup with
                // the loaded bean.
                if (!isAvailableUse()) return
                if (cwBean != null){
                    CommonUtil.copyTextToClipboard(
                        this,
                        cwBean!!.content ?: ""
                    )
                    XPopup.Builder(this)
                        .asCustom(CustomShareCWPop(this, cwBean!!))
                        .show()
                }
            }
        }
    }

    /**
     * 将当前文案保存到历史记录
     */
    private fun saveDataToHistory(){
        // Needed because this runs 500 ms after loading and the activity may have closed in
        // between.
        if (!isFinishing && !isDestroyed){
            // Without permission it asks and, on grant, calls itself again to re-check; on denial
            // it shows a toast and nothing is saved.
            if (!CommonUtil.isWsAndCameraPermissionGranted(this)){
                CommonUtil.requestWsAndCameraPermission(this)
                { isGranted ->
                    if (isGranted){
                        saveDataToHistory()
                    }else{
                        toast(this, "请同意相关权限！")
                    }
                }
            }else {
                FileUtil.saveCopywriting(this, cwBean)
            }
        }
    }

    /**
     * 保存图片或视频
     */
    private fun saveMedia(){
        if (!isAvailableUse()) return
        // Same ask-and-retry pattern as saveDataToHistory.
        if (!CommonUtil.isWsAndCameraPermissionGranted(this)){
            CommonUtil.requestWsAndCameraPermission(this)
            { isGranted ->
                if (isGranted){
                    saveMedia()
                }else{
                    toast(this, "请同意相关权限！")
                }
            }
        }else {
            // The text is copied before any media is saved, which is why every success toast says
            // the text was copied.
            CommonUtil.copyTextToClipboard(this, cwBean?.content ?: "")
            progressDialog.show()
            if (isVideo){
                //保存视频
                val videoPath = cwBean?.video?.path
                if (!videoPath.isNullOrBlank()){
                    saveVideo(videoPath)
                }else{
                    progressDialog.dismiss()
                    toast(this, "视频地址为空，请重新打开！")
                }
            }else{
                //保存图片
                val thumbnail = cwBean?.thumbnail
                // With no images only the text is copied.
                if (thumbnail.isNullOrEmpty()){
                    progressDialog.dismiss()
                    toast(this, "文字已复制")
                } else {
                    // Null paths become empty strings so the list keeps one entry per thumbnail.
                    val pathList = thumbnail.map { it.path ?: "" }.toMutableList()
                    pathIndex = pathList.size - 1
                    savePhotos(pathList)
                }
            }
        }
    }

    /**
     * Handles one image per call and recurses only after that image is copied, so the first
     * failure stops the chain and dismisses the dialog while files saved earlier stay.
     */
    private fun savePhotos(pathList: List<String>){
        if (pathIndex < 0){
            progressDialog.dismiss()
            toast(this, "文字已复制，图片已保存到相册！")
            return
        }
        val path = pathList[pathIndex]
        // e.g. path ".../b.jpg" at index 2 becomes ttwa_<millis>_2.jpg; the index keeps names
        // apart within the same millisecond.
        val outPath = "${Tools.getImageDir(this).absolutePath}/ttwa_${System.currentTimeMillis()}_${pathIndex}.${path.substringAfterLast(".")}"
        // URLs starting with http in any case are downloaded; anything else is copied as a local
        // file path.
        if (path.startsWith("http", true)){
            //网络图片
            ImageLoader.downloadImage(this, path, object : ImageLoader.OnLoadFileCallback{
                override fun onSuccess(filePath: String?) {
                    // UI work and the next step run on the main thread, since the download
                    // callback is posted back through runOnUiThread.
                    runOnUiThread {
                        if (filePath.isNullOrBlank()) {
                            toast(this@CWDetailActivity, "图片下载为空:$pathIndex")
                            progressDialog.dismiss()
                        }else{
                            try {
                                FileUtils.copyFile(filePath, outPath)
                            } catch (e: Exception) {
                                toast(this@CWDetailActivity, "图片复制失败：$pathIndex")
                                progressDialog.dismiss()
                                return@runOnUiThread
                            }
                            // Tells the system gallery about the new file before moving to the
                            // next index.
                            Tools.notifyAlbumUpdate(this@CWDetailActivity, outPath)
                            pathIndex--
                            savePhotos(pathList)
                        }
                    }
                }
                override fun onFail() {
                    runOnUiThread {
                        // A failed download ends the whole chain; remaining images are not tried.
                        progressDialog.dismiss()
                        toast(this@CWDetailActivity, "图片下载失败:$pathIndex")
                    }
                }
            })
        }else{
            //本地复制
            try {
                FileUtils.copyFile(path, outPath)
            } catch (e: Exception) {
                toast(this, "图片复制失败：$pathIndex")
                progressDialog.dismiss()
                return
            }
            // Same gallery update and countdown as in the download branch.
            Tools.notifyAlbumUpdate(this, outPath)
            pathIndex--
            savePhotos(pathList)
        }
    }

    /**
     * 保存视频
     */
    private fun saveVideo(videoPath: String){
        // One file only, so no index suffix is needed; the extension is taken from the URL.
        val outPath = "${Tools.getImageDir(this).absolutePath}/ttwa_${System.currentTimeMillis()}.${videoPath.substringAfterLast(".")}"
        // Downloads straight to outPath; on success `it` is passed to notifyAlbumUpdate with the
        // extra true flag.
        RxHttp.get(videoPath)
            .addHeader("Referer", "media.example")
            .toDownloadObservable(outPath)
            .lifeOnMain(this)
            .subscribe({
                Tools.notifyAlbumUpdate(this, it, true)
                progressDialog.dismiss()
                toast(this, "文字已复制，视频已保存到相册！")
            }, {
                toast(this, "视频下载失败:${it.message}")
                progressDialog.dismiss()
            })
    }

    /**
     * 设置收藏
     */
    private fun setFavorite(){
        // Favourites only require login, not the content gate.
        if (!isLogin(this)){
            showLoginPop(this)
            return
        }
        progressDialog.show()
        // Uses the id from the loaded bean, not cwId.
        val params = ParamsString("app/copywriting/collect").add("id", cwBean?.id)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(FavoriteBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
                progressDialog.dismiss()
                // The server reply sets the state, so the icon shows the result rather than a
                // local toggle.
                binding.likeTv.isSelected = bean.collect == 1
            }, {
                progressDialog.dismiss()
                toast(this, it.message ?: "收藏出错！")
            })
    }

    /**
     * 判断当前文案是否可以使用，不可用时给出提示或弹出解锁选项
     */
    private fun isAvailableUse(): Boolean{
        // Checked first, so VIP users skip every level check.
        if (isVip(this)) return true            //用户是会员
        when(currentLevel){
            0 -> return true                    //文字不隐藏
            -1 -> {
                toast(this, "数据返回错误，请检查网络后重试！")
                return false
            }
            // Level 1 offers only the membership purchase, with no ad unlock.
            1 -> {
                showBuyVipPop(this)
                return false
            }

            else -> {
                val viewIds = Preferences.getViewedAdIds(this)
                // Any other level, including 2, is allowed once its id is in the ad-unlocked list.
                if (viewIds.contains(cwBean?.id ?: "")) return true     //该文案已观看过广告则不需要弹出限制
                //否则弹出其他选项
                XPopup.Builder(this)
                    .asCustom(
                        CustomBottomListView(
                            this,
                            arrayOf("观看广告解锁此文案", "升级Pro版解锁全部"),
                            { pos, _ ->
                                if (pos == 0){
                                    // The first option shows an ad only at level 2; the second
                                    // opens the purchase screen when logged in and the login
                                    // prompt otherwise.
                                    if (currentLevel == 2){
                                        showYLHAd()
                                    }
                                } else {
                                    if (isLogin(this)) {
                                        openAct(this, BuyVipActivity::class.java)
                                    } else {
                                        showLoginPop(this)
                                    }
                                }
                            }
                        )
                    ).show()
                // Returns false while the options popup is shown, so the user repeats the action
                // after unlocking.
                return false
            }
        }
    }

    private fun showYLHAd(){
        // Every status from the ad helper is routed to loadAdFail.
        VideoADUtil.getInstance().showAdsView{ msg, adStatus ->
            loadAdFail(msg, adStatus)
        }
    }

    private fun saveData(){
        // Records the id as unlocked so isAvailableUse and the title lock skip it next time; the
        // UI update is posted to the main thread.
        Preferences.setViewedAdIds(this, cwBean?.id ?: "")
        runOnUiThread {
            binding.titleTv.setDrawableEnd(0)
            toast(this, "已解锁")
        }
    }

    /**
     * 广告加载失败
     */
    private fun loadAdFail(msg: String, adStatus: Int){
        // While the ad is loading or loading-and-playing, the message is shown with the progress
        // dialog; any other status is reported to the server with its message and ordinal code.
        if (adStatus == ADStatus.LOADING.ordinal || adStatus == ADStatus.LOAD_AND_PLAY.ordinal){
            toast(this, msg)
            progressDialog.show()
        }else {
            // On a successful report the entry unlocks for this screen only by setting
            // currentLevel to 0; nothing is stored in Preferences, so reopening locks it again.
            HttpSdx.postString(this, ParamsString("app/ylh_video_err/add").add("err_msg", msg).add("err_code", adStatus.toString()),
                successCallback = {
                    currentLevel = 0
                    binding.titleTv.setDrawableEnd(0)
                    toast(this, "已解锁")
                },
                failCallback = {toast(this, "网络服务器故障，请重试！${it.message}")}
            )
        }
    }

    companion object{
        private const val PARAMS_BEAN = "bean"
        private const val PARAMS_HIDE = "hide"
        /**
         * Requires login before opening; bean is the id string that onCreate reads back.
         */
        fun open(context: Context, bean: String?, hideLike: Boolean = false){
            if (!isLogin(context)){
                showLoginPop(context)
                return
            }
            val intent = Intent(context, CWDetailActivity::class.java)
            intent.putExtra(PARAMS_BEAN, bean)
            intent.putExtra(PARAMS_HIDE, hideLike)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Releases the ad helper before the activity is torn down.
        VideoADUtil.getInstance().release()
        super.onDestroy()
    }
}
