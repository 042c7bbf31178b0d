/*
 * Builds the navigation actions the chat screen can take: to a user, to a match's members, and to
 * the availability screen. The first two wrap their model in a private NavDirections whose
 * arguments getter packs it into a fresh Bundle under "user" or "match". The availability action
 * carries no arguments. Callers reach these only through the companion factories, which return the
 * plain NavDirections interface.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.models.User
import java.io.Serializable

/**
 * The constructor is private, so this class is never instantiated and only its companion factories
 * are used.
 */
class ChatFragmentDirections private constructor() {
    private data class UserFromChat(
        val user: User
    ) : NavDirections {
        override val actionId: Int = R.id.userFromChat

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The type is checked at run time, and Parcelable is preferred over Serializable. If
            // User implements neither, the error is thrown only when arguments is read, not when
            // the direction is created.
            if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
                result.putParcelable("user", this.user as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
                result.putSerializable("user", this.user as Serializable)
            } else {
                throw UnsupportedOperationException(User::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class MatchMembers(
        val match: Match
    ) : NavDirections {
        override val actionId: Int = R.id.matchMembers

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Same Parcelable-first check as for User, applied to Match.
            if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
                result.putParcelable("match", this.match as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
                result.putSerializable("match", this.match as Serializable)
            } else {
                throw UnsupportedOperationException(Match::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun userFromChat(user: User): NavDirections = UserFromChat(user)

        fun matchMembers(match: Match): NavDirections = MatchMembers(match)

        fun availability(): NavDirections = ActionOnlyNavDirections(R.id.availability)
    }
}
