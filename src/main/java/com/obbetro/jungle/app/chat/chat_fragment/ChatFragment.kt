/*
 * Shows one match's chat, looking the match up by matchId in MatchesDataManager and filling a
 * Groupie list with its stored messages grouped by day. The toolbar holds a heart menu and a row
 * of the other members' avatars. Lists stay current through MatchesDataManager events (added
 * messages, older pages, reads, reactions, interest changes) and EventBus foreground/background
 * events, each dropped unless it is for this match. Observers are registered in onViewCreated and
 * removed in onDestroyView, and the draft text is saved to ChatFragmentCache on pause and restored
 * when the view is built.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.R
import com.obbetro.jungle.app.chat.ChatEmptyItem
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.components.ImageRow
import com.obbetro.jungle.databinding.FragmentChatBinding
import com.obbetro.jungle.extensions.deactivate
import com.obbetro.jungle.extensions.setValue
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.extensions.data_types.trimmedAndNullIfEmpty
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.models.Message
import com.obbetro.jungle.models.MessageUser
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.notifications.EventName
import com.obbetro.jungle.utils.notifications.ReactionInputData
import com.obbetro.jungle.utils.view_models.EventObserver
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import com.xwray.groupie.GroupieAdapter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.ArrayList
import java.util.SortedMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatFragment : BaseFragment<FragmentChatBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChatBinding {
        return FragmentChatBinding.inflate(inflater, container, true)
    }

    /**
     * One adapter for the fragment's lifetime; it holds either the day groups of messages or the
     * single empty-state item.
     */
    val adapter: GroupieAdapter = GroupieAdapter()

    /**
     * Read lookups take the last message before a read time, which is the newest only while this
     * list stays in ascending createdAt order.
     */
    var allMessages: MutableList<Message> = ArrayList()

    /**
     * Ascending by calendar day; reset to empty in setInitialMessages.
     */
    var groupedMessages: SortedMap<LocalDate, MutableList<Message>> = groupMessages(emptyList())

    /**
     * Maps a reader's user id to the message id that currently carries their read marker, so the
     * marker can be removed from that message when it moves.
     */
    var latestReadMessageIds: MutableMap<String, String> = mutableMapOf()

    /**
     * Null when no reply is pending; cleared together with hiding the reply area.
     */
    var replyMessageId: String? = null

    /**
     * Tells hideEmptyView whether adapter position 0 holds the empty-state item.
     */
    var isShowingEmptyView = false

    /**
     * Last reported keyboard height, kept so the next change can scroll by the difference.
     */
    var keyboardHeight: Int = 0

    var messageIdShowingSentTime: String? = null

    /**
     * Set in onCreate; the match getter depends on it, so match must not be read earlier.
     */
    var matchId: String = ""

    // For each reader, remembers the newest message created before their read time
    fun updateLatestReadMessageIds() {
        val reads = match.reads ?: return
        for (read in reads) {
            val user = read.user
            // Strict less-than, so a message created exactly at readAt is not counted as read;
            // createdAt!! throws if any message lacks a creation time.
            val message = allMessages.findLast { it.createdAt!! < read.readAt } ?: continue

            // A message without an id leaves that reader's earlier entry unchanged.
            latestReadMessageIds[user] = message._id ?: continue
        }
    }

    /**
     * Looked up on every access, so it reflects the latest data; first throws if the match is no
     * longer in the list.
     */
    val match: Match get() {
        return MatchesDataManager.matches.first { it._id == matchId }
    }

    /**
     * Starts at creation time and is moved to the moment the app goes to background, so the
     * foreground event can fetch messages sent meanwhile.
     */
    var lastSeenDate = LocalDateTime.now()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        matchId = ChatFragmentArgs.fromBundle(requireArguments()).matchId

        AnalyticsManager.logEvent(AnalyticsManager.Event.VIEW_PAGE, mapOf("page" to "chat", "matchId" to matchId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarUI()
        setMainUI()

        setInitialMessages()
        addObservers()
    }

    override fun onResume() {
        super.onResume()

        // Marked read on resume and again on pause, so messages that arrived while the chat was
        // open count as read when leaving.
        MatchesDataManager.readMatch(requireContext(), matchId)
    }

    override fun onPause() {
        super.onPause()

        binding.editText.deactivate()

        // Blank or whitespace-only drafts are stored as null, so nothing is restored for them.
        ChatFragmentCache.main[matchId] = ChatFragmentCache.Data(binding.editText.text.toString().trimmedAndNullIfEmpty())

        MatchesDataManager.readMatch(requireContext(), matchId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        removeObservers()
    }

    private fun setToolbarUI() {
        // The menu is inflated before setInterestUI, which also runs again on each interest change
        // for this match.
        toolbar.inflateMenu(R.menu.heart)
        setInterestUI()


        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.heart) {
                handleInterest()
            }
            // Returning true consumes every menu click, including ones other than the heart.
            true
        }

        val members = match.members
        val membersExcludingCurrentUser = members.filter { !it.isCurrentUser() }
        // The current user is excluded and members without a profile image are dropped, so the row
        // can show fewer avatars than there are other members.
        val imageLocations: List<ImageLocation> = membersExcludingCurrentUser.mapNotNull { it.profileImageLocation() }

        val imageRow = ImageRow(requireContext())
        imageRow.imageViewLength = 36.toDp
        imageRow.borderWidth = 4.toDp
        // Zero overlap places the 36 dp avatars side by side.
        imageRow.imageViewOverlap = 0
        imageRow.setImageLocations(imageLocations)

        imageRow.setOnClickListener {
            pushFragment(ChatFragmentDirections.matchMembers(match = match))
        }

        val imageRowLayoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
        imageRowLayoutParams.gravity = Gravity.CENTER
        imageRow.layoutParams = imageRowLayoutParams

        toolbar.addView(imageRow)
    }

    /**
     * EventBus calls this on the main thread, and only while the fragment is registered between
     * onViewCreated and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventName) {
        when(event) {
            EventName.APP_ENTERED_FOREGROUND -> {
                println("app entered foreground. Last seen date: $lastSeenDate")

                // Reads lastSeenDate in the device's time zone and converts seconds to milliseconds,
                // e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
                val lastSeenMilliseconds = (lastSeenDate.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000)

                // Messages returned are appended to the end; the failure lambda is empty, so
                // errors change nothing.
                API.V1.matches.messagesService.getMessagesAfterDate(matchId, lastSeenMilliseconds).enqueue(
                    DataCallback(
                        requireContext(),
                        onSuccess = {
                            println("messagesCount: ${it.count()}")
                            addMessagesToEnd(it)
                        },
                        { _: Int, _: String? -> }
                    )
                )
            }
            EventName.APP_ENTERED_BACKGROUND -> {
                lastSeenDate = LocalDateTime.now()

                println("app entered background. Last seen date: $lastSeenDate")
            }
            else -> return
        }
    }

    private fun setMainUI() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChatFragment.adapter
        }

        // The attachment buttons are hidden while the edit text has focus and shown again when it
        // loses it.
        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            listOf(binding.imageViewImage, binding.imageViewGif, binding.imageViewAvailability).forEach {
                it.visibility = if(hasFocus) View.GONE else View.VISIBLE
            }
        }

        // match._id equals matchId, so this reads the same cache entry that onPause writes.
        ChatFragmentCache.main[match._id]?.chatBoxMessage?.let {
            binding.editText.setValue(it)
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The send button shows only for text with non-whitespace content; for example "
                // " hides it and " hi " shows it.
                binding.imageViewSend.isVisible = !p0.toString().trimmedAndNullIfEmpty().isNullOrEmpty()
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        binding.imageViewImage.setOnClickListener {
            handleChooseImage()
        }
        
        binding.imageViewGif.setOnClickListener {
            handleChooseGif()
        }

        binding.imageViewAvailability.setOnClickListener {
            handleShowAvailability()
        }

        binding.imageViewSend.setOnClickListener {
            handleSendContent()
        }

        binding.imageViewClose.setOnClickListener {
            // Both the area and the id are cleared so the next send is not sent as a reply.
            binding.replyArea.isVisible = false
            replyMessageId = null
        }

        binding.viewOverlay.setOnClickListener {
            binding.viewOverlay.isVisible = false
            binding.chatOverlayView.hide()
        }

        binding.refreshLayout.setOnRefreshListener {
            // Asks for an older page; the spinner stops when messagesPrepended arrives for this
            // match.
            MatchesDataManager.loadOlderMessagesOfMatch(requireContext(), match._id)
        }
    }


    private fun setInitialMessages() {
        // Every local message structure and the list are reset first, so building the view again
        // does not duplicate messages.
        allMessages = ArrayList()

        groupedMessages = sortedMapOf()
        adapter.update(ArrayList())

        val newMessages = match.messages ?: ArrayList()

        addMessagesToStart(newMessages, scrollToBottom = true)

        // No messages shows the empty view, 10 or more triggers an older page straight away, and 1
        // to 9 do neither; for example 12 messages load an older page.
        when {
            newMessages.isEmpty() -> showEmptyView()
            newMessages.count() >= 10 -> MatchesDataManager.loadOlderMessagesOfMatch(requireContext(), match._id)
        }

    }

    private fun addObservers() {
        // Must be paired with the unregister in removeObservers, since EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this)

        // Bound to the fragment's lifecycle, not the view's, so removeObservers must clear them
        // when the view is destroyed.
        MatchesDataManager.matchRead.observe(this, EventObserver(id) { data ->
            if (data.match != matchId) return@EventObserver

            val userId = data.user

            // first throws if the reader is not among the match members.
            val user: MessageUser = MessageUser.fromUser(match.members.first { it._id == userId })

            // If no message predates the read time, nothing is updated.
            val messageId = allMessages.lastOrNull { it.createdAt!! < data.readAt }?._id ?: return@EventObserver

            // The reader is removed from their previous message before being added to the new one;
            // if the previous row is no longer found, the whole update stops and the stored id
            // stays as it was.
            latestReadMessageIds[userId]?.let { previousReadMessageId ->
                val previousItem = messageItemForMessageId(previousReadMessageId) ?: return@EventObserver
                previousItem.data.readUsers.removeIf { it._id == userId }
                previousItem.notifyChanged()
            }

            val item = messageItemForMessageId(messageId) ?: return@EventObserver
            item.data.readUsers.add(user)
            item.notifyChanged()

            // Stored only after the new row is updated, so the map always names the row that shows
            // the marker.
            latestReadMessageIds[userId] = messageId
        })

        MatchesDataManager.messageReaction.observe(this, EventObserver(id) { data: ReactionInputData ->
            if (data.matchId != matchId) return@EventObserver

            val item = messageItemForMessageId(data.messageId) ?: return@EventObserver

            // Only redraws the row; no reaction data is copied here.
            item.notifyChanged()
        })

        MatchesDataManager.messageAdded.observe(this, EventObserver(id) { messageAdded ->
            println("messageAdded")
            if (messageAdded.message.match != matchId) return@EventObserver
            addMessagesToEnd(listOf(messageAdded.message))
        })

        MatchesDataManager.matchInterestDataChange.observe(this, EventObserver(id) { data ->
            if (data.match != matchId) return@EventObserver

            setInterestUI()
        })

        MatchesDataManager.messagesPrepended.observe(this, EventObserver(id) { data ->
            if (data.matchId != matchId) return@EventObserver

            binding.refreshLayout.isRefreshing = false

            // Older messages go to the start without scrolling, keeping the user's place.
            addMessagesToStart(data.messages, false)
        })
    }

    private fun removeObservers() {
        EventBus.getDefault().unregister(this)

        // One removal for each of the five streams observed in addObservers.
        MatchesDataManager.messageReaction.removeObservers(this)
        MatchesDataManager.messagesPrepended.removeObservers(this)
        MatchesDataManager.matchInterestDataChange.removeObservers(this)
        MatchesDataManager.messageAdded.removeObservers(this)
        MatchesDataManager.matchRead.removeObservers(this)
    }

    override fun onKeyboardHeightChanged(height: Int) {
        val previousHeight = keyboardHeight

        keyboardHeight = height

        if (height == 0) {
            binding.editText.deactivate()
        }

        // Scrolls by the change so the last messages stay above the keyboard; for example 0 to 800
        // px scrolls down 800, and 800 to 0 scrolls back up 800.
        val differenceInHeight =  height - previousHeight

        binding.recyclerView.smoothScrollBy(0, differenceInHeight)
    }

    fun showEmptyView() {
        isShowingEmptyView = true
        // Tapping a suggestion in the empty item copies its text into the edit box.
        val item = ChatEmptyItem { messageContent ->
            binding.editText.setValue(messageContent)
        }
        // Replaces all adapter content with the single empty-state item.
        adapter.update(listOf(item))
    }

    fun hideEmptyView() {
        if (!isShowingEmptyView) return

        // Relies on the empty item being at position 0; the flag keeps a message group from being
        // removed when no empty item is shown.
        adapter.removeGroupAtAdapterPosition(0)
        isShowingEmptyView = false
    }

}
