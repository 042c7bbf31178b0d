// Stand-in for Firebase Auth (phone sign-in): a plain local sign-in service. Codes "sent" by
// PhoneAuthProvider are checked here; the id token is "sms-verified:<phone number>".
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    private var currentUser: FirebaseUser? = null

    /**
     * The code is ignored in this stub, whereas Firebase Auth uses it for the language of the SMS
     * it sends.
     */
    fun setLanguageCode(languageCode: String) {}

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        val phoneNumber = PhoneAuthProvider.phoneNumberFor(credential)
            ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid."))
        val user = FirebaseUser(phoneNumber)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class AuthResult(val user: FirebaseUser?)

class FirebaseUser(val phoneNumber: String?) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult("sms-verified:$phoneNumber"))
}

class GetTokenResult(val token: String?)

class PhoneAuthCredential internal constructor(internal val verificationId: String, internal val smsCode: String)

class FirebaseAuthInvalidCredentialsException(message: String) : com.google.firebase.FirebaseException(message)
