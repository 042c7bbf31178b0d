/*
 * Runs a function on the Android main thread after an optional delay in milliseconds.
 */
package com.obbetro.jungle.utils

import android.os.Handler
import android.os.Looper

fun runOnUIThread(delay: Long = 0, function: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        function()
    }, delay)
}
