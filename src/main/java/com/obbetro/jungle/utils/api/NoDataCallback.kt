/*
 * Handles Retrofit calls that return no body: only 201 and 204 count as success, and any other
 * status or a failed call becomes an error. Both outcomes run on the UI thread, and errors go to
 * onError when it is given, otherwise to a short Toast.
 */
package com.obbetro.jungle.utils.api

import android.content.Context
import android.widget.Toast
import com.obbetro.jungle.utils.runOnUIThread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The successCode can only be 201 or 204
 */
class NoDataCallback(
    val context: Context,
    val onSuccess: (() -> Unit)? = null,
    val onError: ((statusCode: Int, errorMessage: String) -> Unit)? = null
) : Callback<Unit> {
    private fun handleError(statusCode: Int, errorMessage: String) {
        onError?.invoke(statusCode, errorMessage) ?: run {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        val code = response.code()

        if (listOf(201, 204).contains(code)) {
            runOnUIThread {
                onSuccess?.invoke()
            }
        } else {
            runOnUIThread {
                // Uses API.serverErrorMessage when getErrorMessage returns null.
                handleError(code, API.getErrorMessage(response) ?: API.serverErrorMessage)
            }
        }
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        println(t.localizedMessage)
        println(t.printStackTrace())

        runOnUIThread {
            // A call that got no HTTP response is reported with status 500.
            handleError(500, API.serverErrorMessage)
        }
    }
}
