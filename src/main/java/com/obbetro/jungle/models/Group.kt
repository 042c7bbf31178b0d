/*
 * Holds a group's members, messages and photo, and builds its name from the other members.
 */
package com.obbetro.jungle.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class Group(
        var _id: String,
        var photo: String?,
        var members: List<User>,
        var message: Message?,
        var messages: List<Message>?,
        var lastSwipeDate: Date?): Parcelable {
    // First names of the other members, comma-separated
    fun name(): String {
        // Members with a null first name are dropped; other members A and B give "A, B", and no
        // other members give an empty string.
        return members.filter { !it.isCurrentUser() }.mapNotNull { it.name.first }.joinToString(separator = ", ")
    }
}
