/*
 * Carries one user's list of reactions and lets Android pass it through a Parcel, where
 * writeToParcel and createFromParcel must handle user and then reactions in the same order.
 */
package com.obbetro.jungle.models

import android.os.Parcel
import android.os.Parcelable

data class ReactionData(
    val user: String,
    val reactions: MutableList<String>
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ReactionData> {
        override fun createFromParcel(parcel: Parcel): ReactionData {
            // The !! throws if the parcel held a null string or list.
            return ReactionData(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ReactionData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user)
        parcel.writeStringList(reactions)
    }
}
