/*
 * Lists a match's members, leaving out the current user, and adds a toolbar options menu whose
 * bottom sheet lets the user leave the match. The match is read from the fragment arguments in
 * onViewCreated. It must be set there before any menu action runs, because leaving the match uses
 * its id.
 */
package com.obbetro.jungle.app.matches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.FragmentMatchMembersBinding
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.NoDataCallback

class MatchMembersFragment : BaseFragment<FragmentMatchMembersBinding>() {

    lateinit var match : Match

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMatchMembersBinding.inflate(inflater, container, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fromBundle throws if the match argument is missing or null, so opening this screen
        // without a match fails at this point.
        val args = MatchMembersFragmentArgs.fromBundle(requireArguments())
        match = args.match

        binding.recyclerView.setUsers(match.members.filter { !it.isCurrentUser() })

        toolbar.inflateMenu(R.menu.options)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.options -> handleOptions()
            }
            // Every menu click is reported as handled, including clicks on items other than
            // options.
            true
        }
    }

    private fun handleOptions() {
        showBottomMenu(R.menu.bottom_match_members) { menuId ->
            when (menuId) {
                R.id.bmm_leave -> handleLeaveMatch()
            }
        }
    }

    private fun handleLeaveMatch() {
        beginLoading()
        val call = API.V1.matches.membershipsService.leaveMatch(match._id)
        // On success the loading state ends, a confirmation is shown and the screen closes. On
        // failure only the server error message is shown.
        call.enqueue(NoDataCallback(requireContext(), {
            endLoading()
            showMessage("Left match successfully")
            dismiss()
        }, { _, _ ->
            showErrorMessage(API.serverErrorMessage)
        }))
    }
}
