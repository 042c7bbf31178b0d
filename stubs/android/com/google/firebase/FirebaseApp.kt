// Stand-in for Firebase's FirebaseApp (firebase-common): no Firebase project here, so set-up does nothing.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = FirebaseApp()
    }
}
