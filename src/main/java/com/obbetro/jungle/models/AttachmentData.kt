/*
 * Describes an attachment file and its kind; aspectRatio may be null, and isSensitive defaults to
 * false.
 */
package com.obbetro.jungle.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AttachmentData(
        val filename: String,
        val attachmentType: AttachmentType,
        val aspectRatio: Float?,
        val isSensitive: Boolean? = false
): Parcelable
