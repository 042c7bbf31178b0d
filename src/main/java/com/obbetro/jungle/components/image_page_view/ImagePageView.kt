/*
 * Shows a vertical list of remote images: the first fills the view and later ones run full width
 * at their own aspect ratio. setImageLocations makes one ImageView per location and starts its
 * download. It wraps each view in an ImagePageItem and hands the items to the Groupie adapter set
 * up in init.
 */
package com.obbetro.jungle.components.image_page_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.databinding.ViewImagePageBinding
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.xwray.groupie.GroupieAdapter

class ImagePageView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    val binding = ViewImagePageBinding.inflate(LayoutInflater.from(context), this, true)
    private val gAdapter = GroupieAdapter()

    init {
        binding.recyclerView.apply {
            adapter = gAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    fun setImageLocations(imageLocations: List<ImageLocation>) {
        // Create an array of image views for each location
        // and download the images into them

        val imagePageItems = imageLocations.mapIndexed { index, imageLocation ->
            val imageView = ImageView(this.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Only later images adjust their bounds to the picture; the first keeps its center
            // crop so it can fill the screen.
            imageView.adjustViewBounds = index > 0
            ImageManager.downloadImageToView(
                imageLocation,
                imageView,
                onSuccess = {
                    // Image is loaded, we can now adjust the image view to fit it (only for index > 0)
                    val ratio = it.intrinsicWidth.toDouble() / it.intrinsicHeight.toDouble()

                    imageView.layoutParams = if (index == 0) {
                        ConstraintLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        )
                    } else {
                        // For a 1200x800 image the ratio is 1.5. Width MATCH_PARENT and height 0
                        // let ConstraintLayout take the height from the ratio, so a 1080px-wide
                        // row becomes 720px tall.
                        ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                            dimensionRatio = ratio.toString()
                        }
                    }
                },
            )

            imageView
        }.map { ImagePageItem(it) }

        // update replaces the adapter's list with these items, so a second call swaps in the new
        // set of images.
        gAdapter.update(imagePageItems)
    }
}
