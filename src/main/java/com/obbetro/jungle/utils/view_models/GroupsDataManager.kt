/*
 * Keeps the user's groups, the selected group id and nearby discovered groups as singleton state,
 * and publishes changes as LiveData events. Assigning groups picks a selection from the stored
 * preference or the first group, but only when nothing is selected yet. loadGroups fetches further
 * pages and stops once the server's count is reached. discoverGroups searches by the selected
 * group, or as the user when none is selected, using stored search preferences.
 */
package com.obbetro.jungle.utils.view_models

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obbetro.jungle.models.Group
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.intFor
import com.obbetro.jungle.utils.setString
import com.obbetro.jungle.utils.stringFor
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback

/**
 * Maintains the user's groups, the selected group and discovered groups.
 */
object GroupsDataManager {

    val selectingGroupId: MutableLiveData<Event<String?>> = MutableLiveData()
    var selectingGroup: String?
        get() { return selectingGroupId.value?.peekContent() }
        set(value) {
            // Equal values are skipped, so no repeat event is sent and the preference is not
            // rewritten; null is stored as well.
            if (value != selectingGroup) {
                selectingGroupId.value = Event(value)
                SharedPrefs.default.setString(SharedPrefs.String.SELECTING_GROUP_ID, value)
            }
        }

    val discoveredGroups: MutableLiveData<Event<List<Group>>> = MutableLiveData()

    // Groups the user is a part of.
    var groups: List<Group> = mutableListOf()
        set(value) {
            field = value

            // Update selecting group if not set.
            var groupIds = value.map { it._id }
            var newSelectingGroupId = SharedPrefs.default.stringFor(SharedPrefs.String.SELECTING_GROUP_ID)
            // A stored id that is missing from the new list falls back to the first group, or to
            // null if the list is empty.
            if (newSelectingGroupId == null || newSelectingGroupId !in groupIds) {
                newSelectingGroupId = groupIds.firstOrNull()
            }
            // An existing selection is kept even when the new list does not contain it.
            if (selectingGroup == null) {
                selectingGroup = newSelectingGroupId
            }
        }
    var shouldLoadOlderGroups = true
    val groupsAdded: MutableLiveData<Event<List<Group>>> = MutableLiveData()
    fun loadGroups(context: Context) {
        if (shouldLoadOlderGroups) {
            // The current list size is the offset, so each page follows the groups already loaded.
            API.V1.groupsService.getGroups(API.requestSize, groups.size).enqueue(DataCallback(context, { response ->
                val remoteCount = response.count
                val newGroups = response.models
                (groups as MutableList).addAll(newGroups)
                // For example, 20 loaded of 45 keeps paging, while 45 of 45 stops it.
                shouldLoadOlderGroups = groups.size < remoteCount
                this.groupsAdded.value = Event(newGroups)
            }))
        } else {
            // An empty event still tells observers that loading has finished.
            this.groupsAdded.value = Event(listOf())
        }
    }

    fun discoverGroups(context: Context) {
        val id = selectingGroup
        val sharedPrefs = SharedPrefs.default
        // Without a user location, no request is made.
        val latLng = StateManager.user?.latLng() ?: return
        val longitude = latLng.longitude
        val latitude = latLng.latitude
        // Missing preferences default to a radius of 80 and ages 18 to 30.
        val radius = sharedPrefs.intFor(SharedPrefs.Int.SEARCH_RADIUS) ?: 80
        val minAge = sharedPrefs.intFor(SharedPrefs.Int.LOWER_AGE) ?: 18
        val maxAge = sharedPrefs.intFor(SharedPrefs.Int.UPPER_AGE) ?: 30
        if (id != null) {
            // Failures are ignored by the empty error handler, so discoveredGroups keeps its
            // previous value.
            API.V1.groupsService.discoverGroups(id, longitude, latitude, radius, minAge, maxAge).enqueue(DataCallback(context, { groups ->
                this.discoveredGroups.value = Event(groups)
            }, { _, _ -> }))
        } else {
            API.V1.groupsService.discoverGroupsAsUser(longitude, latitude, radius, minAge, maxAge).enqueue(DataCallback(context, { groups ->
                this.discoveredGroups.value = Event(groups)
            }, { _, _ -> }))
        }
    }
}
