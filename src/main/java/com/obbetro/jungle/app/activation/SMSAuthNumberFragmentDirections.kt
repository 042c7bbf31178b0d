/*
 * Builds the navigation directions that lead out of the SMS number screen. One leads to the code
 * destination and carries the verificationId and resendToken strings in a Bundle. The other is an
 * argument-free action to country-code selection.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class SMSAuthNumberFragmentDirections private constructor() {
    private data class SmsCode(
        val verificationId: String,
        val resendToken: String
    ) : NavDirections {
        override val actionId: Int
          get() = R.id.smsCode

        override val arguments: Bundle
          get() {
            // A fresh Bundle is built on every read of arguments.
            val result = Bundle()
            result.putString("verificationId", this.verificationId)
            result.putString("resendToken", this.resendToken)
            return result
          }
    }

    companion object {
        fun smsCode(verificationId: String, resendToken: String): NavDirections =
                SmsCode(verificationId, resendToken)

        fun selectCountryCode(): NavDirections = ActionOnlyNavDirections(R.id.selectCountryCode)
    }
}
