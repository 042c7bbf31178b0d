/*
 * Retrofit callback that hands a non-null body to onSuccess and routes every other outcome to
 * onError or, lacking one, a short toast when a context is given, always through runOnUIThread.
 */
package com.obbetro.jungle.utils.api

import android.content.Context
import android.widget.Toast
import com.obbetro.jungle.utils.runOnUIThread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DataCallback<T>(
    val context: Context?,
    val onSuccess: (data: T)->Unit,
    val onError: ((code: Int, message: String?)->Unit)? = null
): Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val data = response.body()
        // A 2xx response with an empty body, such as 204, still takes the error path with its own
        // status code.
        if(response.isSuccessful && data != null) runOnUIThread { onSuccess(data) }
        else runOnUIThread {
            handleError(response.code(), API.getErrorMessage(response))
        }
    }

    private fun handleError(statusCode: Int, errorMessage: String?) {
        if (onError != null) onError.invoke(statusCode, errorMessage)
        else context?.let { ctx ->
            Toast.makeText(ctx, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        println(t.localizedMessage)
        println(t.printStackTrace())
        runOnUIThread {
            // Transport failures have no HTTP code, so they are reported as 500 with the generic
            // server message.
            handleError(500, API.serverErrorMessage)
        }
    }
}
