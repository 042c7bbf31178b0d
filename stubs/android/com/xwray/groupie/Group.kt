// Stand-in for Groupie (not served): a group is a run of items in a flat list.
package com.xwray.groupie

interface Group {
    fun getItemCount(): Int
    fun getItem(position: Int): Item<*>
    fun getPosition(item: Item<*>): Int
}

/** The group holding the item at a flat position, and the item's position within that group. */
internal fun List<Group>.groupAt(position: Int): Pair<Group, Int> {
    var offset = position
    for (group in this) {
        if (offset < group.getItemCount()) return group to offset
        offset -= group.getItemCount()
    }
    throw IndexOutOfBoundsException("Wanted item at $position but there are only ${sumOf { it.getItemCount() }} items")
}

internal fun List<Group>.itemAt(position: Int) = groupAt(position).let { (group, offset) -> group.getItem(offset) }

internal fun List<Group>.positionOf(item: Item<*>): Int {
    var offset = 0
    for (group in this) {
        val position = group.getPosition(item)
        if (position >= 0) return offset + position
        offset += group.getItemCount()
    }
    return -1
}
