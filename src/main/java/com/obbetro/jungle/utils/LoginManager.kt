/*
 * Completes phone-number sign-in. Firebase checks the SMS credential, and then a force-refreshed
 * ID token and the verified number are stored on the provisional user and sent to the backend. The
 * backend's checkNumber result picks the path: true logs in with the token, and false signs up
 * with the provisional user's details. Both paths end in handleLoginResponse, which stores the
 * returned auth token and returns to the start screen. Failures at the Firebase steps show an
 * error message on the fragment.
 */
package com.obbetro.jungle.utils

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.api.responses.LoginResponse
import com.obbetro.jungle.utils.api.v1.V1_AuthService

object LoginManager {
    fun authenticate(fragment: BaseFragment<*>, credential: PhoneAuthCredential) {
        val context = fragment.requireContext()
        // Loading starts before the first network call, and handleLoginResponse is where it ends.
        fragment.beginLoading()
        FirebaseAuth.getInstance()
            .signInWithCredential(credential)
            .addOnSuccessListener { authResult ->
                val phoneNumber = authResult.user?.phoneNumber!!
                authResult.user?.getIdToken(true)?.addOnSuccessListener { tokenResult ->
                    val authToken = tokenResult.token!!
                    val smsAuth = User.SMSAuth(
                        id = null,
                        token = authToken,
                        phoneNumber = phoneNumber,
                        countryCode = null,
                    )
                    // This step is skipped silently when there is no provisional user.
                    StateManager.provisionalUser?.smsAuth = smsAuth
                    API.V1.authService.checkNumber(phoneNumber).enqueue(
                        DataCallback(context, { response ->
                            if (response.bool) {
                                API.V1.authService.login(
                                    V1_AuthService.LoginBody(authToken)
                                ).enqueue(DataCallback(context, { response ->
                                    AnalyticsManager.logEvent(AnalyticsManager.Event.LOG_IN)
                                    handleLoginResponse(fragment, response)
                                }))
                            } else {
                                // Signup needs the details gathered into the provisional user
                                // earlier; the !! throws if none exist.
                                val provisionalUser = StateManager.provisionalUser!!
                                API.V1.authService.signup(
                                    V1_AuthService.SignupBody(provisionalUser, authToken)
                                ).enqueue(DataCallback(context, { response ->
                                    AnalyticsManager.logEvent(AnalyticsManager.Event.SIGN_UP)
                                    handleLoginResponse(fragment, response)
                                }))
                            }
                        })
                    )
                }?.addOnFailureListener { exception ->
                    fragment.showErrorMessage(API.serverErrorMessage)
                    println(exception.localizedMessage)
                    exception.printStackTrace()
                }
            }.addOnFailureListener { exception ->
                if (exception is FirebaseAuthInvalidCredentialsException) {
                    fragment.showErrorMessage("Code is incorrect")
                } else {
                    fragment.showErrorMessage(API.serverErrorMessage)
                    exception.printStackTrace()
                }
            }
    }

    /**
     * Saves the backend token to encrypted prefs, then pops back to fragmentStart, which stays on
     * the stack because inclusive is false, and ends loading.
     */
    private fun handleLoginResponse(fragment: BaseFragment<*>, response: LoginResponse) {
        SharedPrefs.encrypted.setString(SharedPrefs.String.AUTH_TOKEN, response.token)
        runOnUIThread {
            fragment.navController.popBackStack(R.id.fragmentStart, false)
            fragment.endLoading()
        }
    }
}
