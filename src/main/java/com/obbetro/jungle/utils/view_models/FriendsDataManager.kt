/*
 * Keeps the in-memory friend list and announces newly added friends. setFriends replaces the
 * list's contents. addFriend asks the friendships service to create a friendship; on success it
 * passes the reply to onFriendAdded before calling the caller's onSuccess, so friendAdded
 * observers hear of the friend first. onFriendAdded also writes GroupsDataManager's selecting
 * group, which is state shared with that manager.
 */
package com.obbetro.jungle.utils.view_models

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.api.responses.AddFriendResponse

/**
 * Maintains the user's friends.
 */
object FriendsDataManager {
    private val friendList: MutableList<User> = mutableListOf()
    /**
     * Returns the backing list itself typed as List, so anyone holding it sees later setFriends
     * and adds.
     */
    val friends: List<User> get() = friendList

    /**
     * Wrapped in Event so that each EventObserver id handles a given friend once, even if it
     * observes again.
     */
    val friendAdded: MutableLiveData<Event<User>> = MutableLiveData()

    fun setFriends(friends: MutableList<User>) {
        friendList.clear()
        friendList.addAll(friends)
    }

    fun addFriend(
        context: Context,
        userId: String,
        onSuccess: (() -> Unit)? = null,
        onError: ((code: Int, message: String?) -> Unit)? = null
    ) {
        API.V1.friendshipsService.createFriendship(userId).enqueue(DataCallback(context, {
            onFriendAdded(it)
            onSuccess?.invoke()
        }, onError))
    }

    /**
     * The friendship makes a group of the two friends; it becomes the selecting group when there
     * is none yet.
     */
    fun onFriendAdded(data: AddFriendResponse) {
        // A friend whose _id is already listed is not added twice, but the event below still fires
        // for him.
        if (friendList.none { it._id == data.friend._id }) friendList.add(data.friend)
        if (GroupsDataManager.selectingGroup == null) GroupsDataManager.selectingGroup = data.groupId
        friendAdded.value = Event(data.friend)
    }
}
