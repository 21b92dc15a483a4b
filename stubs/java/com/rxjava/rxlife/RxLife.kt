// Stand-in for RxLife (not served by any registry here): only the members this app calls.
package com.rxjava.rxlife

import android.view.View
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/** Results on the main thread; disposed when [owner] reaches ON_DESTROY. */
fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> =
    ObservableLife(observeOn(AndroidSchedulers.mainThread()), ObservableLife.LifecycleScope(owner.lifecycle))

/** Results on the main thread; disposed when [view] is detached from its window. */
fun <T : Any> Observable<T>.lifeOnMain(view: View): ObservableLife<T> =
    ObservableLife(observeOn(AndroidSchedulers.mainThread()), ObservableLife.ViewScope(view))
