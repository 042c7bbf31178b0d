/*
 * Parcelable pairing of a message user with their reaction strings, so lists of it fit in a
 * Bundle.
 */
package com.obbetro.jungle.app.chat

import android.os.Parcelable
import com.obbetro.jungle.models.MessageUser
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionListData(
    val user: MessageUser,
    val reactions: List<String>
) : Parcelable {
}
