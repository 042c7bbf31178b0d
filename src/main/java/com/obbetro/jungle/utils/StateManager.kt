/*
 * Holds the signed-in session's state in memory: counts, the user, matches, groups, friends and
 * their ids. load replaces all of it from a UserDataResponse and then picks a group for
 * GroupsDataManager to work with. The other methods read or overwrite single fields.
 */
package com.obbetro.jungle.utils

import com.obbetro.jungle.models.Group
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.models.ProvisionalUser
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.responses.UserDataResponse
import com.obbetro.jungle.utils.view_models.GroupsDataManager

object StateManager {
    private var likeCount: Int = 0
    private var unreadCount: Int = 0
    private var interestedCount: Int = 0
    /**
     * Giving the property accessors JVM names of their own avoids a signature clash with the
     * explicit getUser and setUser functions below. friendIds and provisionalUser use the same
     * arrangement.
     */
    @get:JvmName("user") @set:JvmName("user")
    var user: User? = null
    private var matches: List<Match> = emptyList()
    private var groups: List<Group> = emptyList()
    private var friends: List<User> = emptyList()
    @get:JvmName("friendIds") @set:JvmName("friendIds")
    var friendIds: Set<String> = emptySet()
    private var groupIds: Set<String> = mutableSetOf()

    fun load(data: UserDataResponse) {
        likeCount = data.likeCount
        unreadCount = data.unreadCount
        interestedCount = data.interestedCount
        user = data.user
        matches = data.matches
        groups = data.groups
        friends = data.friends
        groupIds = data.groupIds.toMutableSet()
        // This call has to follow the groupIds assignment, because it reads groupIds.
        setSelectingGroupIfNeeded()
        friendIds = data.friendIds.toSet()
    }

    @get:JvmName("provisionalUser") @set:JvmName("provisionalUser")
    var provisionalUser: ProvisionalUser? = null

    fun getLikeCount(): Int {
        return likeCount
    }

    fun setLikeCount(likeCount: Int) {
        this.likeCount = likeCount
    }

    fun getUnreadCount(): Int {
        return unreadCount
    }

    fun setUnreadCount(unreadCount: Int) {
        this.unreadCount = unreadCount
    }

    fun getInterestedCount(): Int {
        return interestedCount
    }

    fun setInterestedCount(interestedCount: Int) {
        this.interestedCount = interestedCount
    }

    fun getProvisionalUser(): ProvisionalUser? {
        return provisionalUser
    }

    fun setProvisionalUser(provisionalUser: ProvisionalUser?) {
        this.provisionalUser = provisionalUser
    }

    fun getUser(): User? {
        return user
    }

    fun setUser(user: User?) {
        this.user = user
    }

    fun getMatches(): List<Match> {
        return matches
    }

    fun setMatches(matches: List<Match>) {
        this.matches = matches
    }

    fun getGroups(): List<Group> {
        return groups
    }

    fun setGroups(groups: List<Group>) {
        this.groups = groups
    }

    fun getFriends(): List<User> {
        return friends
    }

    fun setFriends(friends: List<User>) {
        this.friends = friends
    }

    fun getFriendIds(): Set<String> {
        return friendIds
    }

    fun setFriendIds(friendIds: Set<String>) {
        this.friendIds = friendIds
    }

    fun getGroupIds(): Set<String> {
        return groupIds
    }

    fun setGroupIds(groupIds: Set<String>) {
        this.groupIds = groupIds
    }

    /**
     * The saved id is kept only while the user is still in that group. For example, saved "g2"
     * with groupIds {g1, g2} gives "g2", but saved "g9" gives "g1". With no groups the result is
     * null. An existing selection is never overwritten.
     */
    fun setSelectingGroupIfNeeded() {
        val previousSelectingGroup = SharedPrefs.default.stringFor(SharedPrefs.String.SELECTING_GROUP_ID)

        val proposedNewValue = if (previousSelectingGroup != null && groupIds.contains(previousSelectingGroup)) {
            previousSelectingGroup
        }
        else {
            groupIds.firstOrNull()
        }

        if (GroupsDataManager.selectingGroup == null) {
            GroupsDataManager.selectingGroup = proposedNewValue
        }
    }

    /**
     * Only provisionalUser and user are cleared; the counts, lists and id sets keep their values
     * until the next load.
     */
    fun reset() {
        provisionalUser = null
        user = null
    }
}
