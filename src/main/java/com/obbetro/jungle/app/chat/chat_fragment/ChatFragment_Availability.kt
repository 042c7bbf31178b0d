/*
 * Chat screen extension that opens the availability screen through navigation.
 */
package com.obbetro.jungle.app.chat.chat_fragment

fun ChatFragment.handleShowAvailability() {
    presentFragment(ChatFragmentDirections.availability())
}

fun ChatFragment.handleSendAvailability() {
}
