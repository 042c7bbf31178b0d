/*
 * Carries the one required Match argument for a navigation destination and converts it to and from
 * a Bundle or a SavedStateHandle under the key "match". The companion factories read that key and
 * check that Match is Parcelable or Serializable. They reject a missing key or a null value with
 * IllegalArgumentException. toBundle and toSavedStateHandle write the same key back, so what one
 * side writes, the matching factory can read.
 */
package com.obbetro.jungle.app.matches

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.obbetro.jungle.models.Match
import java.io.Serializable

data class MatchMembersFragmentArgs(
    val match: Match
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MatchMembersFragmentArgs {
            // The class loader is set first so the bundle can unmarshal the Match class when it
            // reads a parcelled value.
            bundle.setClassLoader(MatchMembersFragmentArgs::class.java.classLoader)

            val __match : Match?
            if (bundle.containsKey("match")) {
                // The type check looks at the Match class, not at the stored object, so it gives
                // the same answer on every call. If the stored object is not a Match, the cast
                // below throws ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Match::class.java) ||
                    Serializable::class.java.isAssignableFrom(Match::class.java)) {
                    __match = bundle.get("match") as Match?
                } else {
                    throw UnsupportedOperationException(Match::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"match\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null still fails here, because match is non-null.
            if (__match == null) {
                throw IllegalArgumentException("Argument \"match\" is marked as non-null but was passed a null value.")
            }
            return MatchMembersFragmentArgs(__match)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MatchMembersFragmentArgs {

            val __match : Match?
            if (savedStateHandle.contains("match")) {
                if (Parcelable::class.java.isAssignableFrom(Match::class.java) ||
                    Serializable::class.java.isAssignableFrom(Match::class.java)) {
                    __match = savedStateHandle.get<Match?>("match")
                } else {
                    throw UnsupportedOperationException(Match::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"match\" is missing and does not have an android:defaultValue")
            }
            if (__match == null) {
                throw IllegalArgumentException("Argument \"match\" is marked as non-null but was passed a null value")
            }
            return MatchMembersFragmentArgs(__match)
        }
    }

    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // Parcelable is tried before Serializable, so a Match that implements both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
            __outBundle.putParcelable("match", this.match as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
            __outBundle.putSerializable("match", this.match as Serializable)
        } else {
            throw UnsupportedOperationException(Match::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
            // Uses the same key and the same check order as toBundle, so fromSavedStateHandle
            // reads back what this writes.
            __outSavedStateHandle.set("match", this.match as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
            __outSavedStateHandle.set("match", this.match as Serializable)
        } else {
            throw UnsupportedOperationException(Match::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outSavedStateHandle
    }
}
