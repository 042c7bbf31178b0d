/*
 * Carries the single "mode" navigation argument between an args object and either a Bundle or a
 * SavedStateHandle, in both directions. Writing checks at runtime whether Mode implements
 * Parcelable or Serializable and stores the value under the "mode" key. Reading makes the same
 * check and casts the stored value back to Mode. An absent key falls back to Mode.SIGNUP, the same
 * default as the constructor.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.obbetro.jungle.app.activation.SMSAuthNumberFragment.Mode
import java.io.Serializable

data class SMSAuthNumberFragmentArgs(
    val mode: Mode = Mode.SIGNUP
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Mode::class.java)) {
            // If Mode implements neither interface, nothing is stored, so reading the result back
            // gives SIGNUP.
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Mode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Mode::class.java)) {
            result.set("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Mode::class.java)) {
            result.set("mode", this.mode as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SMSAuthNumberFragmentArgs {
            // The class loader is set so that a Parcelable value can be rebuilt with this app's
            // classes.
            bundle.classLoader = SMSAuthNumberFragmentArgs::class.java.classLoader
            val __mode : Mode
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(Mode::class.java) ||
                        Serializable::class.java.isAssignableFrom(Mode::class.java)) {
                    // Only an absent key falls back to SIGNUP; a present key that holds null
                    // throws instead.
                    __mode = bundle.get("mode") as Mode?
                            ?: throw IllegalArgumentException(
                                    "Argument \"mode\" is marked as non-null " +
                                            "but was passed a null value.")
                } else {
                    // Reached only when the key exists but Mode can be neither parcelled nor
                    // serialized.
                    throw UnsupportedOperationException(Mode::class.java.name + " must implement " +
                            "Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __mode = Mode.SIGNUP
            }
            return SMSAuthNumberFragmentArgs(__mode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SMSAuthNumberFragmentArgs {
            // Declared nullable because SavedStateHandle.get can return null; the check below lets
            // Kotlin treat it as non-null for the constructor.
            val __mode : Mode?
            if (savedStateHandle.contains("mode")) {
                if (Parcelable::class.java.isAssignableFrom(Mode::class.java) ||
                        Serializable::class.java.isAssignableFrom(Mode::class.java)) {
                    __mode = savedStateHandle.get<Mode?>("mode")
                    if (__mode == null) {
                        throw IllegalArgumentException("Argument \"mode\" is marked as non-null " +
                                "but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Mode::class.java.name + " must implement " +
                            "Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Same default as fromBundle, so both read paths agree on a missing argument.
                __mode = Mode.SIGNUP
            }
            return SMSAuthNumberFragmentArgs(__mode)
        }
    }
}
