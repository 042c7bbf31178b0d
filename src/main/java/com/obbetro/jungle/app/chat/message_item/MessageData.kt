/*
 * Per-row state for a chat message: the message, grouping flags, sent-time toggle and readers.
 */
package com.obbetro.jungle.app.chat.message_item

import com.obbetro.jungle.models.Message
import com.obbetro.jungle.models.MessageUser

data class MessageData(
    var message: Message,
    val isTop: Boolean,
    var isBottom: Boolean,
    var isShowingSentTime: Boolean,
    val readUsers: MutableList<MessageUser>,
)
