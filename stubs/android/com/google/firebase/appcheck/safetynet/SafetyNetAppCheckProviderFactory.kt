// Stand-in for App Check's SafetyNet provider factory (no Play services here).
package com.google.firebase.appcheck.safetynet

import com.google.firebase.appcheck.AppCheckProviderFactory

class SafetyNetAppCheckProviderFactory private constructor() : AppCheckProviderFactory {
    companion object {
        private val instance = SafetyNetAppCheckProviderFactory()

        @JvmStatic
        fun getInstance(): SafetyNetAppCheckProviderFactory = instance
    }
}
