/*
 * Constant names must equal the payload's notificationReason text exactly, case included.
 */
package com.obbetro.jungle.utils.notifications

enum class NotificationReason
{
    newFriend, newFriendRequest, newPotentialFriend, newGroup, newMatch, newMatchMessage, newLike, chatRead, changeMatchInterest, other, messageReaction
}
