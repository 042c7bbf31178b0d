// Stand-in for Firebase's FirebaseException (firebase-common).
package com.google.firebase

open class FirebaseException(message: String) : Exception(message)
