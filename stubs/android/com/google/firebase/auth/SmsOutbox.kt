// Part of the Firebase Auth stand-in: the SMS messages it would send, printed and kept so that
// the host (tests, launcher) can read the code a user would receive.
package com.google.firebase.auth

import java.util.concurrent.ConcurrentHashMap

object SmsOutbox {
    private val codes = ConcurrentHashMap<String, String>()

    fun lastCode(phoneNumber: String): String? = codes[phoneNumber]

    internal fun deliver(phoneNumber: String, code: String) {
        codes[phoneNumber] = code
        println("SMS to $phoneNumber: $code")
    }
}
