/*
 * Shows the discovery criteria as a menu and saves the user's profile when Done is tapped. Each
 * resume rebuilds the rows from the StateManager user and from saved preferences, so changes made
 * on the pushed editor screens appear on return. Done posts a reload event, then sends the user to
 * the profile endpoint while a loading state is shown.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.RecyclerViewFragment
import com.obbetro.jungle.components.menu.MenuFooterItem
import com.obbetro.jungle.components.menu.MenuHeaderItem
import com.obbetro.jungle.components.menu.MenuPushItem
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.intFor
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.NoDataCallback
import com.obbetro.jungle.utils.notifications.EventName
import com.xwray.groupie.viewbinding.BindableItem
import org.greenrobot.eventbus.EventBus

class CriteriaFragment : RecyclerViewFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.apply {
            inflateMenu(R.menu.done)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.done -> handleDone()
                }

                // Returning true marks every menu click as handled, including ids other than done.
                true
            }
            navigationIcon = null
        }
    }

    override fun onResume() {
        super.onResume()

        // The !! throws if StateManager holds no user, so this screen must only open when there is
        // a signed-in user.
        val user = StateManager.user!!
        val preferences = SharedPrefs.default
        val lowerAge = preferences.intFor(SharedPrefs.Int.LOWER_AGE)
        val upperAge = preferences.intFor(SharedPrefs.Int.UPPER_AGE)
        val searchRadius = preferences.intFor(SharedPrefs.Int.SEARCH_RADIUS)

        val items = listOf<BindableItem<*>>(
            MenuHeaderItem("Basics"),
            MenuPushItem("I'm into", user.preference.visualValue()) {
                pushFragment(CriteriaFragmentDirections.editPreference())
            },
            MenuPushItem("Age range", "$lowerAge - $upperAge", true) {
                pushFragment(CriteriaFragmentDirections.ageRange())
            },
            MenuFooterItem(null),
            MenuHeaderItem("Location"),
            MenuPushItem("My location", user.locationName?.full()) {
                pushFragment(CriteriaFragmentDirections.editLocation())
            },
            MenuPushItem("Max distance", "${searchRadius}km", true) {
                pushFragment(CriteriaFragmentDirections.maxDistance())
            },
            MenuFooterItem(null),
        )

        adapter.update(items)
    }

    private fun handleDone() {
        val user = StateManager.user!!
        // The reload event is posted before the request is queued, so it fires whether or not the
        // save succeeds.
        EventBus.getDefault().post(EventName.RELOAD_GROUPS)

        beginLoading()
        API.V1.usersService.editProfile(user).enqueue(NoDataCallback(requireContext(), {
            endLoading()
            dismiss()
        }, { _, _ -> endLoading()
        }))
    }

    override fun title(): String {
        return "Criteria"
    }
}
