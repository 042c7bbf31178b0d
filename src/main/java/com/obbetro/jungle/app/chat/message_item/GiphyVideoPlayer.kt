/*
 * One GPHVideoPlayer, created on first use and shared by the Giphy video rows.
 */
package com.obbetro.jungle.app.chat.message_item

import com.giphy.sdk.ui.views.GPHVideoPlayer

object GiphyVideoPlayer {
    val shared = GPHVideoPlayer(
        null,
        true
    )
}
