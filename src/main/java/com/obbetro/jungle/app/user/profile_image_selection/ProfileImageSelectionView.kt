/*
 * Shows the current user's profile photos as a three-column grid of at least six slots, with
 * stored images first and empty slots padded after them. The data list and the GroupieAdapter
 * items are kept in the same order, and every drag, replacement and removal changes both, so a
 * position names the same slot in each. Long-press drag reorders only filled slots. Tapping a slot
 * either opens the image picker or shows a replace/remove menu. All fragment calls go through
 * fragmentRef, which the owner must set before taps have any effect.
 */
package com.obbetro.jungle.app.user.profile_image_selection

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obbetro.jungle.R
import com.obbetro.jungle.app.user.ProfileEditFragment
import com.obbetro.jungle.extensions.ui.move
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.GridLayoutDecoration
import com.obbetro.jungle.utils.StateManager
import com.xwray.groupie.GroupieAdapter
import java.lang.ref.WeakReference
import kotlin.math.min

class ProfileImageSelectionView(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var fragment: ProfileEditFragment? = null
    var fragmentRef: WeakReference<ProfileEditFragment>? = null
    private val gAdapter = GroupieAdapter()
    /**
     * One entry per grid slot, in adapter order. Filled entries always sit before empty ones, and
     * imageCount and the position checks below rely on that.
     */
    var data: MutableList<ProfileImageSelectionData> = mutableListOf()
    /**
     * These are the names the user had when the view was built; data is reordered and edited
     * later, but this list stays as it was.
     */
    var initialImageNames: List<String> = listOf()

    init {
        // setup
        this.adapter = gAdapter
        val manager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        layoutManager = manager

        // set padding/spacing
        val length = resources.getDimensionPixelOffset(R.dimen.length_medium)
        val spacing = resources.getDimensionPixelOffset(R.dimen.length_short)
        setPadding(length, length, length, length)
        val decoration = GridLayoutDecoration(spacing, spacing, manager)
        this.addItemDecoration(decoration)

        // setup data
        val user = StateManager.user!!
        // StateManager.user is dereferenced with !!, so the view may only be inflated while a user
        // is set.
        val initialImageNames = user.photos
        this.initialImageNames = initialImageNames
        val data =
            initialImageNames.map { ProfileImageSelectionData(null, it) }.toMutableList()
        // Pads to six slots: two photos give two named slots plus four empty ones, while more than
        // six photos are kept without padding.
        while (data.size < 6) {
            data.add(emptyData())
        }

        // set gesture manager
        val callback = object : ItemTouchHelper.Callback() {
            // Because filled slots come first, any position below imageCount is a filled slot.
            // Swipe flags stay zero.
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // cant move empty items
                val dragFlags =
                    if (viewHolder.absoluteAdapterPosition < imageCount()) ItemTouchHelper.UP or
                            ItemTouchHelper.DOWN or
                            ItemTouchHelper.LEFT or
                            ItemTouchHelper.RIGHT
                    else 0
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // attempt to move item and return if successful or not
                val fromPosition = viewHolder.absoluteAdapterPosition
                val toPosition = target.absoluteAdapterPosition
                println("fromPosition: $fromPosition")
                println("toPosition: $toPosition")
                // A holder that is no longer bound reports a negative adapter position, so such a
                // move is refused.
                if (fromPosition < 0) {
                    return false
                }
                // Dropping onto an empty slot is refused, which keeps filled slots ahead of empty
                // ones.
                if (toPosition >= imageCount()) {
                    return false
                }
                // Remove-then-insert shifts the slots in between, so moving 0 to 2 in [A,B,C]
                // gives [B,C,A].
                val imageData = this@ProfileImageSelectionView.data[fromPosition]
                this@ProfileImageSelectionView.data.removeAt(fromPosition)
                this@ProfileImageSelectionView.data.add(toPosition, imageData)
                // The adapter's items are reordered the same way.
                gAdapter.move(fromPosition, toPosition)

                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(this)

        // construct items
        this.data = data
        val items = data.map { ProfileImageSelectionItem(it) }
        gAdapter.update(items)

        // item click listener
        gAdapter.setOnItemClickListener { item, _ ->
            val position = gAdapter.getAdapterPosition(item)
            // An empty slot, or any slot while at most two images exist, goes straight to the
            // picker. The remove option is skipped there, since removeItem would refuse it anyway.
            if (position >= imageCount() || imageCount() < 3) {
                replaceItem(position)
            } else {
                getFragment()?.showBottomMenu(R.menu.profile_image_selection) {
                    when (it) {
                        R.id.mpis_new -> {
                            replaceItem(position)
                        }
                        R.id.mpis_remove -> {
                            removeItem(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts filled slots. Since they come first, the count is also the index of the first empty
     * slot.
     */
    private fun imageCount(): Int {
        return data.count { it.imageName != null || it.image != null }
    }

    private fun getFragment(): ProfileEditFragment? {
        return fragmentRef?.get()
    }

    private fun emptyData(): ProfileImageSelectionData {
        return ProfileImageSelectionData(null, null)
    }

    /**
     * The position is clamped to imageCount, so tapping any empty slot fills the first empty one:
     * tapping slot 5 with 3 images fills slot 3.
     */
    fun replaceItem(proposedPosition: Int) {
        val position = min(proposedPosition, imageCount())

        AnalyticsManager.logEvent(AnalyticsManager.Event.BEGIN_ADDING_PROFILE_IMAGE)
        // The adapter item is looked up when the picker returns. The new data has no name, so bind
        // shows the picked bitmap.
        getFragment()?.startImagePicker {
            val item = gAdapter.getItem(position) as ProfileImageSelectionItem
            val data = ProfileImageSelectionData(it, null)
            this.data[position] = data
            item.data = data
            gAdapter.notifyItemChanged(position)
            AnalyticsManager.logEvent(AnalyticsManager.Event.ADD_PROFILE_IMAGE)
        }
    }

    fun removeItem(position: Int) {
        // if not item, ignore
        if (position > imageCount() - 1) {
            return
        }

        // cant have fewer than 2 images
        if (imageCount() <= 2) {
            getFragment()?.showErrorMessage("Can't have fewer than 2 images")
            return
        }

        // remove image
        AnalyticsManager.logEvent(AnalyticsManager.Event.REMOVE_PROFILE_IMAGE)
        // The slot is deleted and an empty one appended in both adapter and data, keeping the
        // count and order: removing slot 1 of [A,B,C,_,_,_] leaves [A,C,_,_,_,_].
        gAdapter.removeGroupAtAdapterPosition(position)
        gAdapter.add(ProfileImageSelectionItem(emptyData()))
        data.removeAt(position)
        data.add(emptyData())
    }
}
