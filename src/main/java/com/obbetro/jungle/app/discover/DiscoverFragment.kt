/*
 * Shows discovered groups as swipeable pages and turns each swipe into a vote for or against them,
 * on behalf of the currently selecting group. Groups come from GroupsDataManager. While the view
 * exists the fragment observes GroupsDataManager, copies each new list into `groups` and reloads
 * the SwipeView, which reads pages back through the data source methods. A swipe is allowed only
 * when a selecting group exists; otherwise a first-friend popup opens instead. Each vote response
 * then updates tab badges, analytics, a first-vote flag and a swipe-without-match counter that can
 * open a second-friend popup.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.app.shared.MainActivity
import com.obbetro.jungle.components.swipe_view.SwipeView
import com.obbetro.jungle.components.swipe_view.SwipeViewDataSource
import com.obbetro.jungle.components.swipe_view.SwipeViewDelegate
import com.obbetro.jungle.components.swipe_view.SwipeViewPage
import com.obbetro.jungle.databinding.FragmentDiscoverBinding
import com.obbetro.jungle.enums.HorizontalDirection
import com.obbetro.jungle.enums.VoteDecision
import com.obbetro.jungle.models.Group
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.booleanFor
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.obbetro.jungle.utils.increment
import com.obbetro.jungle.utils.intFor
import com.obbetro.jungle.utils.notifications.EventName
import com.obbetro.jungle.utils.setBoolean
import com.obbetro.jungle.utils.view_models.EventObserver
import com.obbetro.jungle.utils.view_models.GroupsDataManager
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * Serves as its own SwipeView data source and delegate; the view holds both as weak references set
 * in setupUI, so it does not keep the fragment alive.
 */
class DiscoverFragment :
    BaseFragment<FragmentDiscoverBinding>(),
    SwipeViewDelegate,
    SwipeViewDataSource {

    var dislikeCount: Int = 0

    /**
     * Backs every page: the indexes passed to the data source and delegate methods index into this
     * list, so it must be replaced before reloadData is called.
     */
    private var groups: List<Group> = emptyList()

    private var shouldReloadGroups = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiscoverBinding {
        // Passing true attaches the inflated root to the container during inflation.
        return FragmentDiscoverBinding.inflate(inflater, container, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts for the fragment's whole life, not just its view, so a reload
        // asked for while Criteria is open reaches this fragment on the back stack.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate; otherwise EventBus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Marks the cached groups as stale rather than discovering at once, since the new criteria may
     * not be saved yet. The next `onViewCreated` then discovers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventName) {
        if (event == EventName.RELOAD_GROUPS) shouldReloadGroups = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and the swipe view's data source are set up before any reloadData call below,
        // because a reload reads numberOfPages and swipeViewPage from this fragment.
        this.addObservers()
        this.setupUI()
        this.setSelectingGroupImage()
        // Reuses groups that were already discovered, so coming back to this screen does not
        // refetch. A discovery request is made only when nothing is cached or a reload was asked.
        val discoveredGroups = GroupsDataManager.discoveredGroups.value?.peekContent()
        if (discoveredGroups != null && !shouldReloadGroups) {
            this.groups = discoveredGroups
            this.binding.swipeView.reloadData(false)
        } else {
            shouldReloadGroups = false
            GroupsDataManager.discoverGroups(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        // the popups hide the bottom navigation; show it again
        setBottomNavVisibility(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
    }

    private fun addObservers() {
        // A change of selecting group starts a new discovery for it and refreshes the header
        // image.
        GroupsDataManager.selectingGroupId.observe(this, EventObserver(id, {
            GroupsDataManager.discoverGroups(requireContext())
            setSelectingGroupImage()
        }))
        // Each new list replaces the pages wholesale; the reload makes the swipe view read the new
        // list through the data source methods.
        GroupsDataManager.discoveredGroups.observe(this, EventObserver(id, {
            groups = it
            binding.swipeView.reloadData()
        }))
    }

    private fun setupUI() {
        this.showsToolbar = false
        this.binding.imageViewSelectingGroup.setOnClickListener {
            this.presentSelectingGroupEdit()
        }
        this.binding.imageViewCriteria.setOnClickListener {
            this.presentCriteria()
        }
        this.binding.swipeView.dataSource = WeakReference(this)
        this.binding.swipeView.delegate = WeakReference(this)
    }

    private fun removeObservers() {
        // The observers use the fragment, not its view, as lifecycle owner, so they are removed by
        // hand; otherwise the next onViewCreated would add a second set and each event would
        // reload twice.
        GroupsDataManager.discoveredGroups.removeObservers(this)
        GroupsDataManager.selectingGroupId.removeObservers(this)
    }

    private fun setSelectingGroupImage() {
        // selectingGroup holds a group id. With none, the header shows the plus icon. Otherwise
        // the group is fetched and the header shows the image of the first member who is not the
        // current user; with no such member or image, the header image is left as it was.
        GroupsDataManager.selectingGroup?.let { selectingGroupId ->
            API.V1.groupsService.getGroup(selectingGroupId).enqueue(
                DataCallback(this.requireContext(), { selectingGroup ->
                    selectingGroup.members.find { !it.isCurrentUser() }?.let { otherUser ->
                        otherUser.profileImageLocation()?.let { location ->
                            ImageManager.downloadImageToView(location, this.binding.imageViewSelectingGroup)
                        }
                    }
                })
            )
        } ?: run {
            this.binding.imageViewSelectingGroup.setImageResource(R.drawable.circle_icon_plus)
        }
    }

    private fun presentSelectingGroupEdit() {
        setBottomNavVisibility(false)
        presentFragment(DiscoverFragmentDirections.selectingGroupEdit())
    }

    private fun presentCriteria() {
        setBottomNavVisibility(false)
        presentFragment(DiscoverFragmentDirections.criteria())
    }

    // DataSource

    override fun numberOfPages(): Int {
        return this.groups.size
    }

    override fun swipeViewPage(swipeView: SwipeView, index: Int): SwipeViewPage {
        // A new page view is built for each request rather than reused.
        val page = GroupSwipeViewPage(requireContext())
        page.setGroup(this.groups[index])
        return page
    }

    override fun swipeViewDidRequestMorePages() {
        // The result arrives through the discoveredGroups observer, which replaces `groups` and
        // reloads the view.
        GroupsDataManager.discoverGroups(requireContext())
    }

    // Delegate

    override fun swipeViewShouldSwipeOnPage(swipeView: SwipeView, index: Int, direction: HorizontalDirection): Boolean {
        // No vote can be sent without a selecting group, so the swipe is refused and the user is
        // sent to add a first friend instead.
        if (GroupsDataManager.selectingGroup != null) {
            return true
        } else {
            this.showAddFirstFriendPopup(direction)
            return false
        }
    }

    private fun showAddFirstFriendPopup(direction: HorizontalDirection) {
        // Only a right swipe is logged as a like.
        val isLike: Boolean = direction == HorizontalDirection.right
        AnalyticsManager.logEvent(AnalyticsManager.Event.ATTEMPT_SWIPE, mapOf("isLike" to isLike))
        setBottomNavVisibility(false)
        presentFragment(DiscoverFragmentDirections.firstFriendLink())
    }

    private fun showAddSecondFriendPopup() {
        setBottomNavVisibility(false)
        presentFragment(DiscoverFragmentDirections.secondFriendLink())
    }

    override fun swipeViewDidSwipeOnPage(swipeView: SwipeView, index: Int, direction: HorizontalDirection) {

        // Right maps to for_; any other direction maps to against.
        val decision = if (direction == HorizontalDirection.right) {
            VoteDecision.for_
        } else {
            VoteDecision.against
        }

        GroupsDataManager.selectingGroup?.let { selectingGroupId ->
            val votedGroupId = this.groups[index]._id
            API.V1.groups.votesService.vote(selectingGroupId, decision, votedGroupId).enqueue(
                DataCallback(this.requireContext(), { voteResponse ->

                    EventBus.getDefault().apply {
                        val match = voteResponse.match

                        AnalyticsManager.logEvent(
                            AnalyticsManager.Event.VOTE,
                            mapOf(
                                "decision" to decision.name,
                                "userGroupId" to selectingGroupId,
                                "votedGroupId" to votedGroupId,
                            )
                        )

                        SharedPrefs.default.let {
                            // ACTIVATE is logged only on the first successful vote recorded in
                            // these prefs, because the flag is set at the same time.
                            if (!it.booleanFor(SharedPrefs.Boolean.HAS_VOTED_BEFORE)) {
                                it.setBoolean(SharedPrefs.Boolean.HAS_VOTED_BEFORE, true)
                                AnalyticsManager.logEvent(AnalyticsManager.Event.ACTIVATE)
                            }
                        }

                        val isSelfGroupReceiveRequest: Boolean = voteResponse.isSelfGroupLikedByVotedGroup

                        // A match moves one badge count from Discover to Matches: for example,
                        // Discover 3 and Matches 0 become 2 and 1.
                        if (voteResponse.isMatch && match != null) {
                            post(MainActivity.IncrementTabIconNumber(R.id.fragmentDiscover, increment = -1))
                            post(MainActivity.IncrementTabIconNumber(R.id.fragmentMatches, increment = 1))
                            this@DiscoverFragment.showMatchPopup(match)
                            MatchesDataManager.updateMatches(requireContext())
                        } else if (isSelfGroupReceiveRequest && decision == VoteDecision.against) {
                            post(MainActivity.IncrementTabIconNumber(R.id.fragmentDiscover, increment = -1))
                        }

                        if (!voteResponse.isMatch) {
                            SharedPrefs.default.increment(SharedPrefs.Int.SWIPE_WITHOUT_MATCH_COUNT)
                            // The counter is incremented before it is read, so the first vote
                            // without a match reads 1. The popup opens only when the count is
                            // exactly 10, 40 or 100, and never after 100.
                            val swipeWithoutMatchCount = SharedPrefs.default.intFor(SharedPrefs.Int.SWIPE_WITHOUT_MATCH_COUNT) ?: 0
                            if (listOf(10,40,100).contains(swipeWithoutMatchCount)) {
                                this@DiscoverFragment.showAddSecondFriendPopup()
                            }

                        }
                    }

                })
            )
        }
    }

    // Delegate Helpers

    private fun showMatchPopup(match: Match) {
        // Shown as a dialog on the child fragment manager, with the match set directly on the
        // fragment rather than passed as a navigation argument.
        val fragment = MatchAlertFragment()
        fragment.match = match
        fragment.show(childFragmentManager, "matchAlert")
    }

    override fun emptyViewResId(): Int? {
        // The empty layout depends on whether a selecting group exists, so users without a group
        // see a different empty state.
        if (GroupsDataManager.selectingGroup != null) {
            return R.layout.view_empty_discover
        } else {
            return R.layout.view_empty_discover_no_group
        }
    }

    override fun analyticsPageName(): String = "discover"

}
