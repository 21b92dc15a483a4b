/*
 * RxJava error consumer that does nothing with the Throwable it receives, so a subscription using
 * it drops request failures.
 */
package com.briviza.ttwa.fragment

import io.reactivex.rxjava3.functions.Consumer

class PostBeanErrorConsumer<T> : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(fail: Throwable) {
        //忽略错误
    }
}
