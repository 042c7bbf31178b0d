/*
 * Draws a horizontal friends row and a vertical matches list from the shared FriendsDataManager
 * and MatchesDataManager lists, then keeps them current through one-shot events from those
 * managers. User actions (taps, pull-to-refresh, reaching the bottom) go either to navigation or
 * to the managers. The managers answer with events that either rebuild a list or patch single
 * rows. Each patch must move rows the same way the data moved, because the click handlers index
 * the shared lists by adapter position.
 */
package com.obbetro.jungle.app.matches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.components.icon.IconCircleData
import com.obbetro.jungle.components.icon.IconCircleItem
import com.obbetro.jungle.databinding.FragmentMatchesBinding
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.view_models.EventObserver
import com.obbetro.jungle.utils.view_models.FriendsDataManager
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import com.xwray.groupie.GroupieAdapter
import java.time.LocalDateTime

/**
 * The matches tab: friends in a row, then one MatchItem per held match, in the same order as
 * MatchesDataManager.matches, so an adapter position is an index into that list.
 */
class MatchesFragment : BaseFragment<FragmentMatchesBinding>() {

    private val friendsAdapter = GroupieAdapter()
    private val matchesAdapter = GroupieAdapter()
    /**
     * Set when a page of older matches is requested and cleared only by matchesAdded, so repeated
     * scroll callbacks at the bottom send one request per page.
     */
    private var isLoadingOlderMatches = false

    override fun analyticsPageName(): String = "matches"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMatchesBinding.inflate(inflater, container, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showsToolbar = false

        binding.recyclerViewFriends.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = friendsAdapter
            addItemDecoration(LinearLayoutDecoration(8.toDp, RecyclerView.HORIZONTAL))
        }
        binding.recyclerViewMatches.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = matchesAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scrolling down to the end asks for the next page of older matches.
                    if (dy <= 0 || isLoadingOlderMatches || recyclerView.canScrollVertically(1)) return
                    isLoadingOlderMatches = true
                    MatchesDataManager.loadOlderMatches(requireContext())
                }
            })
        }

        binding.imageViewAdd.setOnClickListener {
            pushFragment(MatchesFragmentDirections.friendLinkFromMatches())
        }
        // Position p is FriendsDataManager.friends[p] only because showFriends maps that list in
        // order.
        friendsAdapter.setOnItemClickListener { item, _ ->
            val friend = FriendsDataManager.friends[friendsAdapter.getAdapterPosition(item)]
            pushFragment(MatchesFragmentDirections.userFromMatches(friend))
        }
        matchesAdapter.setOnItemClickListener { item, _ ->
            val match = MatchesDataManager.matches[matchesAdapter.getAdapterPosition(item)]
            pushFragment(MatchesFragmentDirections.chat(match._id))
        }
        // The spinner is stopped by the matchesUpdated observer once the reload arrives.
        binding.refreshLayout.setOnRefreshListener {
            MatchesDataManager.updateMatches(requireContext())
        }

        // Drawing from current data before addObservers is what lets it discard older pending
        // events.
        showFriends()
        showMatches()
        addObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers are owned by the fragment, which outlives its view, so they are removed
        // here. Otherwise a later event would reach a destroyed binding, and a recreated view
        // would add a second set.
        removeObservers()
    }

    private fun showFriends() {
        friendsAdapter.update(FriendsDataManager.friends.map {
            IconCircleItem(IconCircleData(it.name.first, it.profileImageLocation(), null))
        })
    }

    private fun showMatches() {
        matchesAdapter.update(MatchesDataManager.matches.map { MatchItem(matchItemData(it)) })
    }

    private fun matchItemData(match: Match): MatchItemData {
        val lastMessage = match.messages?.lastOrNull()
        // Null when the match has no read entry for the current user, which makes every message
        // from others count as unread.
        val readAt = match.reads?.firstOrNull { it.user == StateManager.user?._id }?.readAt
        // The badge counts messages whose sender is known and not the current user and that are
        // newer than readAt; a message with no createdAt counts too. Example: readAt 10:05 and
        // others' messages at 10:00, 10:05 and 10:10 give 1, since isAfter is strict.
        return MatchItemData(
            imageLocations = match.matchedUsers()?.mapNotNull { it.profileImageLocation() } ?: emptyList(),
            title = match.name() ?: "",
            body = lastMessage?.label() ?: "New match! Say hello",
            date = lastMessage?.createdAt ?: match.createdAt ?: LocalDateTime.now(),
            // Messages from the others since the user last read the chat.
            badge = match.messages?.count { message ->
                message.sender?.isCurrUser == false && readAt?.let { message.createdAt?.isAfter(it) } ?: true
            } ?: 0
        )
    }

    /**
     * The same fragment id is passed to getContentIfNotHandled below and to each EventObserver.
     */
    private fun addObservers() {
        // The lists were just built from the current data, so events posted before this view
        // existed are spent here rather than replayed.
        listOf(MatchesDataManager.matchesAdded, MatchesDataManager.matchPrepended, MatchesDataManager.messageAdded)
            .forEach { it.value?.getContentIfNotHandled(id) }

        MatchesDataManager.matchesUpdated.observe(this, EventObserver(id) {
            binding.refreshLayout.isRefreshing = false
            showMatches()
        })
        // Appending keeps row order equal to the data order for older pages, and clearing the flag
        // allows the next bottom scroll to ask again.
        MatchesDataManager.matchesAdded.observe(this, EventObserver(id) { matches ->
            isLoadingOlderMatches = false
            matchesAdapter.addAll(matches.map { MatchItem(matchItemData(it)) })
        })
        // Inserting at 0 shifts every existing row down by one, as the data list does.
        MatchesDataManager.matchPrepended.observe(this, EventObserver(id) { match ->
            matchesAdapter.add(0, MatchItem(matchItemData(match)))
        })
        // The same item object is reused and only its data is rebuilt. Example: a message in the
        // match at 3 moves that row to 0 and rows 0 to 2 down to 1 to 3.
        MatchesDataManager.messageAdded.observe(this, EventObserver(id) { added ->
            // The match moves to the top right after this event, so its row moves with it.
            val item = matchesAdapter.getItem(added.oldIndex) as MatchItem
            item.data = matchItemData(MatchesDataManager.matches[added.oldIndex])
            matchesAdapter.remove(item)
            matchesAdapter.add(0, item)
        })
        // A new friend rebuilds the whole friends row rather than inserting one item.
        FriendsDataManager.friendAdded.observe(this, EventObserver(id) { showFriends() })
    }

    private fun removeObservers() {
        MatchesDataManager.matchesUpdated.removeObservers(this)
        MatchesDataManager.matchesAdded.removeObservers(this)
        MatchesDataManager.matchPrepended.removeObservers(this)
        MatchesDataManager.messageAdded.removeObservers(this)
        FriendsDataManager.friendAdded.removeObservers(this)
    }
}
