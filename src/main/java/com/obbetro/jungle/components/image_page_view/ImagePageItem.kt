/*
 * Places a ready-made ImageView, owned by ImagePageView, into a recycled ConstraintLayout row and
 * pins it to all four edges. bind clears the row, sizes it by position, moves the image view in
 * and then applies constraints. Because of this, the same image view can pass between rows as
 * Groupie rebinds them.
 */
package com.obbetro.jungle.components.image_page_view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemImagePageBinding
import com.obbetro.jungle.extensions.removeFromParent
import com.xwray.groupie.viewbinding.BindableItem

class ImagePageItem(
    val imageView: ImageView
) : BindableItem<ItemImagePageBinding>() {
    override fun initializeViewBinding(view: View): ItemImagePageBinding {
        return ItemImagePageBinding.bind(view)
    }

    override fun bind(binding: ItemImagePageBinding, position: Int) {
        // Drops whatever image view an earlier binding left in this recycled row.
        binding.root.removeAllViews()
        // A fresh id on each bind gives the constraint set a handle for the view, which
        // ImagePageView creates in code without one.
        imageView.id = View.generateViewId()
        val constraintSet = ConstraintSet()

        if (position == 0) {
            // This is the first image, which should take up the whole screen
            binding.root.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )

            imageView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            // Keeps params already set by the download callback, which carry the aspect ratio;
            // only an image that has not loaded yet gets full width and wrapped height.
            if (imageView.layoutParams == null) {
                imageView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            }

            binding.root.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // The image view may still sit in the row this item was bound to before.
        imageView.removeFromParent()
        binding.root.addView(imageView)
        // Cloning after addView makes the set include the image view, so the connects below and
        // applyTo act on it.
        constraintSet.clone(binding.root)

        constraintSet.connect(
            imageView.id,
            ConstraintSet.LEFT,
            binding.root.id,
            ConstraintSet.LEFT,
        )

        constraintSet.connect(
            imageView.id,
            ConstraintSet.RIGHT,
            binding.root.id,
            ConstraintSet.RIGHT,
        )

        constraintSet.connect(
            imageView.id,
            ConstraintSet.TOP,
            binding.root.id,
            ConstraintSet.TOP,
        )

        constraintSet.connect(
            imageView.id,
            ConstraintSet.BOTTOM,
            binding.root.id,
            ConstraintSet.BOTTOM,
        )

        constraintSet.applyTo(binding.root)
    }

    override fun getLayout(): Int {
        return R.layout.item_image_page
    }
}
