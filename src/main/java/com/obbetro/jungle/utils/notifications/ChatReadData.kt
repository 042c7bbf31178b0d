/*
 * Push payload recording which user read a match's chat, and when.
 */
package com.obbetro.jungle.utils.notifications

import java.time.LocalDateTime

data class ChatReadData(val match: String, val user: String, val readAt: LocalDateTime)
