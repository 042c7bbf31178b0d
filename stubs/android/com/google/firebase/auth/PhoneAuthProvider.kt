// Stand-in for Firebase Auth's PhoneAuthProvider: "sends" a random 6-digit code (printed and kept
// in SmsOutbox) and reports onCodeSent on the main looper, then the auto-retrieval timeout.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class PhoneAuthProvider private constructor() {

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(exception: FirebaseException)
        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        private class Sent(val phoneNumber: String, val code: String)

        private val sent = ConcurrentHashMap<String, Sent>()

        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val main = Handler(Looper.getMainLooper())
            val number = options.phoneNumber
            if (!number.matches(Regex("\\+[1-9][0-9]{6,14}"))) {
                main.post { options.callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect.")) }
                return
            }
            val code = "%06d".format(Random.nextInt(1_000_000))
            val verificationId = UUID.randomUUID().toString()
            sent[verificationId] = Sent(number, code)
            SmsOutbox.deliver(number, code)
            main.post { options.callbacks.onCodeSent(verificationId, ForceResendingToken()) }
            /**
             * Firebase Auth may call onVerificationCompleted on instant verification or
             * auto-retrieval, but this stub never does, so a valid number always ends with the
             * timeout callback.
             */
            main.postDelayed({ options.callbacks.onCodeAutoRetrievalTimeOut(verificationId) }, options.timeoutMillis)
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)

        internal fun phoneNumberFor(credential: PhoneAuthCredential): String? =
            sent[credential.verificationId]?.takeIf { it.code == credential.smsCode }?.phoneNumber
    }
}
