/*
 * Keeps the chat list in step with loaded messages by holding them in two shared structures: the
 * flat allMessages list and groupedMessages, a date-sorted map of days to that day's messages. The
 * adapter mirrors groupedMessages with one Section per day, each led by a MessageHeaderItem, so a
 * day's index in the map is also its section index. Older batches enter through addMessagesToStart
 * and newer ones through addMessagesToEnd. Each call turns messages into MessageData and then into
 * typed items whose tap, long-press, reply and reaction handlers are wired up in
 * generateMessageItem. Outgoing messages are stamped with match, sender and time, then handed to
 * MatchesDataManager.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import android.graphics.Rect
import android.view.View
import com.obbetro.jungle.app.chat.ReactionIndicatorFragment
import com.obbetro.jungle.app.chat.ReactionListData
import com.obbetro.jungle.app.chat.message_item.AvailabilityMessageItem
import com.obbetro.jungle.app.chat.message_item.BaseMessageItem
import com.obbetro.jungle.app.chat.message_item.GiphyMessageItem
import com.obbetro.jungle.app.chat.message_item.GiphyVideoMessageItem
import com.obbetro.jungle.app.chat.message_item.ImageMessageItem
import com.obbetro.jungle.app.chat.message_item.MessageData
import com.obbetro.jungle.app.chat.message_item.MessageHeaderItem
import com.obbetro.jungle.app.chat.message_item.TextMessageItem
import com.obbetro.jungle.extensions.activate
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.extensions.data_types.trimmedAndNullIfEmpty
import com.obbetro.jungle.models.AttachmentType
import com.obbetro.jungle.models.Message
import com.obbetro.jungle.models.MessageUser
import com.obbetro.jungle.models.ReplyMessage
import com.obbetro.jungle.utils.ObjectId
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.runOnUIThread
import com.obbetro.jungle.utils.notifications.ReactionInputData
import com.obbetro.jungle.utils.view_models.MatchesDataManager
import com.xwray.groupie.Section
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.SortedMap

/**
 * Messages without createdAt are dropped, and within a day they keep their input order. For
 * example, messages from Aug 29 and Aug 30 in any order give two keys in ascending date order.
 */
fun ChatFragment.groupMessages(messages: List<Message>) : SortedMap<LocalDate, MutableList<Message>> {
    return messages
        .filter { it.createdAt != null }
        .groupBy { it.createdAt!!.toLocalDate() }
        .mapValues { it.value.toMutableList() }
        .toSortedMap()
}

/**
 * Prepends an older batch. Both the adapter sections and groupedMessages must stay one to one and
 * ascending for the index paths used elsewhere to hold.
 */
fun ChatFragment.addMessagesToStart(messages: List<Message>, scrollToBottom: Boolean) {
    if (messages.isEmpty()) return

    hideEmptyView()
    var messagesMap = groupMessages(messages)
    // This is the newest day in the batch, which is the only day that can overlap the oldest day
    // already shown.
    val lastDate = messagesMap.lastKey()
    val firstDayShown = groupedMessages.keys.firstOrNull()
    // allMessages receives every message in the batch, including any without createdAt that
    // groupMessages dropped from the day map.
    this.allMessages.addAll(0, messages)
    updateLatestReadMessageIds()

    // combine the newly loaded messages with the current top group if it spans
    // e.g. if we have Aug 29 - 31 and we add Aug 25, 26, 27, 28, and 29, we will have Aug 25 - 31

    if (lastDate == firstDayShown) {
        // headMap excludes lastDate, so only strictly earlier days are inserted, and the shared
        // day's existing list is kept and extended in place.
        groupedMessages.putAll(messagesMap.headMap(lastDate))
        groupedMessages[lastDate]?.addAll(0, messagesMap[lastDate]!!)

        // remove the current top header group
        adapter.remove(adapter.getTopLevelGroup(0))
    } else {
        groupedMessages.putAll(messagesMap)
    }

    // add all the new headers and messages now that groupedMessages has been updated
    messagesMap = groupedMessages.headMap(lastDate.plusDays(1))
    val topHeaders =
        messagesMap.map { (date, messages) ->
            val messageData = this.messageDataForMessages(messages)
            val messageItems = messageData.map { generateMessageItem(it) }
            Section(MessageHeaderItem(date), messageItems)
        }
    // Inserting each section at index 0 in reverse order leaves the new sections in ascending date
    // order above the existing ones.
    topHeaders.reversed().forEach { this@addMessagesToStart.adapter.add(0, it) }

    if (scrollToBottom) {
        binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
    }
}

/**
 * Appends a newer batch, merging its oldest day into the current bottom day when they match, and
 * always smooth-scrolls to the last item.
 */
fun ChatFragment.addMessagesToEnd(messages: List<Message>) {
    if (messages.isEmpty()) return

    hideEmptyView()
    var messagesMap = groupMessages(messages)
    val firstDate = messagesMap.firstKey()
    val lastDayShown = groupedMessages.keys.lastOrNull()
    this.allMessages.addAll(messages)
    updateLatestReadMessageIds()

    // combine the newly loaded messages with the current bottom group if it spans

    if (firstDate == lastDayShown) {
        // remove the current bottom header group
        val groupCount = groupedMessages.keys.size
        // Only days after firstDate are added here, because the shared day's messages are appended
        // to the existing list on the next line.
        groupedMessages.putAll(messagesMap.tailMap(firstDate.plusDays(1)))
        groupedMessages[firstDate]?.addAll(messagesMap[firstDate]!!)

        // This relies on adapter sections matching groupedMessages keys one to one, so the last
        // key's index is the bottom section. The section is rebuilt from tailMap(firstDate) below.
        adapter.remove(adapter.getTopLevelGroup(groupCount - 1))
    } else {
        groupedMessages.putAll(messagesMap)
    }

    // add all the new headers and messages now that groupedMessages has been updated
    messagesMap = groupedMessages.tailMap(firstDate)
    val bottomHeaders =
        messagesMap.map { (date, messages) ->
            val messageData = messageDataForMessages(messages)
            val messageItems = messageData.map { generateMessageItem(it) }
            Section(MessageHeaderItem(date), messageItems)
        }
    this.adapter.addAll(bottomHeaders)

    binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
}

/**
 * A message shows an avatar when it is first, is a reply, or has a different sender than the one
 * before it. It shows its sent time when it is last or the next sender differs. With senders A, A,
 * B, the flags are avatar true, false, true and sent-at false, true, true.
 */
fun ChatFragment.messageDataForMessages(messages: List<Message>, range: IntRange = messages.indices) : MutableList<MessageData> {
    val messageData = ArrayList<MessageData>()
    for (i in range) {
        val message = messages[i]
        val senderId = message.sender?._id
        // Neighbour checks index the full list rather than the range, so messages just outside a
        // sub-range still affect the flags.
        val showAvatar = i == 0 || message.replyMessage != null || messages[i -1].sender?._id != senderId
        val showSentAt = i == messages.size - 1 || messages[i + 1].sender?._id != senderId
        val showingSentTime = message._id == this.messageIdShowingSentTime
        // users whose latest read message is this one
        val users = latestReadMessageIds.filter { (_, value) ->
            value == message._id
        }.map {
            // first throws if a key in latestReadMessageIds matches no member of the match, so
            // every reader must be a current member.
            MessageUser.fromUser(this.match.members.first { user -> user._id == it.key })
        }.toMutableList()
        messageData.add(MessageData(
            message,
            showAvatar,
            showSentAt,
            showingSentTime,
            users
        ))
    }
    return messageData
}

/**
 * Scans days in ascending order and returns the first match, giving the day's position and the
 * message's position within that day. It returns null when the id is not loaded.
 */
fun ChatFragment.indexPathForMessage(messageId: String) : IndexPath? {
    for ((sectionIndex, date) in groupedMessages.keys.withIndex()) {
        for ((itemIndex, message) in groupedMessages[date]!!.withIndex()) {
            if (message._id == messageId) {
                return IndexPath(sectionIndex, itemIndex)
            }
        }
    }
    return null
}

fun ChatFragment.messageItemForIndexPath(indexPath: IndexPath) : BaseMessageItem<*> {
    val headerGroup = adapter.getTopLevelGroup(indexPath.section) as Section
    // Item 0 of each Section is its MessageHeaderItem, so message positions are shifted by one.
    return headerGroup.getItem(indexPath.item + 1) as BaseMessageItem<*>
}

fun ChatFragment.messageItemForMessageId(messageId: String) : BaseMessageItem<*>? {
    val indexPath = indexPathForMessage(messageId) ?: return null
    return messageItemForIndexPath(indexPath)
}

fun ChatFragment.handleSendContent() {
    // Returns without sending when the trimmed text comes back null, and the field is cleared only
    // after a send.
    val content = binding.editText.text.toString().trimmedAndNullIfEmpty() ?: return
    sendMessage(Message(ObjectId.generate()).also {
        it.content = content
    })
    binding.editText.text.clear()
}

fun ChatFragment.sendMessage(message: Message) {
    println("chatFragment sendMessage")
    message.match = match._id
    // The current user must be set, because the !! throws otherwise.
    message.sender = MessageUser.fromUser(StateManager.user!!)
    message.createdAt = LocalDateTime.now()

    // add reply message data if we're replying
    replyMessageId?.let {
        // A reply is attached only if the target message is in allMessages. Either way, the reply
        // state below is cleared so the next message is not treated as a reply.
        allMessages.firstOrNull { message -> message._id == it }?.let {
            message.replyMessage = ReplyMessage.from(it)
        }
    }

    binding.replyArea.visibility = View.GONE
    replyMessageId = null

    // The message is not added to the adapter here. It is only passed to MatchesDataManager
    // together with the context.
    MatchesDataManager.sendMessage(requireContext(), message)
}

/**
 * Attachment items get a no-op bubble tap, availability items open the availability view, and text
 * items toggle their sent time. All item kinds then share the reaction, reply, long-press and
 * profile handlers.
 */
fun ChatFragment.generateMessageItem(data: MessageData) : BaseMessageItem<*> {
    return with(data.message) {
        if (attachment != null) {
            when (attachment!!.attachmentType) {
                AttachmentType.image -> ImageMessageItem(data)
                AttachmentType.gif -> GiphyMessageItem(data)
                AttachmentType.gifVideo -> GiphyVideoMessageItem(data)
            }.also { it.tapBubbleHandler = { } }
        } else if (data.message.isAvailability == true) {
            AvailabilityMessageItem(data).also { it.tapBubbleHandler = {
                handleShowAvailability()
            } }
        } else {
            // Only one message shows its sent time at a time. Tapping the one already showing
            // hides it. Tapping another shows it and hides the previous one, when that item is
            // still loaded.
            TextMessageItem(data).also {
                it.tapBubbleHandler = {
                    _id.let { id ->
                        this@generateMessageItem.messageIdShowingSentTime?.also { currentId ->
                            if (currentId == id) {
                                it.data.isShowingSentTime = false
                                it.notifyChanged()
                                this@generateMessageItem.messageIdShowingSentTime = null
                            } else {
                                it.data.isShowingSentTime = true
                                it.notifyChanged()
                                this@generateMessageItem.messageIdShowingSentTime = id

                                val item = messageItemForMessageId(currentId)
                                item?.data?.isShowingSentTime = false
                                item?.notifyChanged()
                            }
                        }
                            ?: run {
                                it.data.isShowingSentTime = true
                                it.notifyChanged()
                                this@generateMessageItem.messageIdShowingSentTime = id
                            }
                    }
                }
            }
        }.also { item ->
            item.tapReactionsIndicatorHandler = {
                reactions
                    ?.mapNotNull { r ->
                        this@generateMessageItem.match.members
                            .find { user -> user._id == r.user }
                            ?.let { ReactionListData(
                                MessageUser.fromUser(it),
                                r.reactions
                            ) }
                    }
                    ?.also {
                        // Reactions from users who are not members are dropped. When the message
                        // has no reactions list at all, no fragment is shown.
                        ReactionIndicatorFragment(it)
                            .also { fragment -> fragment.show(childFragmentManager, fragment.tag) }
                    }
            }

            item.tapReplyHandler = {
                replyMessage?._id?.let {
                    messageItemForMessageId(it)?.let {
                        // Nothing happens when the replied-to message is not loaded. Otherwise the
                        // list scrolls to it, and flash is scheduled through runOnUIThread with
                        // 300 after the scroll starts.
                        val adapterPosition = adapter.getAdapterPosition(it)
                        binding.recyclerView.smoothScrollToPosition(adapterPosition)
                        runOnUIThread(300) {
                            it.flash()
                        }
                    }
                }
            }

            item.longPressBubbleHandler = { view: View, cardRect: Rect ->

                binding.also {
                    // The overlay is shared, so each long press overwrites these callbacks, and
                    // they act on the most recently pressed message.
                    it.chatOverlayView.onReplyClicked = {
                        binding.replyArea.visibility = View.VISIBLE
                        binding.textViewReplyName.text = sender?.name?.first ?: "User"

                        binding.textViewReplyContent.text = label(false)

                        binding.viewOverlay.visibility = View.GONE
                        binding.chatOverlayView.hide()

                        replyMessageId = _id

                        binding.editText.activate()
                    }

                    val userId = StateManager.user!!._id
                    // Toggles a reaction: it sends a removal when the user already has this
                    // reaction on the message, and an addition otherwise. It reads reactions from
                    // item.data at selection time.
                    it.chatOverlayView.onReactionSelected = {
                        // currently selected is if the user has reacted to this message with this reaction
                        val currentlySelected = item.data.message.reactions
                            ?.firstOrNull { r -> r.user == userId }
                            ?.reactions?.contains(it) ?: false

                        val inputData = ReactionInputData(
                            userId,
                            _id,
                            matchId,
                            !currentlySelected,
                            it
                        )
                        MatchesDataManager.changeReactionData(requireContext(), inputData)
                        binding.viewOverlay.visibility = View.GONE
                        binding.chatOverlayView.hide()
                    }

                    it.chatOverlayView.setSelectedReactions(
                        reactions?.firstOrNull { r -> r.user == userId }?.reactions ?: emptyList())

                    // position the overlay above the bubble, or below it if there is no room above
                    val aboveY = cardRect.top + view.y - 4.toDp - binding.chatOverlayView.measuredHeight.toFloat()
                    // For example, with cardRect.top 20, view.y 100, 4.toDp giving 12 and an
                    // overlay height of 200, aboveY is -92. The overlay then goes below the bubble
                    // at cardRect.bottom + 112.
                    it.chatOverlayView.y = if (aboveY >= 0) aboveY else cardRect.bottom + view.y + 4.toDp

                    binding.chatOverlayView.show()
                    binding.viewOverlay.visibility = View.VISIBLE
                }
            }

            // Opens the sender's profile only if the sender is a member of the current match.
            item.tapProfileImageHandler = {
                val senderId = sender?._id
                this@generateMessageItem.match.members.firstOrNull { it._id == senderId }
                    ?.also { senderUser ->
                        pushFragment(
                            ChatFragmentDirections.userFromChat(senderUser)
                        )
                    }
            }
        }
    }
}

fun ChatFragment.reloadMessage(messageId: String) {
}
