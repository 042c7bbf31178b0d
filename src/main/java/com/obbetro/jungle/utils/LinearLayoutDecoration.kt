package com.obbetro.jungle.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutDecoration(
    private val spacing: Int,
    private val orientation: Int = RecyclerView.VERTICAL,
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val isVertical = orientation == RecyclerView.VERTICAL

        // Check if item is first or last in the layout
        val position = parent.getChildAdapterPosition(view)
        val isFirst = position == 0
        val isLast = position == state.itemCount - 1

        // Each item gets total offset spacing*(n-1)/n; a middle item's top part is
        // spacing*position/n, so every gap is spacing (less what truncation drops). For example,
        // spacing 10 and 3 items give 6.67, truncated to 6, and the middle top 3. The first item
        // gets bottom 6, the middle 3+3, the last top 6, so each gap is 9.
        val totalSpacingSubtracted = (spacing * (state.itemCount - 1)).toDouble() / state.itemCount
        val calculatedSpacing = totalSpacingSubtracted.toInt()
        val defaultSpacing = spacing * position / state.itemCount

        if (isVertical) {
            // With a single item, isFirst decides the top and isLast the bottom, so both are 0.
            outRect.top = when {
                isFirst -> 0
                isLast -> calculatedSpacing
                else -> defaultSpacing
            }
            outRect.bottom = when {
                isLast -> 0
                isFirst -> calculatedSpacing
                else -> calculatedSpacing - defaultSpacing
            }
        } else {
            outRect.left = when {
                isFirst -> 0
                isLast -> calculatedSpacing
                else -> defaultSpacing
            }
            outRect.right = when {
                isLast -> 0
                isFirst -> calculatedSpacing
                else -> calculatedSpacing - defaultSpacing
            }
        }
    }
}
