/*
 * Shows the motto categories fetched from the server and lets the user choose the fixed option
 * behind mottoLikeLayout instead. onCreate wires the back and mottoLikeLayout click handlers,
 * attaches the adapter to the RecyclerView, then calls getListData. getListData shows the progress
 * dialog, posts to "app/motto_type/list", and on the main thread either fills the adapter or shows
 * a toast.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.MottoTypeAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.MottoTypeBean
import com.briviza.ttwa.databinding.ActivityMottoTypeBinding
import com.briviza.ttwa.eventbus.MottoTypeSelectEvent
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import com.briviza.ttwa.utils.Preferences
import org.greenrobot.eventbus.EventBus
import rxhttp.RxHttp

// 格言分类
class MottoTypeActivity : BindActivity<ActivityMottoTypeBinding>() {
    override fun getViewBinding(): ActivityMottoTypeBinding {
        return ActivityMottoTypeBinding.inflate(layoutInflater)
    }

    private val adapterList = MottoTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.mottoLikeLayout.setOnClickListener {
            // The preference is written before MottoTypeSelectEvent is posted, and the screen
            // closes only after both.
            Preferences.setMottoType(this, "88888")
            EventBus.getDefault().post(MottoTypeSelectEvent(true))
            finish()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapterList

        getListData()
    }

    private fun getListData() {
        // The dialog shown here is dismissed in both the success and the error callback.
        progressDialog.show()
        val params = ParamsString("app/motto_type/list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(MottoTypeBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                progressDialog.dismiss()
                adapterList.setList(it)
            },{
                progressDialog.dismiss()
                // When the error has no usable message, the toast falls back to the fixed text
                // through isNullOrEmptyElse.
                toast(this, it.message isNullOrEmptyElse "获取分类失败")
            })
    }
}
