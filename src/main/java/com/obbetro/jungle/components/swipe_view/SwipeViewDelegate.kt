package com.obbetro.jungle.components.swipe_view

import com.obbetro.jungle.enums.HorizontalDirection

/**
 * Receives SwipeView callbacks: it may veto swipes, hears about finished ones, and is asked for
 * more pages.
 */
interface SwipeViewDelegate {

    fun swipeViewDidRequestMorePages()

    fun swipeViewShouldSwipeOnPage(swipeView: SwipeView, index: Int, direction: HorizontalDirection): Boolean

    fun swipeViewDidSwipeOnPage(swipeView: SwipeView, index: Int, direction: HorizontalDirection)
}
