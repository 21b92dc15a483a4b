/*
 * Fragment base that asks each subclass for a ViewBinding in onCreateView, keeps it, and returns
 * its root as the fragment's view. binding can be read only after onCreateView; reading it earlier
 * throws because the backing field is lateinit.
 */
package com.briviza.ttwa.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {

    private lateinit var _binding: T
    protected val binding: T
        get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = getViewBinding(inflater, container)
        return _binding.root
    }

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

}
