/*
 * Holds one reaction being added to or removed from a message in a match.
 */
package com.obbetro.jungle.utils.notifications

data class ReactionInputData(
    val userId: String,
    val messageId: String,
    val matchId: String,
    val isAddition: Boolean,
    val reaction: String
)
