/*
 * Toggles the current user's interest in the chat's match and sets the toolbar heart icon to
 * reflect it. Interest is frozen once both groups are interested. Otherwise handleInterest asks
 * MatchesDataManager to add or remove the user, depending on whether the user is already in the
 * interested set.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import androidx.appcompat.content.res.AppCompatResources
import com.obbetro.jungle.R
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.notifications.ChangeMatchInterestData
import com.obbetro.jungle.utils.view_models.MatchesDataManager

fun ChatFragment.handleInterest() {
    println("handleInterest")
    if (match.areBothGroupsInterested()) return
    val userId = StateManager.user!!._id
    // A null interestedUsers set counts as not interested, so the request becomes an addition.
    val wantsToAddInterest = !(match.interestedUsers?.contains(userId) ?: false)
    val data = ChangeMatchInterestData(
        match = match._id,
        user = userId,
        isAddition = wantsToAddInterest,
    )
    MatchesDataManager.changeMatchInterest(requireContext(), data)
}

fun ChatFragment.setInterestUI() {
    val userId = StateManager.user!!._id
    val interestedUserIds = match.interestedUsers ?: mutableSetOf()
    // The red heart takes priority over the filled one whenever both groups are interested.
    val imageId = if (match.areBothGroupsInterested()) R.drawable.menu_icon_heart_red
    else if (interestedUserIds.contains(userId)) R.drawable.menu_icon_heart_filled
    else R.drawable.menu_icon_heart
    this.toolbar.menu.getItem(0).icon = AppCompatResources.getDrawable(
        this.requireContext(),
        imageId
    )
}
