/*
 * Holds the ids and user record returned by an add-friend request.
 */
package com.obbetro.jungle.utils.api.responses

import com.obbetro.jungle.models.User

data class AddFriendResponse(
    val friendId: String,
    val friendshipId: String,
    val groupId: String,
    val friend: User
)
