/*
 * Builds the navigation action from the photos step to the SMS number screen, carrying a mode
 * argument that defaults to SIGNUP.
 */
package com.obbetro.jungle.app.activation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obbetro.jungle.R
import java.io.Serializable

/**
 * Instances come only from the companion factory.
 */
class SignupPhotosFragmentDirections private constructor() {
  private data class ActionPushSmsNumber(
    val mode: SMSAuthNumberFragment.Mode = SMSAuthNumberFragment.Mode.SIGNUP
  ) : NavDirections {
    override val actionId: Int = R.id.actionPushSmsNumber

    override val arguments: Bundle get() {
      val result = Bundle()
      // The argument is stored as Parcelable or Serializable, chosen by checking the Mode class at
      // runtime; if Mode is neither, the bundle stays empty.
      if (Parcelable::class.java.isAssignableFrom(SMSAuthNumberFragment.Mode::class.java)) {
        result.putParcelable("mode", this.mode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SMSAuthNumberFragment.Mode::class.java)) {
        result.putSerializable("mode", this.mode as Serializable)
      }
      return result
    }
  }

  companion object {
    public fun actionPushSmsNumber(mode: SMSAuthNumberFragment.Mode = SMSAuthNumberFragment.Mode.SIGNUP): NavDirections =
        ActionPushSmsNumber(mode)
  }
}
