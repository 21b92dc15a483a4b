/*
 * Lists the picture tools fetched from the server and routes each tap by the item's alias. One
 * alias opens matting import. Another picks a single photo and opens the mosaic editor with that
 * photo's path. A third opens the nine-slicer. Any other alias does nothing. The list loads once
 * in onCreate, and a failed request leaves it empty.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.DiscoverItemAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.DiscoverBean
import com.briviza.ttwa.databinding.ActivityPhotoEditBinding
import com.briviza.ttwa.toast
import com.briviza.ttwa.openAct
import com.briviza.ttwa.utils.PickPhotoUtils
import rxhttp.RxHttp
import java.util.ArrayList

/**
 * 发现-图片编辑功能
 */
class PhotoEditActivity : BindActivity<ActivityPhotoEditBinding>() {
    private val adapterList = DiscoverItemAdapter()

    override fun getViewBinding(): ActivityPhotoEditBinding =
        ActivityPhotoEditBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapterList
        adapterList.setOnItemClickListener { _, _, position ->
            val bean = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            // The alias strings must match the values the server sends, and a tap on an unmatched
            // alias is ignored.
            when (bean.alias) {
                "yjkt" -> {
                    openAct(this, MattingImportActivity::class.java)
                }
                "msk" -> {
                    // Limits the picker to one photo, so only the first result is used.
                    PickPhotoUtils.pickPhoto(this, 1, object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // firstOrNull covers both a null result and an empty result, and
                            // either case leads to the blank-path check below.
                            val uriPath = PickPhotoUtils.getPickPhotoPath(result?.firstOrNull())
                            if (uriPath.isNullOrBlank()) {
                                toast("图片地址为空")
                                return
                            }
                            // This uses the qualified this because a plain this inside the
                            // listener object refers to the listener, not the activity.
                            MosaicActivity.enter(this@PhotoEditActivity, uriPath)
                        }

                        // Cancelling the picker leaves the user on this screen with nothing
                        // changed.
                        override fun onCancel() {
                        }

                    })
                }
                "jggpt" -> {
                    openAct(this, NineSlicerActivity::class.java)
                }
                else -> {

                }
            }
        }
        getListData()
    }

    /**
     * 列表数据
     */
    private fun getListData() {
        val params = ParamsString("app/discover/pic_fun_list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(DiscoverBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                // Replaces the whole list on every successful load.
                adapterList.setList(it)
            }, {
                // A failed request only empties the list, and no error message is shown to the
                // user.
                adapterList.setList(null)
            })
    }
}
