/*
 * Carries a login token and user id, saves both, then opens the main screen.
 */
package com.obbetro.jungle.utils.api.responses

import android.content.Context
import android.content.Intent
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.runOnUIThread
import com.obbetro.jungle.utils.setString

data class LoginResponse(
    val token: String,
    val id: String
){
    /** This function saves the id and auth token in SharedPrefs, and opens the MainActivity */
    fun handle(context: Context){
        SharedPrefs.default.setString(SharedPrefs.String.CURRENT_USER_ID, id)
        // The token goes to the encrypted preferences, while the id uses the default ones.
        SharedPrefs.encrypted.setString(SharedPrefs.String.AUTH_TOKEN, token)
        runOnUIThread {
            context.startActivity(Intent(context, MainActivity::class.java).apply{
                // If MainActivity is already in the task, CLEAR_TOP removes the activities above
                // it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }
    }
}
