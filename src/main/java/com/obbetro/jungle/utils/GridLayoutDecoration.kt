/*
 * Gives each grid cell left, right and top offsets derived from its adapter position and the
 * layout manager's current span count.
 */
package com.obbetro.jungle.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid's cells evenly: gaps between columns and rows, none on the outer edges.
 */
class GridLayoutDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val layoutManager: GridLayoutManager
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val column = position % spanCount

        // Example, spacing 10 over 3 columns: left/right are 0/7, 3/4 and 6/0, so each inner gap
        // sums to 10 despite integer division.
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        // The first spanCount positions form the top row and get no top gap.
        outRect.top = if (position < spanCount) 0 else verticalSpacing
    }
}
