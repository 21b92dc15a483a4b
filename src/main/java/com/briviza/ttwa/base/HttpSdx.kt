/*
 * Sends JSON POST requests through RxHttp and hands each parsed result to caller callbacks. The
 * overloads differ in three ways: the lifecycle owner the subscription is bound to (a
 * FragmentActivity, a View, or none), how the target is given (a ParamsString carrying url and
 * param, or a bare url wrapped in a new ParamsString), and the parser used (String, a single T,
 * List<T> or ListBean<T>). Every request is built the same way: postJson on the url, addAll of the
 * parameters, the shared TIME_OUT as connect timeout, a parser step, then subscribe. Nothing is
 * stored between calls. Each request starts at once, and its Disposable is dropped, so
 * cancellation comes only from lifeOnMain when an owner is passed.
 */
package com.briviza.ttwa.base

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.rxjava.rxlife.lifeOnMain
import rxhttp.RxHttp

object HttpSdx {
    /**
     * 10 * 60 * 1000 evaluates to 600000, which is ten minutes if read as milliseconds. Every
     * overload passes this value to connectTimeout, so changing it changes all of them.
     */
    const val TIME_OUT: Long = 10 * 60 * 1000


    /**
     * Chooses one of three subscriptions based on which callbacks are present: none, success only,
     * or both. A failCallback passed without a successCallback is ignored, because the first
     * branch returns before failCallback is checked. lifeOnMain(act) delivers emissions on the
     * main thread and disposes the request when the activity's lifecycle ends, so the callbacks
     * are not run after that.
     */
    fun postString(act: FragmentActivity, ps: ParamsString, successCallback: ((String) -> Unit)? = null, failCallback: ((Throwable) -> Unit)? = null) {
        // With no consumers the request is still sent and its body discarded; because subscribe()
        // has no error consumer, a failure goes to RxJava's global error handler.
        if (successCallback == null) {
            RxHttp.postJson(ps.url).addAll(ps.param)
                    .connectTimeout(TIME_OUT)
                    .toObservableResponse<String>(String::class.java)
                    .lifeOnMain(act)
                    .subscribe()
            return
        }

        // Success-only branch. Errors still reach RxJava's global handler rather than any caller
        // code.
        if (failCallback == null) {
            RxHttp.postJson(ps.url).addAll(ps.param)
                    .connectTimeout(TIME_OUT)
                    .toObservableResponse<String>(String::class.java)
                    .lifeOnMain(act)
                    .subscribe {
                        successCallback(it)
                    }
            return
        }

        // Both callbacks are present, so failures are passed to failCallback.
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<String>(String::class.java)
                .lifeOnMain(act)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * Uses the same branching as the activity overload but has no lifeOnMain. Callbacks run on
     * whatever thread the chain emits on, and nothing here ever disposes the request.
     */
    fun postString(ps: ParamsString, successCallback: ((String) -> Unit)? = null, failCallback: ((Throwable) -> Unit)? = null) {
        if (successCallback == null) {
            RxHttp.postJson(ps.url).addAll(ps.param)
                    .connectTimeout(TIME_OUT)
                    .toObservableResponse<String>(String::class.java)
                    .subscribe()
            return
        }

        if (failCallback == null) {
            RxHttp.postJson(ps.url).addAll(ps.param)
                    .connectTimeout(TIME_OUT)
                    .toObservableResponse<String>(String::class.java)
                    .subscribe {
                        successCallback(it)
                    }
            return
        }

        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<String>(String::class.java)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }


    /**
     * Uses the same branching and has the same ignored-failCallback case as the activity overload.
     * Here lifeOnMain(view) ties delivery and disposal to the view instead of an activity.
     */
    fun postString(view: View, ps: ParamsString, successCallback: ((String) -> Unit)? = null, failCallback: ((Throwable) -> Unit)? = null) {
        if (successCallback == null) {
            RxHttp.postJson(ps.url).addAll(ps.param)
                    .connectTimeout(TIME_OUT)
                    .toObservableResponse<String>(String::class.java)
                    .lifeOnMain(view)
                    .subscribe()
            return
        }

        if (failCallback == null) {
            RxHttp.postJson(ps.url).addAll(ps.param)
                    .connectTimeout(TIME_OUT)
                    .toObservableResponse<String>(String::class.java)
                    .lifeOnMain(view)
                    .subscribe {
                        successCallback(it)
                    }
            return
        }

        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<String>(String::class.java)
                .lifeOnMain(view)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * Wraps the bare url in a new ParamsString and delegates, so the parameters sent are whatever
     * ParamsString(url) yields as param.
     */
    fun postString(act: FragmentActivity, url: String, successCallback: ((String) -> Unit)? = null, failCallback: ((Throwable) -> Unit)? = null) {
        postString(act, ParamsString(url), successCallback, failCallback)
    }

    /**
     * Does the same delegation as the activity url form, with the request bound to the view.
     */
    fun postString(view: View, url: String, successCallback: ((String) -> Unit)? = null, failCallback: ((Throwable) -> Unit)? = null) {
        postString(view, ParamsString(url), successCallback, failCallback)
    }

    /**
     * Being inline with a reified T lets T::class.java resolve at each call site. The callback
     * must be crossinline because it runs inside the subscribe lambda rather than directly in this
     * body. No error consumer is given, so failures go to RxJava's global handler.
     */
    inline fun <reified T : Any> postBean(act: FragmentActivity, ps: ParamsString, crossinline successCallback: (T) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .lifeOnMain(act)
                .subscribe {
                    successCallback(it)
                }
    }

    /**
     * Unlike every other postBean here, this overload parses with toObservable instead of
     * toObservableResponse, so T comes from that parser rather than the response parser. The url
     * goes to postJson as is, while the parameters come from a freshly built ParamsString(url).
     */
    inline fun <reified T : Any> postBean(act: FragmentActivity, url: String, crossinline successCallback: (T) -> Unit) {
        RxHttp.postJson(url).addAll(ParamsString(url).param)
                .connectTimeout(TIME_OUT)
                .toObservable<T>(T::class.java)
                .lifeOnMain(act)
                .subscribe {
                    successCallback(it)
                }
    }

    /**
     * Has no lifecycle owner, so the emission thread is left to the chain, and the request is
     * never disposed here. Errors have no consumer.
     */
    inline fun <reified T : Any> postBean(ps: ParamsString, crossinline successCallback: (T) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .subscribe {
                    successCallback(it)
                }
    }

    /**
     * Runs the same unbound chain as the previous overload and adds failCallback, so failures
     * reach the caller instead of the global handler.
     */
    inline fun <reified T : Any> postBean(ps: ParamsString, crossinline successCallback: (T) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * View-bound success-only form. Failures are not passed back to the caller.
     */
    inline fun <reified T : Any> postBean(view: View, ps: ParamsString, crossinline successCallback: (T) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .lifeOnMain(view)
                .subscribe {
                    successCallback(it)
                }
    }

    /**
     * Fire-and-forget form. T only selects the parser, the parsed value is discarded, and any
     * failure goes to RxJava's global error handler.
     */
    inline fun <reified T : Any> postBean(ps: ParamsString) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .subscribe()
    }

    /**
     * Works like the unbound fire-and-forget form, except the request is disposed when the
     * activity's lifecycle ends.
     */
    inline fun <reified T : Any> postBean(act: FragmentActivity, ps: ParamsString) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .lifeOnMain(act)
                .subscribe()
    }

    /**
     * View-bound fire-and-forget form. Delivery and disposal follow the view.
     */
    inline fun <reified T : Any> postBean(view: View, ps: ParamsString) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .lifeOnMain(view)
                .subscribe()
    }

    /**
     * Activity-bound with both callbacks, so both outcomes reach the caller on the main thread.
     */
    inline fun <reified T : Any> postBean(act: FragmentActivity, ps: ParamsString, crossinline successCallback: (T) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .lifeOnMain(act)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    inline fun <reified T : Any> postBean(view: View, ps: ParamsString, crossinline successCallback: (T) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .lifeOnMain(view)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * Builds parameters from ParamsString(url) like the url-based postBean above. Unlike that
     * overload, it keeps toObservableResponse and adds an error consumer.
     */
    inline fun <reified T : Any> postBean(view: View, url: String, crossinline successCallback: (T) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(url).addAll(ParamsString(url).param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .lifeOnMain(view)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * Gives the activity counterpart of the view url overload, binding the ParamsString with let
     * and reading url and param from it. Inside subscribe, it names the emitted T or Throwable,
     * which shadows the outer ParamsString.
     */
    inline fun <reified T : Any> postBean(act: FragmentActivity, url: String, crossinline successCallback: (T) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        ParamsString(url).let {
            RxHttp.postJson(it.url).addAll(it.param)
                    .connectTimeout(TIME_OUT)
                    .toObservableResponse<T>(T::class.java)
                    .lifeOnMain(act)
                    .subscribe({
                        successCallback(it)
                    }) {
                        failCallback(it)
                    }
        }
    }

    /**
     * Matches the unbound postBean with both callbacks, except that syncRequest() is applied
     * before subscribing. There is no lifeOnMain, so nothing here disposes the request.
     */
    inline fun <reified T : Any> postBeanSync(ps: ParamsString, crossinline successCallback: (T) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponse<T>(T::class.java)
                .syncRequest()
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * toObservableResponseList parses into a List<T>, and successCallback receives that whole list
     * at once.
     */
    inline fun <reified T : Any> postListBean(act: FragmentActivity, ps: ParamsString, crossinline successCallback: (List<T>) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponseList<T>(T::class.java)
                .lifeOnMain(act)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * Url form of the activity list request. The url goes to postJson unchanged, and the
     * parameters come from ParamsString(url).
     */
    inline fun <reified T : Any> postListBean(act: FragmentActivity, url: String, crossinline successCallback: (List<T>) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(url).addAll(ParamsString(url).param)
                .connectTimeout(TIME_OUT)
                .toObservableResponseList<T>(T::class.java)
                .lifeOnMain(act)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * Unbound list request, with no switch to the main thread and no automatic disposal.
     */
    inline fun <reified T : Any> postListBean(ps: ParamsString, crossinline successCallback: (List<T>) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponseList<T>(T::class.java)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * View-bound list request. Delivery and disposal follow the view.
     */
    inline fun <reified T : Any> postListBean(view: View, ps: ParamsString, crossinline successCallback: (List<T>) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableResponseList<T>(T::class.java)
                .lifeOnMain(view)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * Combines the view-bound list request with parameters built from ParamsString(url).
     */
    inline fun <reified T : Any> postListBean(view: View, url: String, crossinline successCallback: (List<T>) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(url).addAll(ParamsString(url).param)
                .connectTimeout(TIME_OUT)
                .toObservableResponseList<T>(T::class.java)
                .lifeOnMain(view)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * toObservableListBean parses into a ListBean<T>, and that wrapper, not a bare list, is passed
     * to successCallback.
     */
    inline fun <reified T : Any> postWrapBean(act: FragmentActivity, ps: ParamsString, crossinline successCallback: (ListBean<T>) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableListBean<T>(T::class.java)
                .lifeOnMain(act)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }

    /**
     * View-bound counterpart of the activity postWrapBean, using the same parser and both
     * callbacks.
     */
    inline fun <reified T : Any> postWrapBean(view: View, ps: ParamsString, crossinline successCallback: (ListBean<T>) -> Unit, crossinline failCallback: (Throwable) -> Unit) {
        RxHttp.postJson(ps.url).addAll(ps.param)
                .connectTimeout(TIME_OUT)
                .toObservableListBean<T>(T::class.java)
                .lifeOnMain(view)
                .subscribe({
                    successCallback(it)
                }) {
                    failCallback(it)
                }
    }
}
