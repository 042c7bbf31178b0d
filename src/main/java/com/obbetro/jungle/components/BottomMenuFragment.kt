/*
 * Shows a menu resource as a bottom sheet with a separate cancel list, reports the chosen item's
 * id to onItemSelected, and closes after any pick from the main list.
 */
package com.obbetro.jungle.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.MenuRes

import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.FragmentBottomNavBinding

/**
 * The callback defaults to a no-op, so a sheet built without one still closes on selection.
 */
class BottomMenuFragment(
    @MenuRes
    private val menuResId: Int = 0,
    val onItemSelected: (Int) -> Unit = {},
) : BaseBottomSheetFragment<FragmentBottomNavBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentBottomNavBinding {
        return FragmentBottomNavBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework (after a rotation or a restore), the sheet has lost its menu
        // and listener, so it closes.
        if (menuResId == 0) return dismiss()
        binding.apply {
            navigationViewContent.inflateMenu(menuResId)
            // The callback runs before dismiss, and returning true marks the item as handled.
            navigationViewContent.setNavigationItemSelectedListener { menuItem ->
                onItemSelected(menuItem.itemId)
                dismiss()
                true
            }
            // Only the item with id cancel closes the sheet; other items in this list are consumed
            // with no effect.
            navigationViewCancel.setNavigationItemSelectedListener { menuItem ->
                if (menuItem.itemId == R.id.cancel) {
                    dismiss()
                }
                true
            }
        }
    }
}
