// Stand-in for the Giphy SDK's GPHCore (no Giphy service here): answers from a small local
// catalogue of solid-colour items, on the main looper.
package com.giphy.sdk.core

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.MediaResponse

object GPHCore {
    internal val catalogue = listOf(
        Media("gif-red", MediaType.gif, Color.rgb(229, 57, 53), 200, 200),
        Media("gif-green", MediaType.gif, Color.rgb(67, 160, 71), 300, 200),
        Media("clip-blue", MediaType.video, Color.rgb(30, 136, 229), 320, 180),
        Media("clip-orange", MediaType.video, Color.rgb(251, 140, 0), 240, 240)
    )

    fun gifById(id: String, completionHandler: (result: MediaResponse?, e: Throwable?) -> Unit) {
        val media = catalogue.firstOrNull { it.id == id }
        Handler(Looper.getMainLooper()).post {
            if (media == null) completionHandler(null, NoSuchElementException("No media with id $id"))
            else completionHandler(MediaResponse(media), null)
        }
    }
}
