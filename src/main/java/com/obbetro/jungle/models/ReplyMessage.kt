/*
 * Holds a trimmed copy of a Message and turns it into a one-line preview. from copies the fields
 * of a Message, label builds preview text from the content, the attachment or the availability
 * flag, and the Parcel methods pass it between Android components. Each nullable field except
 * content is written as a 0 or 1 flag followed by its value when present, and createFromParcel
 * reads them back in that same order.
 */
package com.obbetro.jungle.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ReplyMessage(
    val _id: String,
    val sender: MessageUser?,
    val content: String?,
    var attachment: AttachmentData? = null,
    var isAvailability: Boolean? = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyMessage> = object : Parcelable.Creator<ReplyMessage> {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order:
            // _id, sender flag and sender, content, attachment flag and attachment, availability
            // flag and value.
            override fun createFromParcel(parcel: Parcel) = ReplyMessage(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MessageUser.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<AttachmentData>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            )

            override fun newArray(size: Int): Array<ReplyMessage?> {
                return arrayOfNulls(size)
            }
        }

        fun from(message: Message): ReplyMessage {
            return ReplyMessage(
                message._id,
                message.sender,
                message.content,
                message.attachment,
                message.isAvailability
            )
        }
    }

    /**
     * Uses the first present of content, attachment or availability, else a generic message; for
     * example, sender Ann with content "hi" gives "Ann: hi", or just "hi" when includesSender is
     * false.
     */
    fun label(includesSender: Boolean = true): String? {
        val sender = sender.let {
            if (it == null) "User" else if (it.isCurrUser) "You" else it.name.first
        }

        var content: String? = this.content

        val attachment = this.attachment
        val isAvailability = (this.isAvailability ?: false)

        if (content != null) {
            if (includesSender) {
                content = "$sender: $content"
            }
        } else if (attachment != null) {
            when (attachment.attachmentType) {
                AttachmentType.image -> {
                    content = if (includesSender) "$sender sent an image" else "Image"
                }
                AttachmentType.gif, AttachmentType.gifVideo -> {
                    content = if (includesSender) "$sender sent a GIF" else "GIF"
                }
            }
        } else if (isAvailability) {
            if (includesSender) {
                // Any gender other than male, null included, gets "her".
                val pronoun = if (this.sender?.isCurrUser == true) "your" else {
                    if (this.sender?.gender == User.Gender.male) "his" else "her"
                }

                // With no sender the pronoun is replaced by "their", giving "User updated their
                // availability".
                content = if (this.sender != null) {
                    "$sender updated $pronoun availability"
                } else {
                    "$sender updated their availability"
                }
            } else {
                content = "Availability"
            }
        } else {
            content = if (includesSender) "$sender sent a message" else "Message"
        }

        return content;
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)

        // The 0 or 1 flag tells the reader whether sender data follows.
        sender.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(content)
        attachment.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        // Null is stored as a single 0; true becomes 1 then 1, and false becomes 1 then 0.
        isAvailability.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }
}
