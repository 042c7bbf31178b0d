/*
 * Shows the user's profile photos as a three-column grid of slots that can be reordered by
 * long-press drag, refilled through the fragment's image picker, or removed. The data list and the
 * adapter's ProfileImageSelectionItems are kept in step by position: each edit changes the entry
 * in data and the item's data at the same index, then notifies the adapter. Filled slots (a name
 * or a bitmap) stay ahead of empty ones, so imageCount() is also the index of the first empty
 * slot. Menus, the picker and error messages go through fragment and do nothing while it is null.
 */
package com.obbetro.jungle.components.profile_image_selection

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.app.user.profile_image_selection.ProfileImageSelectionData
import com.obbetro.jungle.utils.GridLayoutDecoration
import com.obbetro.jungle.utils.StateManager
import com.xwray.groupie.GroupieAdapter
import kotlin.math.min

class ProfileImageSelectionView(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    var fragment: BaseFragment<*>? = null
    private val gAdapter = GroupieAdapter()

    var data = mutableListOf<ProfileImageSelectionData>()

    /**
     * Holds the user's photo names as read at construction. Later edits change data, not this
     * list.
     */
    var initialImageNames = listOf<String>()

    init {

        this.adapter = gAdapter
        val lm = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        this.layoutManager = lm
        val spaceOutside = resources.getDimensionPixelOffset(R.dimen.length_medium)
        val spaceInside = resources.getDimensionPixelOffset(R.dimen.length_short)
        this.setPadding(spaceOutside, spaceOutside, spaceOutside, spaceOutside)
        addItemDecoration(GridLayoutDecoration(spaceInside, spaceInside, lm))

        // Throws if no user is in StateManager when the view is created.
        val user = StateManager.user!!

        initialImageNames = user.photos
        // Example: a user with 4 photos gets 4 named entries plus 2 empty ones. With six or more
        // photos, every name is kept and no empty entry is added.
        val dataList = initialImageNames.map {
            ProfileImageSelectionData(null, it)
        }.toMutableList()
        // Fill the remaining slots so the grid always shows six cells
        while (dataList.size < 6) {
            dataList += emptyData()
        }
        val callback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: ViewHolder
            ): Int {
                // Only filled cells can be picked up. With 3 images, positions 0 to 2 get all four
                // drag directions and positions 3 to 5 get no flags.
                val dragFlags = if (viewHolder.absoluteAdapterPosition < imageCount()) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                } else 0
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                source: ViewHolder,
                target: ViewHolder,
            ): Boolean {
                val sourcePosition = source.absoluteAdapterPosition
                val targetPosition = target.absoluteAdapterPosition

                // Refusing a drop onto an empty slot keeps the images contiguous at the front.
                if (targetPosition >= imageCount()) {
                    return false
                }
                val targetItem = gAdapter.getItem(targetPosition) as ProfileImageSelectionItem
                val sourceItem = gAdapter.getItem(sourcePosition) as ProfileImageSelectionItem
                // Swaps the two items' data, and their entries in data, instead of moving the items,
                // so both cells rebind in place.
                val temp = sourceItem.data
                sourceItem.data = targetItem.data
                targetItem.data = temp
                // Swapping data at the same indices keeps it matching the adapter items.
                // replaceItem and removeItem index both by the same position.
                java.util.Collections.swap(data, sourcePosition, targetPosition)
                gAdapter.notifyItemChanged(targetPosition)
                gAdapter.notifyItemChanged(sourcePosition)
                return true
            }

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(this)

        data = dataList
        gAdapter.update(data.map { ProfileImageSelectionItem(it) })
        gAdapter.setOnItemClickListener { item, view ->
            val position = gAdapter.getAdapterPosition(item)
            // With three or more images, tapping a filled cell offers a menu to replace or remove
            // it. With only two images, or on an empty cell, the tap goes straight to the picker,
            // so the image count cannot drop below two from here.
            if (position < imageCount() && imageCount() > 2) {
                fragment?.showBottomMenu(R.menu.profile_image_selection) {
                    when (it) {
                        R.id.mpis_new -> replaceItem(position)
                        R.id.mpis_remove -> removeItem(position)
                    }
                }
            } else {
                replaceItem(position)
            }

        }
    }

    /**
     * Counts filled slots, either a stored name or a picked bitmap.
     */
    private fun imageCount() = data.count { it.imageName != null || it.image != null }

    private fun emptyData() = ProfileImageSelectionData(null, null)

    internal fun replaceItem(proposedPosition: Int) {
        // Clamping sends a tap on any empty cell to the first empty slot. Example: with 3 images,
        // tapping position 5 fills position 3. The position is fixed before the picker opens and
        // is used when the bitmap arrives.
        val position = min(proposedPosition, imageCount())
        fragment?.startImagePicker { bitmap ->
            val profileImageSelectionItem = (gAdapter.getItem(position) as ProfileImageSelectionItem)
            val newData = ProfileImageSelectionData(bitmap, null)
            data[position] = newData
            profileImageSelectionItem.data = newData
            gAdapter.notifyItemChanged(position)
        }
    }

    internal fun removeItem(position: Int) {
        // Taps on empty cells are ignored, and at least two images must remain.
        if (position > imageCount() - 1) return
        if (imageCount() <= 2) {
            fragment?.showErrorMessage("Can't have fewer than 2 images")
            return
        }
        val profileImageSelectionItem = (gAdapter.getItem(position) as ProfileImageSelectionItem)
        val newData = emptyData()
        // The emptied cell moves to the end, so the images stay ahead of the empty cells.
        data.removeAt(position)
        data += newData
        profileImageSelectionItem.data = newData
        // Removing and re-adding the same item moves it to the adapter's end, which mirrors
        // removeAt plus append on data. Example: removing position 1 of 4 images shifts the images
        // at 2 and 3 to 1 and 2, and the emptied cell becomes the last one.
        gAdapter.remove(profileImageSelectionItem)
        gAdapter.add(profileImageSelectionItem)
    }
}
