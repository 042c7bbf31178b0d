package com.obbetro.jungle.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.obbetro.jungle.R

/**
 * Draws one stroked arc inside the largest square that fits at the view's top-left; every property
 * setter invalidates, so changes redraw.
 */
class ArcView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // Configurable properties
    var arcColor = 0
        set(value) {
            field = value
            invalidate()
        }
    var startAngle = 0f
        set(value) {
            field = value
            invalidate()
        }
    var sweepAngle = 0f
        set(value) {
            field = value
            invalidate()
        }
    var strokeWidth = 0f
        set(value) {
            field = value
            invalidate()
        }

    // Default values for properties
    private val defaultArcColor = context.resources.getColor(R.color.primary)
    private val defaultStartAngle = -90f // Start at the top of the view by default
    private var defaultSweepAngle = 0f
    private val defaultStrokeWidth = 8f // Default stroke width

    init {
        // Load the attributes from the XML layout or use default values
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ArcView, 0, 0)

        // Indices are positions in R.styleable.ArcView; getDimension converts the stroke width to
        // pixels.
        arcColor = typedArray.getColor(R.styleable.ArcView_arcColor, defaultArcColor)
        startAngle = typedArray.getFloat(R.styleable.ArcView_startAngle, defaultStartAngle)
        sweepAngle = typedArray.getFloat(R.styleable.ArcView_sweepAngle, defaultSweepAngle)
        strokeWidth = typedArray.getDimension(R.styleable.ArcView_strokeWidth, defaultStrokeWidth)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Get the dimensions of the view
        val width = width.toFloat()
        val height = height.toFloat()

        // Calculate the radius of the arc
        val radius: Float = if (width > height) height / 2 else width / 2

        // Define the bounds of the arc path: a square inset by half the stroke width
        val diameter = (radius - strokeWidth / 2) * 2
        // For a 100x60 view with stroke 8: radius 30, diameter 52, bounds 4..56, so the stroke's
        // outer edge spans 0..60 and isn't clipped.
        val rect = RectF(
            strokeWidth / 2,
            strokeWidth / 2,
            strokeWidth / 2 + diameter,
            diameter + strokeWidth / 2
        )

        // Draw the arc
        val paint = Paint().apply {
            color = arcColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            this.strokeWidth = this@ArcView.strokeWidth
        }

        // Angles are degrees clockwise from three o'clock; useCenter false draws only the curve,
        // without lines to the center.
        canvas.drawArc(rect, startAngle, sweepAngle, false, paint)
    }
}
