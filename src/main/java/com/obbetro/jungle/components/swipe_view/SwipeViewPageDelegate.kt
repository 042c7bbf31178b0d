/*
 * Callbacks a SwipeViewPage sends during a drag: the veto on a far release, each move offset, the
 * spring-back with its duration, the swipe and the final removal.
 */
package com.obbetro.jungle.components.swipe_view

import com.obbetro.jungle.enums.Direction
import com.obbetro.jungle.enums.HorizontalDirection

interface SwipeViewPageDelegate {
    fun swipePageShouldSwipe(swipePage: SwipeViewPage, direction: HorizontalDirection): Boolean

    fun swipePageDidSwipe(swipePage: SwipeViewPage, direction: HorizontalDirection)

    fun swipePageDidMove(swipePage: SwipeViewPage, offset: Float)

    fun swipePageWillReset(swipePage: SwipeViewPage, duration: Long)

    fun swipePageWillDismiss(swipePage: SwipeViewPage, direction: Direction)
}
