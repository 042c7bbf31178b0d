/*
 * Holds a single event kind, signalling that the selected group changed.
 */
package com.obbetro.jungle.enums

enum class EventType {
    SELECTING_GROUP_DID_CHANGE
}
