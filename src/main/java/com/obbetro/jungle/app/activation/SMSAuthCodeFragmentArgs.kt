/*
 * Carries the verification ID and resend token between the number screen and the code screen. It
 * converts them to and from a Bundle or a SavedStateHandle under the keys "verificationId" and
 * "resendToken". Both readers apply the same rule: each key must be present and its value
 * non-null, or an IllegalArgumentException is thrown. A key that is missing and a key that holds
 * null give different messages.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SMSAuthCodeFragmentArgs(
    val verificationId: String,
    val resendToken: String
) : NavArgs {
    /**
     * The keys written here must match those that fromBundle reads, or the two will not
     * round-trip.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("verificationId", this.verificationId)
        result.putString("resendToken", this.resendToken)
        return result
    }

    /**
     * Stores the same two keys as toBundle, for use with fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("verificationId", this.verificationId)
        result.set("resendToken", this.resendToken)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SMSAuthCodeFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(SMSAuthCodeFragmentArgs::class.java.classLoader)
            val __verificationId : String?
            if (bundle.containsKey("verificationId")) {
                __verificationId = bundle.getString("verificationId")
                if (__verificationId == null) {
                    throw IllegalArgumentException("Argument \"verificationId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"verificationId\" is missing and does not have an android:defaultValue")
            }
            val __resendToken : String?
            if (bundle.containsKey("resendToken")) {
                __resendToken = bundle.getString("resendToken")
                if (__resendToken == null) {
                    throw IllegalArgumentException("Argument \"resendToken\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resendToken\" is missing and does not have an android:defaultValue")
            }
            // Both values were checked for null above, so the constructor receives non-null
            // strings.
            return SMSAuthCodeFragmentArgs(__verificationId, __resendToken)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SMSAuthCodeFragmentArgs {
            // Follows the same presence-then-null rule as fromBundle, reading from the handle
            // instead of a Bundle.
            val __verificationId : String?
            if (savedStateHandle.contains("verificationId")) {
                __verificationId = savedStateHandle["verificationId"]
                if (__verificationId == null) {
                    throw
                            IllegalArgumentException("Argument \"verificationId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw
                        IllegalArgumentException("Required argument \"verificationId\" is missing and does not have an android:defaultValue")
            }
            val __resendToken : String?
            if (savedStateHandle.contains("resendToken")) {
                __resendToken = savedStateHandle["resendToken"]
                if (__resendToken == null) {
                    throw
                            IllegalArgumentException("Argument \"resendToken\" is marked as non-null but was passed a null value")
                }
            } else {
                throw
                        IllegalArgumentException("Required argument \"resendToken\" is missing and does not have an android:defaultValue")
            }
            // This point is reached only when both keys exist with non-null values.
            return SMSAuthCodeFragmentArgs(__verificationId, __resendToken)
        }
    }
}
