/*
 * Pairs a question with its answer, which may be null, and can be written to a Parcel.
 */
package com.obbetro.jungle.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Answer(
    val question: String,
    var answer: String?) : Parcelable
