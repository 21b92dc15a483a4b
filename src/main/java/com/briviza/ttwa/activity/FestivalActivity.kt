/*
 * Shows a list of holidays fetched from the server in one vertical RecyclerView. onCreate wires
 * the back button and the adapter, then calls getListData. getListData shows the progress dialog
 * and posts a JSON request. On success it flattens each returned group into a header item followed
 * by that group's entries, then hands the flat list to the adapter. Success and failure both
 * dismiss the dialog, and a failure also shows a toast with the error message, or a fallback text
 * when the message is empty.
 */
package com.briviza.ttwa.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.adapter.FestivalListAdapter
import com.briviza.ttwa.base.BindActivity
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.FestivalBean
import com.briviza.ttwa.databinding.ActivityFestivalBinding
import com.briviza.ttwa.isNullOrEmptyElse
import com.briviza.ttwa.toast
import rxhttp.RxHttp

class FestivalActivity : BindActivity<ActivityFestivalBinding>() {

    private val adapterList = FestivalListAdapter()

    override fun getViewBinding(): ActivityFestivalBinding = ActivityFestivalBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapterList
        getListData()
    }

    private fun getListData() {
        progressDialog.show()
        val params = ParamsString("app/holiday/list")
        RxHttp.postJson(params.url)
            .addAll(params.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(FestivalBean::class.java)
            .lifeOnMain(this)
            .subscribe({
                progressDialog.dismiss()

                val list = mutableListOf<FestivalBean>()
                for (bean in it) {
                    // Group header item followed by the group's entries
                    list.add(FestivalBean(bean.name, 80))
                    // A group whose list is null adds only its header item.
                    list.addAll(bean.list ?: mutableListOf())
                }
                // setList replaces the adapter's contents with the new flat list.
                adapterList.setList(list)
            }, {
                progressDialog.dismiss()
                toast(this, isNullOrEmptyElse(it.message, "获取列表信息出错"))
            })
    }

}
