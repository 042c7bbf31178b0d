/*
 * Models a match between base groups of users and answers questions from the signed-in user's
 * point of view, read from StateManager.user: which members are friends, which are matched people,
 * whether both sides showed interest, and what display name to use. It also keeps one read time
 * per user. Parcelable is implemented by hand. writeToParcel writes each nullable collection as a
 * 0/1 presence flag, then a count, then the items. The private Parcel constructor reads the fields
 * back in the same order, so any field change must be made in both places.
 */
package com.obbetro.jungle.models

import android.os.Parcel
import android.os.Parcelable
import com.obbetro.jungle.extensions.data_types.ampList
import com.obbetro.jungle.utils.StateManager
import java.time.LocalDateTime
import kotlinx.parcelize.parcelableCreator

data class Match(var _id: String,
                 var baseGroups: MutableList<BaseGroup>?,
                 var members: List<User>,
                 var messages: MutableList<Message>?,
                 var reads: MutableList<ReadData>?,
                 var interestedUsers: MutableSet<String>?,
                 var interestedGroups: MutableList<String>?,
                 var availabilities: MutableList<Availability>?,
                 var createdAt: LocalDateTime?,
                 var readDate: LocalDateTime?): Parcelable {
    /**
     * Finds the first base group that contains the current user and returns the members in that
     * group, leaving out the current user. Returns null when baseGroups or the current user is
     * missing, or when no group contains the current user.
     */
    fun friendUsers(): List<User>? {
        val baseGroups = baseGroups ?: return null
        val myId = StateManager.user?._id ?: return null

        val myBaseGroup = baseGroups.filter { it.members.contains(myId) }
        if (myBaseGroup.isEmpty()) return null
        val ids = myBaseGroup[0].members.filter { it != myId }

        return members.filter { ids.contains(it._id) }
    }

    /**
     * Uses the first base group that does not contain the current user. With groups [me, b] and
     * [x, y], the result is the User objects for x and y, in the order they appear in members.
     */
    fun matchedUsers(): List<User>? {
        val baseGroups = baseGroups ?: return null
        val myId = StateManager.user?._id ?: return null

        val otherBaseGroup = baseGroups.filter { !it.members.contains(myId) }
        if (otherBaseGroup.isEmpty()) return null
        val ids = otherBaseGroup[0].members

        return members.filter { ids.contains(it._id) }
    }

    /**
     * True only when there are exactly two base groups and each group has at least one member id
     * in interestedUsers. A null interestedUsers is treated as empty, so the result is then false.
     */
    fun areBothGroupsInterested(): Boolean {
        val interestedUsers = interestedUsers ?: mutableSetOf()
        val baseGroups = baseGroups ?: return false
        if (baseGroups.count() != 2) return false

        val group1 = baseGroups[0].members
        val group2 = baseGroups[1].members
        return group1.any { interestedUsers.contains(it) } && group2.any { interestedUsers.contains(it) }
    }

    /**
     * Joins the first names of matched users, followed by friends other than the current user,
     * using ampList. Returns null if either list is null.
     */
    fun name(): String? {
        val matchedUsers = matchedUsers() ?: return null
        val friendsWithoutCurrentUser = friendUsers()?.filter { !it.isCurrentUser() } ?: return null

        return (matchedUsers + friendsWithoutCurrentUser).map { it.name.first }.ampList()
    }

    /**
     * Update ReadData for a user, or adds if none exist
     */
    fun read(userId: String, readAt: LocalDateTime): Unit {
        val readData = ReadData(userId, readAt)
        val reads = reads
        if (reads != null) {
            // Updates the existing entry in place when the user already has one, so repeated reads
            // by the same user do not add new entries. Otherwise it appends a new entry.
            val index = reads.indexOfFirst { it.user == userId }
            if (index >= 0) {
                reads[index].readAt = readAt
            } else {
                reads.add(readData)
            }
        } else {
            // Replaces a null list with a new mutable list so later calls can update it in place.
            this.reads = mutableListOf(readData)
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. For each flagged collection, a
     * 0 means null; any other value is followed by an element count. members has no flag because
     * it is never null. A parcel written in a different order would misread every field after the
     * mismatch.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else mutableListOf<BaseGroup>().apply{
            repeat(parcel.readInt()) { this.add(BaseGroup.CREATOR.createFromParcel(parcel)) }
        },
        mutableListOf<User>().apply{
            repeat(parcel.readInt()) { this.add(User.CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else mutableListOf<Message>().apply{
            repeat(parcel.readInt()) { this.add(Message.CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else mutableListOf<ReadData>().apply{
            repeat(parcel.readInt()) { this.add(ReadData.CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else mutableSetOf<String>().apply{
            repeat(parcel.readInt()) { this.add(parcel.readString()!!) }
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else mutableListOf<Availability>().apply{
            repeat(parcel.readInt()) { this.add(parcelableCreator<Availability>().createFromParcel(parcel)) }
        },
        parcel.readSerializable() as LocalDateTime?,
        parcel.readSerializable() as LocalDateTime?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        if (baseGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because baseGroups is a var property, so Kotlin does not smart-cast
            // it after the null check. The same applies to the other flagged collections below.
            parcel.writeInt(baseGroups!!.count())
            baseGroups!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(members.count())
        members.forEach { it.writeToParcel(parcel, flags) }
        if (messages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messages!!.count())
            messages!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (reads == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reads!!.count())
            reads!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (interestedUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(interestedUsers!!.count())
            interestedUsers!!.forEach { parcel.writeString(it) }
        }
        // Written without a flag because writeStringList encodes null itself, and
        // createStringArrayList in the constructor reads it back.
        parcel.writeStringList(interestedGroups)
        if (availabilities == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availabilities!!.count())
            availabilities!!.forEach { it.writeToParcel(parcel, flags) }
        }
        // LocalDateTime is Serializable, so writeSerializable and readSerializable carry both
        // dates, including null.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(readDate)
    }

    override fun describeContents(): Int = 0

    /**
     * One side of a match: an id and the ids of its member users. Both values are parceled, and
     * both must be non-null when read back.
     */
    data class BaseGroup(val _id: String, val members: List<String>): Parcelable {

        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.createStringArrayList()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(_id)
            parcel.writeStringList(members)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BaseGroup> {
            override fun createFromParcel(parcel: Parcel): BaseGroup {
                return BaseGroup(parcel)
            }

            override fun newArray(size: Int): Array<BaseGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Lets Android rebuild a Match from a Parcel through the private constructor.
     */
    companion object CREATOR : Parcelable.Creator<Match> {
        override fun createFromParcel(parcel: Parcel): Match {
            return Match(parcel)
        }

        override fun newArray(size: Int): Array<Match?> {
            return arrayOfNulls(size)
        }
    }
}
