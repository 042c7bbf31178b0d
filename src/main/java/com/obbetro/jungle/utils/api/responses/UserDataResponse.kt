/*
 * Groups a user's record with counters and matches; groups and friends arrive both as full objects
 * and as id lists.
 */
package com.obbetro.jungle.utils.api.responses

import com.obbetro.jungle.models.Group
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.models.User

data class UserDataResponse(
    val likeCount: Int,
    val unreadCount: Int,
    val interestedCount: Int,
    val user: User,
    val matches: List<Match>,
    val groups: List<Group>,
    val groupIds: List<String>,
    val friends: List<User>,
    val friendIds: List<String>
)
