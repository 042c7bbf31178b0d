/*
 * Lets the user pick one entry of values from a list, each shown as an EnumItem in a
 * GroupieAdapter. The selection is held only as selectedIndex, whose setter moves the highlight,
 * while value maps between that index and values. A tap sets value and then calls
 * maybeCommitChanges.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.FragmentEnumEditBinding
import com.obbetro.jungle.models.VisualEnum
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.xwray.groupie.GroupieAdapter

open class EnumEditFragment<E>(val values: Array<E>): ValueEditFragment<E, FragmentEnumEditBinding>() where E: Enum<E>, E: VisualEnum {

  /**
   * The setter deselects the previous position before selecting the new one, so at most one item
   * is highlighted, and null just clears the highlight.
   */
  private var selectedIndex: Int? = null
  set(value) {
    field?.let{ prevValue ->
      setItemSelection(prevValue, false)
    }
    field = value
    value?.let{ currValue ->
      setItemSelection(currValue, true)
    }
  }

  private val adapter = GroupieAdapter()

  private fun setItemSelection(position: Int, isSelected: Boolean) {
    println("set item selection")
    (adapter.getItem(position) as EnumItem<*>).isSelected = isSelected
    adapter.notifyItemChanged(position)
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentEnumEditBinding {
    return FragmentEnumEditBinding.inflate(inflater, container, true)
  }

  override var value: E?
    get() {
    val index = selectedIndex ?: return null
    return values[index]
  }

    set(value) {
    selectedIndex = if (value == null) null else values. indexOf(value)
  }

  override fun setupOnViewCreated() {
    adapter.setOnItemClickListener { item, _ ->
      val position = adapter.getAdapterPosition(item)
      // The adapter position equals the index into values because the items are built from values
      // in the same order.
      value = values[position]
      maybeCommitChanges()
    }
    val items = values.map { EnumItem(it, false) }
    adapter.update(items)
    binding.recyclerView.let {
      it.layoutManager = LinearLayoutManager(context)
      it.adapter = adapter
      it.addItemDecoration(LinearLayoutDecoration(resources.getDimensionPixelSize(R.dimen.length_short)))
    }
  }
}
