package com.obbetro.jungle.utils

import android.content.Context
import com.obbetro.jungle.models.User

/**
 * Records analytics events plainly: no analytics service is used. Events are printed and kept in
 * memory for this process.
 */
object AnalyticsManager {
    enum class Event {
        ACTIVATE, ADD_PROFILE_IMAGE, ADD_PROMPT, ATTEMPT_SWIPE, BEGIN_ADDING_PROFILE_IMAGE,
        DELETE_ACCOUNT, EDIT_PROFILE_FIELD, EXPAND_USER_DETAILS, FIRST_OPEN, LAUNCH_APP, LOG_IN,
        LOG_OUT, OPEN_INVITE_LINK, REMOVE_PROFILE_IMAGE, REMOVE_PROMPT, SELECT_CONVERSATION_STARTER,
        SEND_MESSAGE, SHARE, SIGN_UP, TRIGGER_ERROR, VIEW_PAGE, VOTE
    }

    val events = mutableListOf<Pair<Event, Map<String, Any?>?>>()
    var userId: String? = null
        private set

    fun initialize(context: Context) {
        events.clear()
    }

    fun setUser(user: User) {
        userId = user._id
    }

    fun logEvent(event: Event, params: Map<String, Any?>? = null) {
        events.add(event to params)
        println("analytics: $event ${params ?: ""}")
    }
}
