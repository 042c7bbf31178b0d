/*
 * Lays out a row of overlapping circular images, each over a slightly larger white circle that
 * acts as its border. setImageLocations clears the row, builds a card and an image view per
 * location, ties them to each other and to this layout's id with one ConstraintSet, and passes
 * each image view with its location to ImageManager.
 */
package com.obbetro.jungle.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.imageview.ShapeableImageView
import com.obbetro.jungle.R
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager

class ImageRow(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    var imageViewLength = 32.toDp
    var imageViewOverlap = 4.toDp
    var borderWidth = 2.toDp

    init {
        // Built in code there is no XML id, so one is generated; the constraints below connect to
        // this layout's id.
        if (attrs == null) {
            id = View.generateViewId()
        } else {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ImageRow, 0, 0)
            // getDimension returns pixels, so the dp defaults are passed as floats and the result
            // is truncated back to Int.
            imageViewLength = typedArray.getDimension(R.styleable.ImageRow_imageViewLength, 32.toDp.toFloat()).toInt()
            imageViewOverlap = typedArray.getDimension(R.styleable.ImageRow_imageViewOverlap, 4.toDp.toFloat()).toInt()
            borderWidth = typedArray.getDimension(R.styleable.ImageRow_borderWidth, 2.toDp.toFloat()).toInt()
            typedArray.recycle()
        }
    }

    fun setImageLocations(imageLocations: List<ImageLocation>) {
        // Clearing first lets another call refill the row; an empty list leaves it empty.
        removeAllViews()

        val cardViews = ArrayList<CardView>()
        val imageViews = ArrayList<ShapeableImageView>()

        for (imageLocation in imageLocations) {
            val cardView = CardView(context).apply {
                id = View.generateViewId()
                // The ring is borderWidth larger on every side: with the 32dp and 2dp defaults it
                // is 36dp across with an 18dp corner radius, a full circle.
                val width = imageViewLength + 2 * borderWidth
                val height = width
                // At zero elevation the card doesn't rise above its image, so adding it first
                // keeps it underneath.
                cardElevation = 0f
                radius = width / 2.0f
                setCardBackgroundColor(resources.getColor(R.color.white, null))
                layoutParams = ConstraintLayout.LayoutParams(width, height)
            }

            val imageView = ShapeableImageView(context).apply {
                id = View.generateViewId()
                val width = imageViewLength
                val height = width
                layoutParams = ConstraintLayout.LayoutParams(width, height)
                background = resources.getDrawable(R.color.off_white, null)
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.CENTER_CROP
                // A corner size of half the side length turns the square image into a circle.
                shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(imageViewLength / 2f)
                        .build()
            }

            addView(cardView)
            addView(imageView)

            cardViews.add(cardView)
            imageViews.add(imageView)
        }

        ConstraintSet().apply {
            clone(this@ImageRow)
            // cardViews and imageViews were filled in imageLocations order, so one index pairs all
            // three.
            imageLocations.forEachIndexed { index, imageLocation ->
                val cardView = cardViews[index]
                val imageView = imageViews[index]

                if (index == 0) {
                    connect(imageView.id, ConstraintSet.LEFT, this@ImageRow.id, ConstraintSet.LEFT)
                } else {
                    // Asks for a negative margin of imageViewOverlap so each image sits over its
                    // left neighbour, 4dp by default.
                    connect(imageView.id, ConstraintSet.LEFT, imageViews[index - 1].id, ConstraintSet.RIGHT, -imageViewOverlap)
                }

                if (index == imageLocations.size - 1) {
                    connect(imageView.id, ConstraintSet.RIGHT, this@ImageRow.id, ConstraintSet.RIGHT)
                }

                connect(imageView.id, ConstraintSet.TOP, this@ImageRow.id, ConstraintSet.TOP)
                connect(imageView.id, ConstraintSet.BOTTOM, this@ImageRow.id, ConstraintSet.BOTTOM)

                // Each card edge is pinned to the matching image edge with a margin of minus
                // borderWidth, centring the ring around the image.
                connect(cardView.id, ConstraintSet.LEFT, imageView.id, ConstraintSet.LEFT, -borderWidth)
                connect(cardView.id, ConstraintSet.RIGHT, imageView.id, ConstraintSet.RIGHT, -borderWidth)
                connect(cardView.id, ConstraintSet.TOP, imageView.id, ConstraintSet.TOP, -borderWidth)
                connect(cardView.id, ConstraintSet.BOTTOM, imageView.id, ConstraintSet.BOTTOM, -borderWidth)

                ImageManager.downloadImageToView(imageLocation, imageView)
            }
        }.applyTo(this)
    }
}
