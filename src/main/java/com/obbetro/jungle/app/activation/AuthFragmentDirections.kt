/*
 * Builds navigation actions for the auth screen. Most are action-only, with no arguments. The SMS
 * number action carries a mode argument that selects signup or login on the destination.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import java.io.Serializable

class AuthFragmentDirections private constructor() {
  private data class SmsNumber(
    val mode: SMSAuthNumberFragment.Mode = SMSAuthNumberFragment.Mode.SIGNUP
  ) : NavDirections {
    override val actionId: Int = R.id.smsNumber

    /**
     * The mode is stored under the key "mode", as a Parcelable if the Mode type implements that
     * interface, otherwise as a Serializable. If it implements neither, the bundle is left empty.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SMSAuthNumberFragment.Mode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SMSAuthNumberFragment.Mode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      }
      return result
    }
  }

  companion object {
    fun privacy(): NavDirections = ActionOnlyNavDirections(R.id.privacy)

    fun terms(): NavDirections = ActionOnlyNavDirections(R.id.terms)

    fun signupFirstName(): NavDirections = ActionOnlyNavDirections(R.id.signupFirstName)

    /**
     * Calling it with no argument gives SIGNUP; AuthFragment passes LOGIN explicitly.
     */
    fun smsNumber(mode: SMSAuthNumberFragment.Mode = SMSAuthNumberFragment.Mode.SIGNUP):
        NavDirections = SmsNumber(mode)
  }
}
