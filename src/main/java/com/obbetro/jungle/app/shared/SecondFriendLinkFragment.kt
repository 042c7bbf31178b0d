/*
 * Reuses the friend-link screen with its own analytics page name. It replaces the title and
 * explanation text to invite adding a further friend.
 */
package com.obbetro.jungle.app.shared

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.databinding.FragmentFriendLinkBinding

class SecondFriendLinkFragment : FriendLinkFragment() {
    override fun analyticsPageName(): String {
        return "secondFriendLink"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so these texts replace anything the parent put in
        // the same views.
        binding.apply {
            textViewTitle.text = "Add another friend"
            textViewExplanation1.text =
                "Adding more friends means you'll be shown to more Members, leading to more matches."
        }
    }
}
