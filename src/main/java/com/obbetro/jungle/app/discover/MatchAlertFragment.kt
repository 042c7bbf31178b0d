/*
 * Shows a match dialog with four profile images: the current user, the first friend user who is
 * not the current user, and the first two matched users. The Match comes from a field assigned
 * before the view is created, or otherwise from the fragment arguments. Any missing user or image
 * location returns early, leaving the images empty and the button without a listener. Tapping the
 * button only dismisses the dialog.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.components.BaseDialogFragment
import com.obbetro.jungle.databinding.FragmentMatchAlertBinding
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.image_manager.ImageManager

class MatchAlertFragment: BaseDialogFragment<FragmentMatchAlertBinding>() {
  override fun inflateLayout(
    inflater: LayoutInflater,
    parent: ViewGroup?
  ): FragmentMatchAlertBinding = FragmentMatchAlertBinding.inflate(inflater, parent, false)

  lateinit var match: Match

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A match assigned directly is kept; only otherwise is it read from the arguments, and
    // requireArguments throws if there are none.
    if(!::match.isInitialized) {
      match = MatchAlertFragmentArgs.fromBundle(requireArguments()).match
    }

    val friendUsers = match.friendUsers() ?: return
    val matchedUsers = match.matchedUsers() ?: return
    // With fewer than two matched users, for example one, this returns before matchedUsers[1] is
    // indexed.
    if(matchedUsers.size < 2) return

    // Throws NullPointerException if no user is held in StateManager.
    val currentUser = StateManager.user!!
    val friendUser = friendUsers.firstOrNull { !it.isCurrentUser() } ?: return

    // All four locations are resolved before any download starts, so either all four images load
    // or none do.
    val profileImage1Loc = currentUser.profileImageLocation() ?: return
    val profileImage2Loc = friendUser.profileImageLocation() ?: return
    val profileImage3Loc = matchedUsers[0].profileImageLocation() ?: return
    val profileImage4Loc = matchedUsers[1].profileImageLocation() ?: return

    binding.apply {
      ImageManager.downloadImageToView(profileImage1Loc, imageView1)
      ImageManager.downloadImageToView(profileImage2Loc, imageView2)
      ImageManager.downloadImageToView(profileImage3Loc, imageView3)
      ImageManager.downloadImageToView(profileImage4Loc, imageView4)

      button.setOnClickListener {
        handleSendMessage()
      }
    }
  }

  private fun handleSendMessage() {
    dismiss()
  }
}
