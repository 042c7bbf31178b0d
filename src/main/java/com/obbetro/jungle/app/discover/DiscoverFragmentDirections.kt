/*
 * Builds the navigation directions used by DiscoverFragment and its popups. Actions that carry no
 * data return an ActionOnlyNavDirections with just an action id. The two actions that carry a
 * model wrap it in a private data class. Its arguments getter packs the model into a fresh Bundle
 * under a fixed key each time it is read. The class cannot be instantiated; callers use only the
 * companion functions.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import com.obbetro.jungle.models.Group
import com.obbetro.jungle.models.Match
import java.io.Serializable

class DiscoverFragmentDirections private constructor() {
  private data class MatchAlert(val match: Match) : NavDirections {
    override val actionId: Int = R.id.matchAlert

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is chosen at runtime from the model's class, with Parcelable tried before
        // Serializable. A model that is neither throws when arguments are read, not when the
        // directions are created.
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

  private data class GroupAddFriendPopup(val group: Group) : NavDirections {
    override val actionId: Int = R.id.groupAddFriendPopup

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same packing rule as MatchAlert, under the key "group", which the receiving side must
        // read back under that name.
        if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
          result.putParcelable("group", this.group as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
          result.putSerializable("group", this.group as Serializable)
        } else {
          throw UnsupportedOperationException(Group::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun selectingGroupEdit(): NavDirections =
        ActionOnlyNavDirections(R.id.selectingGroupEdit)

    fun criteria(): NavDirections = ActionOnlyNavDirections(R.id.criteria)

    fun firstFriendLink(): NavDirections = ActionOnlyNavDirections(R.id.firstFriendLink)

    fun secondFriendLink(): NavDirections = ActionOnlyNavDirections(R.id.secondFriendLink)

    fun matchAlert(match: Match): NavDirections = MatchAlert(match)

    fun addFriendPopup(): NavDirections = ActionOnlyNavDirections(R.id.addFriendPopup)

    fun groupAddFriendPopup(group: Group): NavDirections = GroupAddFriendPopup(group)
  }
}
