/*
 * Process-wide in-memory map of unsent chat box text per string key.
 */
package com.obbetro.jungle.app.chat.chat_fragment

object ChatFragmentCache {

    data class Data(
        val chatBoxMessage: String?,
    )

    var main = mutableMapOf<String, Data>()

}
