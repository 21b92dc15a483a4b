/*
 * Activity base that builds the subclass's ViewBinding in onCreate and sets its root as the
 * content view, after BaseActivity's registration and system-bar setup.
 */
package com.briviza.ttwa.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BindActivity<T : ViewBinding> : BaseActivity(){

    private lateinit var _binding: T
    val binding: T
        get() = _binding

    abstract fun getViewBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = getViewBinding()
        setContentView(_binding.root)
    }

}
