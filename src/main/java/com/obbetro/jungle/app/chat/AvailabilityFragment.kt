/*
 * Sets up the availability screen once its view exists. The toolbar gets a title and the update
 * menu, whose update item is routed to handleUpdate. Two panes are then each widened to the
 * screen's width.
 */
package com.obbetro.jungle.app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.FragmentAvailabilityBinding
import com.obbetro.jungle.extensions.screenWidth

class AvailabilityFragment : BaseFragment<FragmentAvailabilityBinding>() {

    override fun analyticsPageName(): String = "availability"

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAvailabilityBinding {
        return FragmentAvailabilityBinding.inflate(inflater, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.title = "Availability"
        toolbar.inflateMenu(R.menu.update)
        // Returns true for every menu item, so each click counts as handled even when its id is
        // not update and nothing runs.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.update -> handleUpdate()
            }
            true
        }

        println(
            "scrollViewWidth: ${binding.scrollView.width} ${binding.scrollView.measuredWidth}"
        )

        // Both panes span the full screen width
        binding.view1.layoutParams.width = requireContext().screenWidth()
        binding.view2.layoutParams.width = requireContext().screenWidth()
    }

    private fun handleUpdate() {

    }
}
