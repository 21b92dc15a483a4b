/*
 * Shows a vertical list of feature entries fetched from the server and opens the matching screen
 * when one is tapped. onViewCreated connects the RecyclerView to the shared adapter, installs the
 * click handler, then calls getListData, whose result fills that same adapter. Every tap first
 * requires a logged-in user, then branches on the tapped item's alias string to an activity, a web
 * page or a toast.
 */
package com.briviza.ttwa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briviza.ttwa.base.HttpSdx
import com.rxjava.rxlife.lifeOnMain
import com.briviza.ttwa.R
import com.briviza.ttwa.activity.CommonWebAct
import com.briviza.ttwa.activity.PassageActivity
import com.briviza.ttwa.activity.PhotoEditActivity
import com.briviza.ttwa.activity.PuzzleListActivity
import com.briviza.ttwa.activity.QuotationActivity
import com.briviza.ttwa.adapter.DiscoverItemAdapter
import com.briviza.ttwa.base.ParamsString
import com.briviza.ttwa.bean.DiscoverBean
import com.briviza.ttwa.isLogin
import com.briviza.ttwa.openAct
import com.briviza.ttwa.showLoginPop
import com.briviza.ttwa.toast
import rxhttp.RxHttp

/**
 * 发现频道
 */
class DiscoverFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }

    /**
     * Created with the fragment and shared by the RecyclerView, the click handler and the network
     * callbacks.
     */
    private val adapterList = DiscoverItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = adapterList
        }
        // Login is checked before the item lookup, so a logged-out user gets the login popup
        // whichever row was tapped.
        adapterList.setOnItemClickListener { _, _, position ->
            if (!requireActivity().isLogin()) {
                requireActivity().showLoginPop()
                return@setOnItemClickListener
            }
            // A position that no longer matches an item, for example after the list was replaced,
            // ends the handler without any action.
            val itemData = adapterList.getItemOrNull(position) ?: return@setOnItemClickListener
            val itemAlias = itemData.alias
            when (itemAlias) {
                "pyqpt" -> {
                    requireActivity().openAct(PuzzleListActivity::class.java)
                }

                "pyqbzd" -> {
                    CommonWebAct.openWebActivity(
                        requireActivity(),
                        "朋友圈不折叠",
                        "https://app.example/app/wx_no_fold/index"
                    )
                }

                "hywa" -> {
                    requireActivity().openAct(PassageActivity::class.java)
                }

                "tpcl" -> {
                    requireActivity().openAct(PhotoEditActivity::class.java)
                }
                
                "rqyl" -> {
                    requireActivity().openAct(QuotationActivity::class.java)
                }

                else -> {
                    // Any alias not matched above, including one the server adds later, only shows
                    // a toast asking the user to update the app.
                    requireActivity().toast("请更新版本查看")
                }
            }
        }
        getListData()
    }

    /**
     * Posts the parameters as JSON with the shared timeout and parses the reply as a list of
     * DiscoverBean. The subscription is tied to the host activity's lifecycle and delivers on the
     * main thread. On failure setList is called with null.
     */
    private fun getListData() {
        val paramsString = ParamsString("app/discover/fun_list")
        RxHttp.postJson(paramsString.url)
            .addAll(paramsString.param)
            .connectTimeout(HttpSdx.TIME_OUT)
            .toObservableResponseList(DiscoverBean::class.java)
            .lifeOnMain(requireActivity())
            .subscribe({ listData ->
                adapterList.setList(listData)
            }, {
                adapterList.setList(null)
            })
    }
}
