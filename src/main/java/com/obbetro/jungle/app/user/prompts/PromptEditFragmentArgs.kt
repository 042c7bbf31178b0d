/*
 * Converts the single required Answer argument of the prompt edit screen to and from a Bundle or a
 * SavedStateHandle. Each direction checks at run time whether Answer implements Parcelable or
 * Serializable, and stores or reads it under the key answer. Reading fails with an exception when
 * the key is absent, when the value is null, or when Answer implements neither interface.
 */
package com.obbetro.jungle.app.user.prompts

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.obbetro.jungle.models.Answer

import java.io.Serializable

data class PromptEditFragmentArgs(
  val answer: Answer
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Answer::class.java)) {
      result.putParcelable("answer", this.answer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Answer::class.java)) {
      result.putSerializable("answer", this.answer as Serializable)
    } else {
      throw UnsupportedOperationException(Answer::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle, storing the same value under the same key in a new SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Answer::class.java)) {
      result.set("answer", this.answer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Answer::class.java)) {
      result.set("answer", this.answer as Serializable)
    } else {
      throw UnsupportedOperationException(Answer::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PromptEditFragmentArgs {
      // The class loader is set so the bundle can rebuild an Answer that was stored as Parcelable
      // or Serializable when it is read.
      bundle.setClassLoader(PromptEditFragmentArgs::class.java.classLoader)
      val __answer : Answer?
      if (bundle.containsKey("answer")) {
        if (Parcelable::class.java.isAssignableFrom(Answer::class.java) ||
            Serializable::class.java.isAssignableFrom(Answer::class.java)) {
          __answer = bundle.get("answer") as Answer?
        } else {
          throw UnsupportedOperationException(Answer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key that holds null is rejected, so the returned args always carry a non-null
        // Answer.
        if (__answer == null) {
          throw IllegalArgumentException("Argument \"answer\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"answer\" is missing and does not have an android:defaultValue")
      }
      return PromptEditFragmentArgs(__answer)
    }

    /**
     * Applies the same three checks as fromBundle, reading from a SavedStateHandle instead.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PromptEditFragmentArgs {
      val __answer : Answer?
      if (savedStateHandle.contains("answer")) {
        if (Parcelable::class.java.isAssignableFrom(Answer::class.java) ||
            Serializable::class.java.isAssignableFrom(Answer::class.java)) {
          __answer = savedStateHandle.get<Answer?>("answer")
        } else {
          throw UnsupportedOperationException(Answer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__answer == null) {
          throw IllegalArgumentException("Argument \"answer\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"answer\" is missing and does not have an android:defaultValue")
      }
      return PromptEditFragmentArgs(__answer)
    }
  }
}
