/*
 * Converts the match alert screen's single required Match argument to and from the two containers
 * navigation uses, a Bundle and a SavedStateHandle, always under the key "match". toBundle and
 * toSavedStateHandle write it, and fromBundle and fromSavedStateHandle read it back into a new
 * instance. Each direction checks at runtime whether Match is Parcelable or Serializable and
 * throws UnsupportedOperationException if it is neither. Reading throws IllegalArgumentException
 * when the key is absent or holds null, so callers get either a non-null match or an exception.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.obbetro.jungle.models.Match
import java.io.Serializable

data class MatchAlertFragmentArgs(
 val match: Match
) : NavArgs {
 fun toBundle(): Bundle {
 val result = Bundle()
 // Parcelable is tested first, so a Match that implements both interfaces is stored as a
 // Parcelable.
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

 @Suppress("CAST_NEVER_SUCCEEDS")
 fun toSavedStateHandle(): SavedStateHandle {
 val result = SavedStateHandle()
 if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
 result.set("match", this.match as Parcelable)
 } else if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
 result.set("match", this.match as Serializable)
 } else {
 throw UnsupportedOperationException(Match::class.java.name +
 " must implement Parcelable or Serializable or must be an Enum.")
 }
 return result
 }

 companion object {
 @JvmStatic
 fun fromBundle(bundle: Bundle): MatchAlertFragmentArgs {
 // The class loader is set before reading so that a parcelled Match can be rebuilt with this app's
 // classes.
 bundle.setClassLoader(MatchAlertFragmentArgs::class.java.classLoader)
 val __match : Match?
 if (bundle.containsKey("match")) {
 if (Parcelable::class.java.isAssignableFrom(Match::class.java) ||
 Serializable::class.java.isAssignableFrom(Match::class.java)) {
 __match = bundle.get("match") as Match?
 } else {
 throw UnsupportedOperationException(Match::class.java.name +
 " must implement Parcelable or Serializable or must be an Enum.")
 }
 // A key that is present but holds null is rejected in the same way as a missing key, which keeps
 // the match property non-null.
 if (__match == null) {
 throw IllegalArgumentException("Argument \"match\" is marked as non-null but was passed a null value.")
 }
 } else {
 throw IllegalArgumentException("Required argument \"match\" is missing and does not have an android:defaultValue")
 }
 return MatchAlertFragmentArgs(__match)
 }

 @JvmStatic
 fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MatchAlertFragmentArgs {
 val __match : Match?
 if (savedStateHandle.contains("match")) {
 if (Parcelable::class.java.isAssignableFrom(Match::class.java) ||
 Serializable::class.java.isAssignableFrom(Match::class.java)) {
 __match = savedStateHandle.get<Match?>("match")
 } else {
 throw UnsupportedOperationException(Match::class.java.name +
 " must implement Parcelable or Serializable or must be an Enum.")
 }
 if (__match == null) {
 throw IllegalArgumentException("Argument \"match\" is marked as non-null but was passed a null value")
 }
 } else {
 throw IllegalArgumentException("Required argument \"match\" is missing and does not have an android:defaultValue")
 }
 return MatchAlertFragmentArgs(__match)
 }
 }
}
