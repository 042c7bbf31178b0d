/*
 * Records whether a user is available for a match in a given hour, and can be written to a Parcel.
 */
package com.obbetro.jungle.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

@Parcelize
data class Availability(
        val match: String,
        val user: String,
        val hour: LocalDateTime,
        val isAvailable: Boolean): Parcelable
