/*
 * Supplies SwipeView with its page count, pages by position, and an optional empty-view layout.
 */
package com.obbetro.jungle.components.swipe_view

interface SwipeViewDataSource {

    fun numberOfPages(): Int

    fun swipeViewPage(swipeView: SwipeView, index: Int): SwipeViewPage

    fun emptyViewResId(): Int? {
        return null
    }
}
