/*
 * Replaces the add-friend popup's text with a message naming the first two members of a group.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.models.Group

class GroupAddFriendPopupFragment : AddFriendPopupFragment() {

    lateinit var group: Group

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A group set on the fragment before it is shown is kept; otherwise the group is read from
        // the navigation arguments.
        if(!this::group.isInitialized) {
            this.group = GroupAddFriendPopupFragmentArgs.fromBundle(requireArguments()).group
        }
        // With fewer than two members, the inherited text is left unchanged.
        if(this.group.members.size < 2) return
        val firstName = this.group.members[0].name.first
        val secondName = this.group.members[1].name.first
        binding.textView1.text = "To match with ${firstName} and ${secondName}, you'll need to add a friend you want to go on double dates with."
    }

}
