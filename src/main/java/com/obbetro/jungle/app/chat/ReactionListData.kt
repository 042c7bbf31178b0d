package com.obbetro.jungle.app.chat

import com.obbetro.jungle.models.MessageUser

/**
 * One user plus every reaction from that user, displayed together on one row.
 */
data class ReactionListData(
    val user: MessageUser,
    val reactions: List<String>
) {
}
