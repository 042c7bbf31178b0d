// Stand-in for Groupie's Item (not served): one row of the list, a group of exactly itself.
package com.xwray.groupie

import android.view.View

abstract class Item<VH : GroupieViewHolder> : Group {
    internal var parentAdapter: GroupieAdapter? = null

    abstract fun getLayout(): Int
    abstract fun createViewHolder(itemView: View): VH
    abstract fun bind(viewHolder: VH, position: Int)
    open fun unbind(viewHolder: VH) {}

    /** Rebinds this item's row, if it is in an adapter. */
    fun notifyChanged() {
        val adapter = parentAdapter ?: return
        val position = adapter.getAdapterPosition(this)
        if (position >= 0) adapter.notifyItemChanged(position)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bindHolder(holder: GroupieViewHolder, position: Int) = bind(holder as VH, position)

    @Suppress("UNCHECKED_CAST")
    internal fun unbindHolder(holder: GroupieViewHolder) = unbind(holder as VH)

    override fun getItemCount() = 1
    override fun getItem(position: Int): Item<*> = if (position == 0) this else throw IndexOutOfBoundsException("Item has one position, not $position")
    override fun getPosition(item: Item<*>) = if (item === this) 0 else -1
}
