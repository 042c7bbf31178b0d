/*
 * Builds the navigation actions that lead away from the matches screen. Each companion factory
 * returns a NavDirections pairing an action id with an argument Bundle, and the navigation library
 * reads both when the caller navigates. The user and chat actions carry arguments; the friend link
 * action carries none.
 */
package com.obbetro.jungle.app.matches

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import com.obbetro.jungle.models.User
import java.io.Serializable

class MatchesFragmentDirections private constructor() {
  companion object {
    fun friendLinkFromMatches(): NavDirections = ActionOnlyNavDirections(R.id.friendLinkFromMatches)

    fun userFromMatches(user: User): NavDirections = UserFromMatches(user)

    fun chat(matchId: String): NavDirections = Chat(matchId)
  }

  private data class UserFromMatches(
    val user: User
  ) : NavDirections {
    override val actionId: Int = R.id.userFromMatches

    /**
     * The Bundle is built fresh on every read of arguments rather than cached.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // User is checked at runtime for Parcelable first, then Serializable. If User implements
        // neither, the exception is thrown when arguments is read, not when the direction is
        // created.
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

  private data class Chat(
    val matchId: String
  ) : NavDirections {
    override val actionId: Int = R.id.chat

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("matchId", this.matchId)
        return result
      }
  }
}
