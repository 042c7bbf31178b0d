/*
 * Gives dialogs a view-binding base: onCreateView puts the shared alert background on the dialog
 * window, lets subclasses size the window through configureDialogWindow, then inflates content
 * through inflateLayout and returns its root. The default inflateLayout yields no binding, so
 * subclasses must override it to show anything.
 */
package com.obbetro.jungle.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.obbetro.jungle.R

open class BaseDialogFragment<B : ViewBinding> : DialogFragment() {

    private var _binding: B? = null
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With no dialog or no window, nothing is inflated and no view is returned, so binding
        // stays unset and throws when read.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(
                AppCompatResources.getDrawable(window.context, R.drawable.background_alert_dialog)
            )
            configureDialogWindow(window)
            _binding = inflateLayout(inflater, container)
        } ?: return null

        return _binding?.root
    }

    open fun configureDialogWindow(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    open fun inflateLayout(inflater: LayoutInflater, parent: ViewGroup?): B? {
        return null
    }
}
