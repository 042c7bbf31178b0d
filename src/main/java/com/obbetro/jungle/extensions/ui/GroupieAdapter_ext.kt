package com.obbetro.jungle.extensions.ui

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter

fun GroupieAdapter.replace(position: Int, group: Group) {
    this.add(position, group)
    // The old group now follows the new one.
    removeGroupAtAdapterPosition(position + group.getItemCount())
}

/** Moves one item, as a drag does; update reports it as the move. */
fun GroupieAdapter.move(fromPosition: Int, toPosition: Int) {
    val items = (0 until itemCount).map { getItem(it) }.toMutableList()
    items.add(toPosition, items.removeAt(fromPosition))
    update(items)
}
