/*
 * Renders copywriting items as a multi-type list with four layouts chosen by item type. Every row
 * shares a header, text, label, share, copy and collect controls; types 102 and 104 add a sized
 * cover, and 103 adds a picture grid. Each action first checks scan mode and login, and share or
 * copy then picks a request based on VIP level and unlock state. Screen-derived sizes and the
 * rewarded-video ad are set up when the adapter attaches to a RecyclerView, so convert relies on
 * that having happened first. The ad callback and queryAdReward share transId, hasReward and
 * retryTime to report an earned reward and retry on failure.
 */
package com.briviza.ttwa.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.activity.enterLabelListAct
import com.briviza.ttwa.base.BaseActivity
import com.briviza.ttwa.base.HttpSdx
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.CopywritingBean
import com.briviza.ttwa.bean.FavoriteBean
import com.briviza.ttwa.bean.MediaBean
import com.briviza.ttwa.eventbus.RefreshFavoriteEvent
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.openAct
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.utils.CommonHttpUtil
import com.briviza.ttwa.utils.ImageLoader
import com.briviza.ttwa.utils.LoginUtil
import com.briviza.ttwa.utils.Preferences
import com.briviza.ttwa.utils.ScreenUtils
import com.briviza.ttwa.utils.VideoADUtil
import com.briviza.ttwa.views.CustomAgreementPop
import com.briviza.ttwa.views.CustomFullScreenPop
import com.briviza.ttwa.views.ProgressDialog
import com.briviza.ttwa.views.like.IconCountView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp

/**
 * @Description:     文案显示
 */
class CWListAdapter :
    BaseMultiItemQuickAdapter<CopywritingBean, BaseViewHolder>,
    LoadMoreModule {

    /**
     * Changes behaviour by caller: 200 disables label navigation, and 300 stops collect changes
     * from posting RefreshFavoriteEvent.
     */
    private var pageType = 0

    /**
     * Type ids 101 to 104 must match CopywritingBean's item types; 101 rows get only the shared
     * part of convert.
     */
    constructor(pageType: Int = 0) : super() {
        addItemType(101, R.layout.item_list_text_layout)  //文字
        addItemType(102, R.layout.item_list_photo_layout)       //封面 + 视频
        addItemType(103, R.layout.item_list_pics_layout)        //多图
        addItemType(104, R.layout.item_list_video_layout)       //仅视频
        this.pageType = pageType
    }

    /**
     * 照片的宽度 动态设置的
     */
    private var photoWidth = 0
    /**
     * Set in onAttachedToRecyclerView: half the screen width, used for landscape covers.
     */
    private var halfScreen = 0
    /**
     * Screen width minus 136dp; used for square covers and as the picture grid width.
     */
    private var recyclerWidth = 0
    /**
     * Created on first use, since the adapter's context is only available once it is attached.
     */
    private val progressDialog by lazy {
        ProgressDialog(context)
    }

    /**
     * With a 1080px screen: photoWidth = 1080*5/12 = 450, halfScreen = 540, recyclerWidth = 1080
     * minus dp2px(136). The rewarded ad is also preloaded here with videoAdCallback.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        photoWidth = ScreenUtils.getScreenWidth(context) * 5 / 12
        halfScreen = ScreenUtils.getScreenWidth(context) / 2
        recyclerWidth =
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 136f)
        VideoADUtil.getInstance().loadAD(context, videoAdCallback)
    }

    override fun convert(holder: BaseViewHolder, item: CopywritingBean) {
        /**
         * 公共部分
         */
        ImageLoader.showOriginImage(
            context,
            holder.getView(R.id.item_header_iv),
            item.category_pic
        )
        holder.setText(R.id.item_title_tv, item.category_name)
        holder.setText(R.id.item_des_tv, item.content)

        val labelTv = holder.getView<TextView>(R.id.item_label_tv)
        labelTv.text = item.label
        // An empty or null label hides the view so it takes no space.
        labelTv.visibility =
            if (item.label.isNullOrEmpty()) View.GONE else View.VISIBLE
        labelTv.setOnClickListener {
            // In scan mode every action shows the agreement popup instead. Accepting it
            // initialises SDKs, opens MainActivity and finishes the current Activity, which
            // assumes the context is an Activity.
            if (Preferences.isScanMode(context)) {
                XPopup.Builder(context)
                    .asCustom(CustomAgreementPop(context) {
                        val activity = context as Activity
                        LoginUtil.initSdks(activity.application)
                        openAct(context, MainActivity::class.java)
                        activity.finish()
                    })
                    .show()
                return@setOnClickListener
            }
            if (pageType != 200) {
                enterLabelListAct(context, item.label ?: "")
            }
        }

        val shareText = holder.getView<TextView>(R.id.item_share_tv)
        shareText.text = "一键转发"
        // Read once per bind, so the click handlers below use the level from the time the row was
        // bound.
        val isVipUser = Preferences.getUserLevel(context) == 1

        shareText.setOnClickListener {
            if (Preferences.isScanMode(context)) {
                XPopup.Builder(context)
                    .asCustom(CustomAgreementPop(context) {
                        val activity = context as Activity
                        LoginUtil.initSdks(activity.application)
                        openAct(context, MainActivity::class.java)
                        activity.finish()
                    })
                    .show()
                return@setOnClickListener
            }
            if (!isLogin(context)) {
                showLoginPop(context)
                return@setOnClickListener
            }
            // Non-VIP users on items not yet unlocked go through getControlInfo; otherwise the
            // detail is fetched directly with getCwDetail.
            if (!isVipUser && !Preferences.isIdUnlocked(context, item.id)) {
                CommonHttpUtil.getControlInfo(
                    shareText,
                    progressDialog,
                    item.id
                )
            } else {
                CommonHttpUtil.getCwDetail(
                    shareText,
                    progressDialog,
                    item.id
                )
            }
        }
        val copyText = holder.getView<TextView>(R.id.item_copy_tv)
        copyText.setOnClickListener {
            if (Preferences.isScanMode(context)) {
                XPopup.Builder(context)
                    .asCustom(CustomAgreementPop(context) {
                        val activity = context as Activity
                        LoginUtil.initSdks(activity.application)
                        openAct(context, MainActivity::class.java)
                        activity.finish()
                    })
                    .show()
                return@setOnClickListener
            }
            if (!isLogin(context)) {
                showLoginPop(context)
                return@setOnClickListener
            }
            if (!isVipUser && !Preferences.isIdUnlocked(context, item.id)) {
                // Same branch as share, but with the extra true argument that separates copy from
                // share.
                CommonHttpUtil.getControlInfo(
                    copyText,
                    progressDialog,
                    item.id,
                    true
                )
            } else {
                CommonHttpUtil.getCwDetail(
                    copyText,
                    progressDialog,
                    item.id,
                    true
                )
            }
        }
        holder.getViewOrNull<View>(R.id.item_vip_iv)?.apply {
            // The VIP mark shows only for level-1 items seen by non-VIP users.
            isGone =
                isVipUser || item.level != 1
        }
        val favoriteView = holder.getView<IconCountView>(R.id.item_collect_view)
        favoriteView.setCount(item.collect_num?.toLong() ?: 0)
        // Selected only when collect is exactly 1; a null count shows 0.
        favoriteView.setState(item.collect != null && item.collect == 1)
        favoriteView.setOnClickListener {
            if (Preferences.isScanMode(context)) {
                XPopup.Builder(context)
                    .asCustom(CustomAgreementPop(context) {
                        val activity = context as Activity
                        LoginUtil.initSdks(activity.application)
                        openAct(context, MainActivity::class.java)
                        activity.finish()
                    })
                    .show()
                return@setOnClickListener
            }
            if (!isLogin(context)) {
                showLoginPop(context)
                return@setOnClickListener
            }
            // Toggles the icon optimistically before the request; setFavorite's error handler
            // toggles it back.
            favoriteView.praiseChange(!favoriteView.isSelected)
            setFavorite(it, item.id)
        }
        /**
         * 图片部分
         */
        val picList = item.thumbnail
        // 102 shows the first thumbnail as cover, 103 builds the grid from all thumbnails, and 104
        // uses the video media; 101 has no media part.
        when (holder.itemViewType) {
            102 -> {
                initCover(holder, picList?.firstOrNull())
            }
            103 -> {
                initPicList(holder, picList, item.id)
            }
            104 -> {
                initCover(holder, item.video)
            }
        }
    }

    /**
     * 显示图片
     */
    private fun initCover(holder: BaseViewHolder, item: MediaBean?) {
        // A null media item leaves the cover view as the layout defines it.
        item ?: return
        val coverIv = holder.getView<ImageView>(R.id.item_pic_iv)
        // A non-blank cover is what marks this media as a video: the click plays path full screen.
        val hasVideo = !item.cover.isNullOrBlank()

        // Missing dimensions default to 300, so such an item is sized as a square.
        val width = item.width ?: 300
        val height = item.height ?: 300
        val layoutParams = coverIv.layoutParams
        // Square fills recyclerWidth both ways. Landscape 1920x1080 gets width 540 and height
        // 540*1080/1920 = 303. Portrait 1080x1920 gets width 450 and height 450*1920/1080 = 800.
        if (width == height) {
            layoutParams.width = recyclerWidth
            layoutParams.height = recyclerWidth
        } else if (width > height) {
            layoutParams.width = halfScreen
            layoutParams.height = halfScreen * (item.height ?: 300) / (item.width ?: 300)
        } else {
            layoutParams.width = photoWidth
            layoutParams.height = photoWidth * (item.height ?: 300) / (item.width ?: 300)
        }
        coverIv.layoutParams = layoutParams
        if (hasVideo) {
            coverIv.setOnClickListener {
                XPopup.Builder(context)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            super.onDismiss(popupView)
                            // Pauses shared GSY playback once the full-screen popup is dismissed.
                            GSYVideoManager.onPause()
                        }
                    })
                    .asCustom(CustomFullScreenPop(context, item.path ?: ""))
                    .show()
            }
        } else {
            // Replaces any listener left by a recycled video row, so a plain image does nothing
            // when tapped.
            coverIv.setOnClickListener { }
        }
        // The cover goes through isNullOrEmptyElse with path, or an empty string, as the other
        // argument.
        ImageLoader.showOriginImage(
            context,
            coverIv,
            item.cover.isNullOrEmptyElse(item.path ?: "")
        )

    }

    private fun initPicList(
        holder: BaseViewHolder,
        picList: ArrayList<MediaBean>?,
        cwId: String?
    ) {
        // A null or empty list leaves the grid as it is.
        picList ?: return
        if (picList.isEmpty()) return
        val size = picList.size

        val recyclerPics = holder.getView<RecyclerView>(R.id.item_recycler_pics)
        val layoutParams = recyclerPics.layoutParams
        layoutParams.width = recyclerWidth
        // Height follows the count: 3 pictures give one row (width/3), 6 give two rows (2/3), and
        // any other count uses the full width.
        layoutParams.height = when (size) {
            3 -> recyclerWidth / 3
            6 -> recyclerWidth * 2 / 3
            else -> recyclerWidth
        }
        // Counts divisible by 3 use 3 columns and others use 2; for example, 4 pictures become a
        // 2x2 grid inside a square area.
        val spanCount = if (size % 3 == 0) 3 else 2
        recyclerPics.layoutManager = GridLayoutManager(context, spanCount)
        val adapter = ImageItemAdapter(picList)
        recyclerPics.adapter = adapter

        val rootLayout = holder.getView<View>(R.id.item_root_layout)
        // Touches on the grid are passed to the row's root layout, and its onTouchEvent result is
        // returned as the listener's result.
        recyclerPics.setOnTouchListener { _, event ->
            rootLayout.onTouchEvent(event)
        }
    }

    /**
     * 文案收藏/取消 接口
     */
    private fun setFavorite(it: View, id: String?) {
        // A blank id sends nothing, and the toggle already made in the click handler stays as it
        // is.
        if (id.isNullOrBlank()) return
        val params = ParamsString("app/copywriting/collect").add("id", id)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(FavoriteBean::class.java)
            .lifeOnMain(it)
            .subscribe(Consumer {
                // Success asks other screens to refresh favorites, except when pageType is 300.
                if (pageType != 300) {
                    EventBus.getDefault().post(RefreshFavoriteEvent(true))
                }
            }, Consumer<Throwable> { _ ->
                (it as? IconCountView)?.let { view -> view.praiseChange(!view.isSelected) }
            })
    }

    /**
     * 文案点赞
     */
    private fun setLike(it: View, id: String?) {
        // Sends a like request and subscribes with no result or error handling.
        if (id.isNullOrBlank()) return
        val params = ParamsString("app/copywriting/like").add("id", id)
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponse(FavoriteBean::class.java)
            .subscribe()
    }

    /**
     * Reward state shared between videoAdCallback and queryAdReward: the transaction id from the
     * ad, whether a reward was earned, and the attempt counter.
     */
    private var transId = ""
    private var hasReward = false
    private var retryTime = 0
    private val videoAdCallback = object : VideoADUtil.OnRewardCallback() {
        /**
         * 视频广告领取奖励回调
         */
        override fun onReward(str: String) {
            super.onReward(str)
            // Keeps the transaction id until the ad closes, when it is reported to the server.
            transId = str
            hasReward = true
        }

        /**
         * ad视频广告结束
         */
        override fun onADClose() {
            super.onADClose()
            // Reloads first so a new ad is ready whether or not this one paid out.
            VideoADUtil.getInstance().reLoad()
            if (!hasReward) return
            // Clears the flag before the query so a later close without a reward sends nothing;
            // counting starts at attempt 1.
            hasReward = false
            retryTime = 1
            queryAdReward()
        }
    }

    /**
     * 广告领取奖励回调
     */
    private fun queryAdReward() {
        // Without a BaseActivity context no request is made and the reward is not reported.
        val act = (context as? BaseActivity) ?: return

        HttpSdx.postString(
            act,
            ParamsString("app/ylh_video_call/android")
                .add("transid", transId),
            {
                // On success the shared state is reset, the reward is reported with "ylh_video",
                // and the current id is marked unlocked.
                retryTime = 0
                transId = ""
                hasReward = false
                CommonHttpUtil.callbackDealCw("ylh_video")
                Preferences.setUnlockedIds(context, Preferences.getCurrentId(context))
            },
            {
                Logger.t("frag").i("queryAdReward-------error----->${it.message}")
                // Starting from 1, failures retry after 2000 ms with the counter at 2 and then 3;
                // a failure at 3 clears the state. That gives at most three attempts.
                if (retryTime < 3) {
                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            retryTime++
                            queryAdReward()
                        }, 2000)
                } else {
                    retryTime = 0
                    transId = ""
                    hasReward = false
                }
            })
    }
}
