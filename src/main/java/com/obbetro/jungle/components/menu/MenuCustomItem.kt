/*
 * Hosts a caller-supplied View inside the item_menu_custom ConstraintLayout row: each bind empties
 * the row, moves contentView into it at full width and wrapped height, and pins its four edges to
 * the row with a ConstraintSet.
 */
package com.obbetro.jungle.components.menu

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMenuCustomBinding
import com.obbetro.jungle.extensions.removeFromParent
import com.xwray.groupie.viewbinding.BindableItem

class MenuCustomItem(private val contentView: View) : BindableItem<ItemMenuCustomBinding>() {
    override fun initializeViewBinding(view: View): ItemMenuCustomBinding {
        return ItemMenuCustomBinding.bind(view)
    }

    override fun bind(binding: ItemMenuCustomBinding, position: Int) {
        // Clears whatever an earlier bind left in this recycled row.
        binding.root.removeAllViews()
        // addView throws if contentView still has a parent, as when the item is bound into another
        // row, so it is detached first.
        contentView.removeFromParent()

        val set = ConstraintSet()

        // ConstraintSet.connect works by id, and a view without one has View.NO_ID, so a new id is
        // assigned on every bind.
        contentView.id = View.generateViewId()
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding.root.addView(contentView)
        // Cloned after addView so that the set includes contentView.
        set.clone(binding.root)
        set.connect(contentView.id, ConstraintSet.LEFT, binding.root.id, ConstraintSet.LEFT)
        set.connect(contentView.id, ConstraintSet.RIGHT, binding.root.id, ConstraintSet.RIGHT)
        set.connect(contentView.id, ConstraintSet.TOP, binding.root.id, ConstraintSet.TOP)
        set.connect(contentView.id, ConstraintSet.BOTTOM, binding.root.id, ConstraintSet.BOTTOM)
        set.applyTo(binding.root)
    }

    override fun getLayout(): Int {
        return R.layout.item_menu_custom
    }
}
