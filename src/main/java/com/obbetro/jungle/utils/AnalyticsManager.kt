package com.obbetro.jungle.utils

import android.content.Context
import com.obbetro.jungle.models.User

/**
 * Records analytics events plainly: no analytics service is used, each event is printed with the
 * signed-in user's id.
 */
object AnalyticsManager {
    enum class Event {
        ACTIVATE, ADD_PROFILE_IMAGE, ADD_PROMPT, ATTEMPT_SWIPE, BEGIN_ADDING_PROFILE_IMAGE,
        DELETE_ACCOUNT, EDIT_PROFILE_FIELD, EXPAND_USER_DETAILS, FIRST_OPEN, LAUNCH_APP, LOG_IN,
        LOG_OUT, OPEN_INVITE_LINK, REMOVE_PROFILE_IMAGE, REMOVE_PROMPT, SELECT_CONVERSATION_STARTER,
        SEND_MESSAGE, SHARE, SIGN_UP, TRIGGER_ERROR, VIEW_PAGE, VOTE
    }

    private var userId: String? = null

    /** Nothing to set up: there is no analytics service. */
    fun initialize(context: Context) {}

    fun setUser(user: User) {
        userId = user._id
    }

    fun logEvent(event: Event, params: Map<String, Any?>? = null) {
        println("analytics: $event ${params ?: ""} user=$userId")
    }
}
