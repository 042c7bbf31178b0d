/*
 * Records when a user read something and lets Android pass it through a Parcel, writing user and
 * then readAt in the order createFromParcel reads them back.
 */
package com.obbetro.jungle.models

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class ReadData(
    val user: String,
    var readAt: LocalDateTime
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ReadData> {
        override fun createFromParcel(parcel: Parcel): ReadData {
            return ReadData(
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime
            )
        }

        override fun newArray(size: Int): Array<ReadData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user)
        parcel.writeSerializable(readAt)
    }
}
