/*
 * Event values posted on the EventBus, such as NEW_MATCH after a new-match push.
 */
package com.obbetro.jungle.utils.notifications

enum class EventName
{
    RELOAD_GROUPS, APP_ENTERED_FOREGROUND, APP_ENTERED_BACKGROUND, NEW_MATCH
}
