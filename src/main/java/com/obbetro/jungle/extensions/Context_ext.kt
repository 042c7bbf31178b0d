/*
 * Adds Context helpers that launch activities and read screen dimensions in pixels.
 */
package com.obbetro.jungle.extensions

import android.content.Context
import android.content.Intent

fun Context.setActivity(intent: Intent) {
    // Assigning flags replaces any flags the caller already set on the intent.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
}

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels
