// Stand-in for Groupie's Section (not served): a header followed by its child groups.
package com.xwray.groupie

open class Section(header: Group?, children: Collection<Group>) : Group {
    private val groups = listOfNotNull(header) + children

    override fun getItemCount() = groups.sumOf { it.getItemCount() }
    override fun getItem(position: Int) = groups.itemAt(position)
    override fun getPosition(item: Item<*>) = groups.positionOf(item)
}
