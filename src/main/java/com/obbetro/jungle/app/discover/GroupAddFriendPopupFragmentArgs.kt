/*
 * Carries the one required Group argument for a navigation destination and converts it to and from
 * a Bundle or a SavedStateHandle under the key "group". The writers store it as Parcelable when
 * Group implements Parcelable, otherwise as Serializable, and throw UnsupportedOperationException
 * when it implements neither. The readers apply the same type check and then throw
 * IllegalArgumentException if the key is absent or maps to null, so a constructed args object
 * always holds a non-null group.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.obbetro.jungle.models.Group
import java.io.Serializable

data class GroupAddFriendPopupFragmentArgs(
  val group: Group,
) : NavArgs {
  fun toBundle() = Bundle().apply {
    // The check is made on the declared class Group, not on the runtime instance, so every call
    // takes the same branch. Parcelable is tested first, so a Group implementing both interfaces
    // is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
      putParcelable("group", this@GroupAddFriendPopupFragmentArgs.group as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
      putSerializable("group",
          this@GroupAddFriendPopupFragmentArgs.group as Serializable)
    } else {
      throw UnsupportedOperationException(Group::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
  }

  /**
   * Follows the same type rule as toBundle, but set is used for both branches, so the casts only
   * make the type check explicit.
   */
  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
    if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
      set("group", this@GroupAddFriendPopupFragmentArgs.group as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
      set("group", this@GroupAddFriendPopupFragmentArgs.group as Serializable)
    } else {
      throw UnsupportedOperationException(Group::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupAddFriendPopupFragmentArgs {
      // Lets the bundle find the Group class when it unparcels the value.
      bundle.setClassLoader(GroupAddFriendPopupFragmentArgs::class.java.classLoader)
      val __group : Group?
      if (bundle.containsKey("group")) {
        if (Parcelable::class.java.isAssignableFrom(Group::class.java) ||
            Serializable::class.java.isAssignableFrom(Group::class.java)) {
          // get returns whatever is stored under the key, so a value of another type fails the
          // cast with ClassCastException.
          __group = bundle.get("group") as Group?
        } else {
          throw UnsupportedOperationException(Group::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is reported separately from a missing key.
        if (__group == null) {
          throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
      }
      return GroupAddFriendPopupFragmentArgs(__group)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GroupAddFriendPopupFragmentArgs {
      val __group : Group?
      if (savedStateHandle.contains("group")) {
        if (Parcelable::class.java.isAssignableFrom(Group::class.java) ||
            Serializable::class.java.isAssignableFrom(Group::class.java)) {
          // The typed get casts the stored value to Group?, so null passes through to the check
          // below.
          __group = savedStateHandle.get<Group?>("group")
        } else {
          throw UnsupportedOperationException(Group::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__group == null) {
          throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
      }
      return GroupAddFriendPopupFragmentArgs(__group)
    }
  }
}
