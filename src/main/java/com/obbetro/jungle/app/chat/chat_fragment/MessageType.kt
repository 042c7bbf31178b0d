/*
 * Kinds of chat message content, from text and media to availability updates.
 */
package com.obbetro.jungle.app.chat.chat_fragment

enum class MessageType {
    content, image, gif, gifVideo, availability, other
}
