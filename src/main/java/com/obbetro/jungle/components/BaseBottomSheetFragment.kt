/*
 * Gives bottom sheets a view-binding base: onCreateView asks the subclass's inflateBinding for a
 * binding, keeps it, and returns its root as the sheet's content.
 */
package com.obbetro.jungle.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment() {


    private var _binding: B? = null
    /**
     * Throws if read before onCreateView has run or when inflateBinding returned null.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflateBinding(inflater, container)
        return _binding?.root
    }


    open fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): B? {
        return null
    }

}
