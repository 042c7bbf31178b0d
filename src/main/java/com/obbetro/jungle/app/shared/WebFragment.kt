/*
 * Loads a URL given at construction into the view-bound WebView once the view exists. Subclasses
 * supply the address and the title.
 */
package com.obbetro.jungle.app.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.databinding.FragmentWebBinding

open class WebFragment(private val url: String) : BaseFragment<FragmentWebBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebBinding {
        return FragmentWebBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page loads on every view creation, so a recreated view fetches the page again.
        binding.webview.loadUrl(url)
    }
}
