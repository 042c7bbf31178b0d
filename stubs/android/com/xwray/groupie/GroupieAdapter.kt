// Stand-in for Groupie's adapter (not served): a RecyclerView adapter over a list of groups,
// flattened into their items; an item's layout is its view type.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}

open class GroupieAdapter : RecyclerView.Adapter<GroupieViewHolder>() {
    private val groups = ArrayList<Group>()
    private var onItemClickListener: OnItemClickListener? = null
    private var lastItemForViewType: Item<*>? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun update(newGroups: Collection<Group>) {
        groups.forEach { setAdapter(it, null) }
        groups.clear()
        groups.addAll(newGroups)
        groups.forEach { setAdapter(it, this) }
        // Groupie's update compares old and new items with DiffUtil and sends fine-grained
        // changes, but this stub redraws everything, so item animations and reuse of unchanged
        // views are lost.
        notifyDataSetChanged()
    }

    fun add(group: Group) = add(groups.size, group)

    fun add(index: Int, group: Group) {
        val start = groups.subList(0, index).sumOf { it.getItemCount() }
        groups.add(index, group)
        setAdapter(group, this)
        notifyItemRangeInserted(start, group.getItemCount())
    }

    fun addAll(newGroups: Collection<Group>) {
        val start = itemCount
        groups.addAll(newGroups)
        newGroups.forEach { setAdapter(it, this) }
        notifyItemRangeInserted(start, newGroups.sumOf { it.getItemCount() })
    }

    fun remove(group: Group) {
        val index = groups.indexOf(group)
        if (index < 0) return
        val start = groups.subList(0, index).sumOf { it.getItemCount() }
        groups.removeAt(index)
        setAdapter(group, null)
        notifyItemRangeRemoved(start, group.getItemCount())
    }

    fun removeGroupAtAdapterPosition(position: Int) = remove(groups.groupAt(position).first)

    fun getTopLevelGroup(position: Int): Group = groups[position]

    fun getItem(position: Int): Item<*> = groups.itemAt(position)

    fun getAdapterPosition(item: Item<*>) = groups.positionOf(item)

    override fun getItemCount() = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        lastItemForViewType = item
        return item.getLayout()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupieViewHolder {
        val item = lastItemForViewType?.takeIf { it.getLayout() == viewType }
            ?: (0 until itemCount).map { getItem(it) }.first { it.getLayout() == viewType }
        return item.createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun onBindViewHolder(holder: GroupieViewHolder, position: Int) {
        val item = getItem(position)
        holder.boundItem = item
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener { view ->
                holder.boundItem?.let { onItemClickListener?.onItemClick(it, view) }
            }
        }
        item.bindHolder(holder, position)
    }

    override fun onViewRecycled(holder: GroupieViewHolder) {
        holder.boundItem?.unbindHolder(holder)
        holder.boundItem = null
    }

    private fun setAdapter(group: Group, adapter: GroupieAdapter?) {
        for (position in 0 until group.getItemCount()) group.getItem(position).parentAdapter = adapter
    }
}
