/*
 * Carries the user fields a message needs and parcels them by hand in a fixed order. fromUser
 * builds one from a User, and isCurrUser checks it against StateManager's current user.
 */
package com.obbetro.jungle.models

import android.os.Parcel
import android.os.Parcelable
import com.obbetro.jungle.utils.StateManager

data class MessageUser(
    val _id: String,
    val name: User.Name,
    val photos: List<String>,
    val gender: User.Gender,
) : Parcelable {
    /**
     * Gender travels as its enum name, so valueOf throws if the name is unknown; a missing id or
     * photo list fails the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        User.Name.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        User.Gender.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        name.writeToParcel(parcel, flags)
        parcel.writeStringList(photos)
        parcel.writeString(gender.name)
    }

    override fun describeContents() = 0

    /**
     * Recomputed on each read; false when StateManager has no user.
     */
    val isCurrUser: Boolean
        get() = _id == StateManager.user?._id

    companion object {
        fun fromUser(user: User): MessageUser {
            return MessageUser(user._id, user.name, user.photos, user.gender)
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<MessageUser> {
                override fun createFromParcel(parcel: Parcel): MessageUser {
                    return MessageUser(parcel)
                }

                override fun newArray(size: Int): Array<MessageUser?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
