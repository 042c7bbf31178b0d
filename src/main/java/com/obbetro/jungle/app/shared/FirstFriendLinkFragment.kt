/*
 * Reuses the friend link screen with onboarding wording: it replaces the title and explanation
 * after the parent has wired the send button, and it reports under its own analytics page name.
 */
package com.obbetro.jungle.app.shared

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.utils.StateManager

class FirstFriendLinkFragment : FriendLinkFragment() {
    override fun analyticsPageName(): String = "firstFriendLink"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textViewTitle.text = "Final step, ${StateManager.user!!.name.first}"
        binding.textViewExplanation1.text = "Before you can swipe, you need to add a friend you want to go on a double date with by" +
                " sending them an invite link."
    }
}
