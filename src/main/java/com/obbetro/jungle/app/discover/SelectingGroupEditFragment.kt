/*
 * Shows groups as icon rows and, on a tap, records the chosen group's id and closes itself. The
 * groups come from a single API request. They are filtered so that the groups list and the adapter
 * rows line up one to one, which lets a clicked row's adapter position be mapped straight back to
 * its group.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.app.shared.RecyclerViewFragment
import com.obbetro.jungle.components.icon.IconRowData
import com.obbetro.jungle.components.icon.IconRowItem
import com.obbetro.jungle.models.Group
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.api.responses.PaginatedItems
import com.obbetro.jungle.utils.view_models.GroupsDataManager

class SelectingGroupEditFragment : RecyclerViewFragment() {

    override fun title() = "Select a friend"

    /**
     * Holds the filtered groups in row order. It stays empty until the request succeeds, so any
     * tap before then fails the size check.
     */
    var groups = listOf<Group>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setOnItemClickListener { item, _ ->
            val position = adapter.getAdapterPosition(item)
            if (position < groups.size) {
                val id = groups[position]._id
                // The selection is passed on through GroupsDataManager.selectingGroup rather than
                // returned, and it is set before dismiss closes the fragment.
                GroupsDataManager.selectingGroup = id
                dismiss()
            } else println("position $position greater than group size ${groups.size}")
        }

        // Only one request is made, with API.requestSize and 0, and no later pages are fetched, so
        // groups beyond that response never appear.
        API.V1.groupsService.getGroups(API.requestSize, 0).enqueue(DataCallback(
            requireContext(),
            onSuccess = { data: PaginatedItems<Group> ->
                // Only groups that get a row are kept, so positions match rows.
                groups = data.models.filter { g -> g.members.firstOrNull { !it.isCurrentUser() }?.profileImageLocation() != null }
                val items = mutableListOf<IconRowItem>()

                for (group in groups) {
                    // The row shows the first member other than the current user
                    val user = group.members.firstOrNull { !it.isCurrentUser() }

                    if (user != null) {
                        val icon = user.profileImageLocation()
                        if (icon != null) {
                            items.add(IconRowItem(IconRowData(icon, null, user.name.first, "Friend")))
                        }
                    }

                }

                adapter.update(items)
            },
        ))
    }
}
