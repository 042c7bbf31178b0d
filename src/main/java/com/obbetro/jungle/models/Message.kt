/*
 * Holds one chat message and parcels it by hand. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, or every later field is misread. addReaction and
 * removeReaction edit reactions in place, while preview and label turn the fields into short
 * strings.
 */
package com.obbetro.jungle.models

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.parcelableCreator

data class Message(
    var _id: String,
    var sender: MessageUser? = null,
    var content: String? = null,
    var group: String? = null, // group id
    var match: String? = null, // match id
    var createdAt: LocalDateTime? = null,
    
    var reactions: MutableList<ReactionData>? = null,
    var replyMessage: ReplyMessage? = null,
    var attachment: AttachmentData? = null,
    var isAvailability: Boolean? = false
) : Parcelable {
    // nullable fields are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else MessageUser.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as LocalDateTime?,
        parcel.readInt().let {
            // Reactions are stored as flag, count, then each item, so MutableList(count) reads
            // exactly that many ReactionData back in order.
            if (it == 0) null else
            MutableList(parcel.readInt()) {
                ReactionData.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let { if (it == 0) null else ReplyMessage.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcelableCreator<AttachmentData>().createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    )

    /**
     * Returns null unless both sender and content exist; e.g. name.first "Ann" and content "hi"
     * give "Ann: hi".
     */
    fun preview(): String? {
        val text = sender?.name?.first ?: return null
        return "$text: ${content ?: return null}"
    }
    
    /**
     * A user with an entry gets the reaction appended, so the same reaction can appear twice;
     * otherwise a new entry is added. The let yields add's Boolean, never null, so run fires only
     * when reactions is null.
     */
    fun addReaction(userId: String, reaction: String) {
        reactions?.let {
            val i = it.indexOfFirst { r -> r.user == userId }
            if (i >= 0) it[i].reactions.add(reaction)
            else it.add(ReactionData(userId, mutableListOf(reaction)))
        } ?: run { reactions = mutableListOf(ReactionData(userId, mutableListOf(reaction))) }
    }
    
    /**
     * Removes only the first equal reaction from the user's entry; the entry stays even when
     * emptied, and a null list or unknown user is ignored.
     */
    fun removeReaction(userId: String, reaction: String) {
        reactions?.let {
            val i = it.indexOfFirst { r -> r.user == userId }
            if (i >= 0) {
                it[i].reactions.remove(reaction)
            }
        }
    }

    /**
     * Prefers content, then attachment, then availability, then generic text; the sender is "You",
     * its name.first, or "User" when null. E.g. another male user Tom with isAvailability true and
     * nothing else gives "Tom updated his availability", or "Availability" without the sender.
     */
    fun label(includesSender: Boolean = true): String {
        val s = sender
        val text = if (s != null) { if (s.isCurrUser) "You" else s.name.first } else "User"

        val c = content
        val a = attachment
        val isAvailabilityUpdate = isAvailability ?: false
        return c?.let { if (includesSender) "$text: $it" else it }
            ?: a?.let {
                // The when is the lambda's value, so it must cover every AttachmentType; a new
                // type needs a branch here.
                when (it.attachmentType) {
                    AttachmentType.image -> if (includesSender) "$text sent an image" else "Image"
                    AttachmentType.gif, AttachmentType.gifVideo -> if (includesSender) "$text sent a GIF" else "GIF"
                }
            } ?: (if (isAvailabilityUpdate) if (includesSender) sender?.let { s ->
                "$text updated ${
                    if (s.isCurrUser) "you" else if (s.gender == User.Gender.male) "his" else "her"
                } availability"
            } ?: "$text updated their availability" else "Availability" else if (includesSender) "$text sent a message" else "Message")
    }

    /**
     * Order and presence flags here must match the Parcel constructor field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        sender?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeString(content)
        parcel.writeString(group)
        parcel.writeString(match)
        parcel.writeSerializable(createdAt)
        reactions?.let { parcel.writeInt(1); parcel.writeInt(it.size); it.forEach { r -> r.writeToParcel(parcel, flags) } } ?: parcel.writeInt(0)
        replyMessage?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        attachment?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        isAvailability?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field Android needs to rebuild a
     * Message.
     */
    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel) = Message(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Message>(size)
    }
}
