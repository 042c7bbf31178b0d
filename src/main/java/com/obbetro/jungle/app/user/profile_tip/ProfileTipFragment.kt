/*
 * Shows a fixed list of five profile tips in the inherited recycler view. When the view is
 * created, each ProfileTip is wrapped in a ProfileTipItem and handed to the inherited adapter.
 * Vertical padding and item spacing are then applied from one dimension resource.
 */
package com.obbetro.jungle.app.user.profile_tip

import android.os.Bundle
import android.view.View

import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.RecyclerViewFragment
import com.obbetro.jungle.utils.LinearLayoutDecoration

class ProfileTipFragment: RecyclerViewFragment() {

    /**
     * Built once per fragment instance, and the order here is the display order.
     */
    private val profileTips = listOf(
        ProfileTip(
            R.drawable.profile_tip_first_photo,
            "Clear first photo",
            "Your first photo should clearly show your face, be relatively close up, and should ideally be of just you."
        ),
        ProfileTip(
            R.drawable.profile_tip_fill_in,
            "Fill in your profile",
            "Adding more photos and filling out more profile fields allows others to get a better impression of you, leading to more matches."
        ),
        ProfileTip(
            R.drawable.profile_tip_positive,
            "Be positive",
            "Smile in your photos, and make your bio and prompts informative and funny rather than a list of requirements or a complaint about dating!"
        ),
        ProfileTip(
            R.drawable.profile_tip_variety,
            "Vary your photos",
            "To complement your first photo, mix in photos of you doing your hobbies or with friends to show different sides of yourself."
        ),
        ProfileTip(
            R.drawable.profile_tip_natural,
            "Be natural",
            "Try to avoid photos that are too contrived, like gym or mirror selfies. Similarly, stay away from photos that are excessively filtered."
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wrapping runs on every view creation, so a recreated view gets fresh items built from
        // the same list.
        adapter.update(profileTips.map { ProfileTipItem(it) })

        // With clipping off, rows can scroll through the top and bottom padding instead of being
        // cut at its edge.
        binding.recyclerView.clipToPadding = false
        // One pixel size from length_medium is reused for the list's top and bottom padding and
        // for the item decoration.
        val padding = binding.recyclerView.resources.getDimensionPixelSize(R.dimen.length_medium)
        binding.recyclerView.setPadding(0, padding, 0, padding)
        binding.recyclerView.addItemDecoration(LinearLayoutDecoration(padding))
    }

    override fun title(): String {
        return "Profile tips"
    }
}
