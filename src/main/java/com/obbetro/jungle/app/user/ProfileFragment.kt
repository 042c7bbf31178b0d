/*
 * Fills the profile tab from StateManager.user and wires its two buttons to navigation.
 */
package com.obbetro.jungle.app.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.FragmentProfileBinding
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.image_manager.ImageManager

/**
 * The profile tab: the user's first photo ringed by how complete the profile is. Tapping the photo
 * opens the profile editor; the insights card opens the profile tips.
 */
class ProfileFragment : BaseFragment<FragmentProfileBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, true)
    }

    override fun analyticsPageName() = "profile"

    override fun title() = "Profile"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.navigationIcon = null

        // Listeners are set before the user check below, so both buttons work even when no user is
        // loaded.
        binding.cardViewRing.setOnClickListener {
            presentFragment(ProfileFragmentDirections.profileEdit())
        }
        binding.buttonInsights.setOnClickListener {
            pushFragment(ProfileFragmentDirections.profileTip())
        }

        // With no user, the photo, ring and texts keep whatever the layout gives them.
        val user = StateManager.user ?: return
        // A user with no profile image location leaves the image view untouched.
        user.profileImageLocation()?.let { ImageManager.downloadImageToView(it, binding.imageViewProfile) }
        // Scales a full circle by the completeness value; for example, 0.75 gives a 270-degree
        // arc.
        binding.arcView.sweepAngle = 360 * user.profileCompleteness()
        binding.textViewCompletion.text = user.completenessLabel()
        binding.textViewInsightsBody.text = "Tap your photo to edit your profile, or see tips on making it stand out."
    }
}
