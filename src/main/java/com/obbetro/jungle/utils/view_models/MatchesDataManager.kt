/*
 * Keeps one shared in-memory list of matches and their messages, fills it from paged server
 * requests, and announces each change through LiveData events wrapped in Event. Outgoing actions
 * (sending, interest, reactions, reading) enqueue an API call and then apply the same change
 * locally through the matching public on... method, which can also be called on its own. The list
 * keeps the most recently active match first. Paging offsets come from the current sizes of the
 * match and message lists, and flags stop paging once the server's total count is reached.
 */
package com.obbetro.jungle.utils.view_models

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obbetro.jungle.app.chat.chat_fragment.MessageType
import com.obbetro.jungle.models.AttachmentType
import com.obbetro.jungle.models.Match
import com.obbetro.jungle.models.Message
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.api.API
import com.obbetro.jungle.utils.api.DataCallback
import com.obbetro.jungle.utils.api.NoDataCallback
import com.obbetro.jungle.utils.api.v1.Matches.V1_M_MessagesService
import com.obbetro.jungle.utils.api.v1.V1_MatchesService
import com.obbetro.jungle.utils.notifications.ChangeMatchInterestData
import com.obbetro.jungle.utils.notifications.ChatReadData
import com.obbetro.jungle.utils.notifications.ReactionInputData
import java.time.LocalDateTime

object MatchesDataManager{
    data class LoadedMessages(val messages: List<Message>, val matchId: String)
    /**
     * oldIndex is the match's position before it is moved to the front.
     */
    data class MessageAdded(val message: Message, val oldIndex: Int)

    /**
     * Only assigning a whole new list fires matchesUpdated; in-place changes such as add or
     * removeAt do not, so those paths post their own events.
     */
    var matches = mutableListOf<Match>()
        set(value) {
            field = value
            matchesUpdated.value = Event(value)
        }

    val matchesUpdated = MutableLiveData<Event<List<Match>>>()
    val matchesAdded = MutableLiveData<Event<List<Match>>>()

    val matchPrepended = MutableLiveData<Event<Match>>()

    val messagesPrepended = MutableLiveData<Event<LoadedMessages>>()

    val messageAdded = MutableLiveData<Event<MessageAdded>>()
    fun onMessageAdded(message: Message) {
        println("onMessageAdded")
        val match = message.match
        if (match == null) return
        // A message for a match that is not loaded is dropped without any event.
        val matchIndex = matches.indexOfFirst { it._id == match }
        if (matchIndex == -1) {
            return
        }
        if (matches[matchIndex].messages != null) {
            matches[matchIndex].messages!!.add(message)
        } else {
            matches[matchIndex].messages = mutableListOf(message)
        }
        // The event is posted before the move, so observers see the old index. For example, a
        // message for the match at index 3 reports oldIndex 3, then that match goes to index 0 and
        // those at 0 to 2 shift down by one.
        messageAdded.value = Event(MessageAdded(message, matchIndex))
        // the match with the newest message moves to the top
        val movedMatch = matches.removeAt(matchIndex)
        matches.add(0, movedMatch)
    }

    fun sendMessage(context: Context, message: Message) {
        println("matchesDataManager sendMessage")
        val matchId = message.match
        if (matchId == null) {
            return
        }
        // The request is not awaited: the message is added locally right away, whatever the server
        // answers.
        API.V1.matches.messagesService.createMessage(matchId, message).enqueue(NoDataCallback(context, {

        }))
        onMessageAdded(message)
        // This type is only used for analytics. An attachment decides it first; otherwise non-null
        // content wins over availability, and a null isAvailability counts as false.
        val messageType = message.attachment?.let {
            when (it.attachmentType) {
                AttachmentType.image -> MessageType.image
                AttachmentType.gif -> MessageType.gif
                AttachmentType.gifVideo -> MessageType.gifVideo
            }
        } ?: run {
            val isContent = message.content != null
            val isAvailability = message.isAvailability ?: false
            
            if(isContent) {
                MessageType.content
            } else if(isAvailability) {
                MessageType.availability
            } else {
                MessageType.other
            }
        }
        AnalyticsManager.logEvent(AnalyticsManager.Event.SEND_MESSAGE, mapOf(
            "matchId" to matchId,
            "messageType" to messageType.name,
            "contentLength" to (message.content?.length ?: 0),
            "replyMessageId" to message.replyMessage?._id
        ))
    }
    /**
     * A new match goes to the front, the same place a match takes when it gets a new message.
     */
    fun onMatchAdded(match: Match) {
        matches.add(0, match)
        matchPrepended.value = Event(match)
    }

    val matchInterestDataChange = MutableLiveData<Event<ChangeMatchInterestData>>()
    fun changeMatchInterest(context: Context, data: ChangeMatchInterestData) {
        API.V1.matchesService.changeInterest(data.match, V1_MatchesService.ChangeInterestBody(data.isAddition)).enqueue(
            NoDataCallback(context, {

            }))
        // Local state changes right away, without waiting for the request to finish.
        onMatchInterestChanged(data)
    }
    fun onMatchInterestChanged(data: ChangeMatchInterestData) {
        val match = matches.firstOrNull { it._id == data.match } ?: return
        if (data.isAddition) {
            // If interestedUsers is null nothing changes, but the event below still fires.
            match.interestedUsers?.add(data.user)
        } else {
            match.interestedUsers?.remove(data.user)
        }

        matchInterestDataChange.value = Event(data)
    }

    val messageReaction = MutableLiveData<Event<ReactionInputData>>()
    fun changeReactionData(context: Context, data: ReactionInputData) {
        if (data.isAddition) {
            API.V1.matches.messagesService.reactToMessage(V1_M_MessagesService.ReactionBody(data.reaction), data.matchId, data.messageId).enqueue(
                NoDataCallback(context))
        } else {
            API.V1.matches.messagesService.unreactToMessage(V1_M_MessagesService.ReactionBody(data.reaction), data.matchId, data.messageId).enqueue(
                NoDataCallback(context))
        }

        onReactionDataChanged(data)
    }

    fun onReactionDataChanged(data: ReactionInputData) {
        val match = matches.firstOrNull { it._id == data.matchId }
        // Returns without an event if the match or the message is not loaded.
        val message = match?.messages?.firstOrNull { it._id == data.messageId } ?: return

        if (data.isAddition) {
            message.addReaction(data.userId, data.reaction)
        } else {
            message.removeReaction(data.userId, data.reaction)
        }

        messageReaction.value = Event(data)
    }

    val matchRead = MutableLiveData<Event<ChatReadData>>()
    fun readMatch(context: Context, matchId: String) {
        API.V1.matchesService.readMatchChat(matchId).enqueue(NoDataCallback(context))
        // Throws if StateManager.user is null.
        onMatchRead(ChatReadData(matchId, StateManager.user!!._id, LocalDateTime.now()))
    }
    fun onMatchRead(data: ChatReadData) {
        val match = matches.firstOrNull { it._id == data.match } ?: return

        // Uses a fresh timestamp here rather than the one carried in data.
        match.read(data.user, LocalDateTime.now())

        matchRead.value = Event(data)
    }

    /**
     * A missing key means older messages may still exist for that match.
     */
    private val shouldLoadOlderMessagesForMatch: MutableMap<String, Boolean> = mutableMapOf()
    fun loadOlderMessagesOfMatch(
        context: Context,
        matchId: String
    ) {
        val shouldLoadOlder = shouldLoadOlderMessagesForMatch[matchId] ?: true
        val matchIndex = matches.indexOfFirst { it._id == matchId }
        if (matchIndex == -1) return

        if (matches[matchIndex].messages == null) {
            matches[matchIndex].messages = mutableListOf()
        }
        // The count of loaded messages is the server offset. For example, with 40 loaded the next
        // page starts at 40. Messages added locally also raise this count.
        val currentCount = matches[matchIndex].messages!!.size
        if (shouldLoadOlder) {
            API.V1.matches.messagesService.getMessages(
                matchId,
                API.requestSize,
                currentCount
            ).enqueue(DataCallback(context, { messages ->
                // Found again by id: a new message or match may have moved it, or a refresh replaced
                // the list, while the page was loading.
                val match = matches.firstOrNull { it._id == matchId } ?: return@DataCallback
                match.messages!!.addAll(0, messages.models)
                // For example, with a server count of 95, 40 loaded plus a page of 20 gives 60 <
                // 95, so paging continues; once 95 are loaded it stops.
                shouldLoadOlderMessagesForMatch[matchId] = match.messages!!.size < messages.count
                messagesPrepended.value = Event(LoadedMessages(messages.models, matchId))
            }))
        } else {
            // An empty event still tells observers that the load attempt is finished.
            messagesPrepended.value = Event(LoadedMessages(listOf(), matchId))
        }
    }

    fun updateMatches(
        context: Context?
    ) {
        // Always fetches the first page at offset 0 and replaces the whole list, which fires
        // matchesUpdated through the setter.
        API.V1.matchesService.getMatches(API.requestSize, 0).enqueue(DataCallback(context, { newMatches ->
            matches = newMatches.models.toMutableList()

            // A refresh re-enables paging if the server reports more matches than one page holds.
            shouldLoadOlderMatches = matches.size < newMatches.count
        }))
    }

    /**
     * Starts true so the first older-matches request is allowed.
     */
    private var shouldLoadOlderMatches = true
    fun loadOlderMatches(
        context: Context
    ) {
        if (shouldLoadOlderMatches) {
            // The offset is the current list size, so matches prepended locally move the next
            // page's starting point.
            API.V1.matchesService.getMatches(API.requestSize, matches.size).enqueue(DataCallback(context, { newMatches ->
                matches.addAll(newMatches.models)

                shouldLoadOlderMatches = matches.size < newMatches.count
                matchesAdded.value = Event(newMatches.models)
            }))
        } else {
            // When nothing is left to load, an empty list is still posted so observers can stop
            // waiting.
            matchesAdded.value = Event(emptyList())
        }
    }
}
