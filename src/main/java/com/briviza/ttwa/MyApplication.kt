/*
 * Sets up process-wide services once at start: logging, a fallback for RxJava errors that reach no
 * consumer, RxHttp with the base URL and shared headers, and then XUpdate. The companion publishes
 * the application context.
 */
package com.briviza.ttwa

import android.app.Activity
import android.app.Application
import android.content.Context
import com.briviza.ttwa.utils.CustomUpdateParse
import com.briviza.ttwa.utils.OKHttpUpdateHttpService
import com.briviza.ttwa.utils.StringUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.xuexiang.xupdate.XUpdate
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

class MyApplication : Application() {

    private val activities = mutableListOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so code run by the later setup steps can already read it.
        context = this
        Logger.clearLogAdapters()
        Logger.addLogAdapter(AndroidLogAdapter())
        // Fire-and-forget requests subscribe without an error consumer; their errors end here.
        RxJavaPlugins.setErrorHandler { Logger.e(it, "RxJava error without a consumer") }
        RxHttpPlugins.init(OkHttpClient.Builder().build())
            .setBaseUrl(getString(R.string.base_url))
            .setCommonHeaders { StringUtils.getRequestHeaderMap(this) }

        // XUpdate after RxHttp: its OKHttpUpdateHttpService requests through RxHttp.
        XUpdate.get().isGet(false).setIUpdateHttpService(OKHttpUpdateHttpService()).setIUpdateParser(CustomUpdateParse(this)).init(this)
    }

    fun addActivity(activity: Activity) {
        // Finished or destroyed activities are dropped before adding, so the list holds no dead
        // screens; adding the same activity twice keeps two entries.
        activities.removeAll { it.isFinishing || it.isDestroyed }
        activities.add(activity)
    }

    companion object {
        /** The application context, for code that has none (ParamsString, AESCipher). */
        @JvmStatic
        lateinit var context: Context
            /**
             * Only MyApplication assigns it; reading it before onCreate throws
             * UninitializedPropertyAccessException.
             */
            private set
    }
}
