/*
 * Lists the attachment kinds and gives the label shown for each.
 */
package com.obbetro.jungle.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AttachmentType: Parcelable {
    image, gif, gifVideo;

    fun visualValue(): String {
        return when (this) {
            image -> "Image"
            gif -> "GIF"
            // gifVideo gets the same label as gif.
            gifVideo -> "GIF"
        }
    }
}
