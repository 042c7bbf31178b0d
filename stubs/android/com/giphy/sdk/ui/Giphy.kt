// Stand-in for the Giphy SDK's set-up entry point: the local catalogue needs no key.
package com.giphy.sdk.ui

import android.content.Context

object Giphy {
    fun configure(context: Context, apiKey: String) {}
}
