package com.obbetro.jungle.components.swipe_view

import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.obbetro.jungle.extensions.data_types.toDegrees
import kotlin.math.asin
import kotlin.math.cos

/**
 * Drags a view sideways along an arc and springs it back when the finger lifts.
 */
class SwipeTouchListener: View.OnTouchListener {
    private var startX = 0f
    private var startY = 0f
    private var initialTouchX = 0f
    private var touchOffsetX = 0f
    private var swipeRadius = 0f

    // Moves the view along a circle of radius swipeRadius: returns the vertical drop and the rotation angle (radians)
    private fun dyAndAngle(dx: Float): Pair<Float, Float> {
        val radius = swipeRadius.toDouble()
        // Example: height 100 gives radius 300; dx 150 gives theta = asin(0.5), about 30 degrees,
        // and dy = 300 - 300·cos(30°), about 40.
        // Beyond the radius (or with a zero one) the angle stays at ±90 degrees.
        val theta = asin((dx / radius).coerceIn(-1.0, 1.0))
        val cosTheta = cos(theta)
        val dy = radius - cosTheta * radius

        return Pair(dy.toFloat(), theta.toFloat())
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        println("onTouch")

        v ?: return false
        event ?: return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the finger's grab point on the view, so the view does not jump to the
                // finger on the first move.
                touchOffsetX = v.x - event.rawX
                initialTouchX = event.rawX
                startX = v.x
                startY = v.y
                // A radius of three view heights keeps the tilt gentle for typical drag distances.
                swipeRadius = v.height.toFloat() * 3
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - initialTouchX
                val (dy, angle) = dyAndAngle(dx)

                v.x = event.rawX + touchOffsetX
                v.y = startY + dy
                v.rotation = angle.toDegrees()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Setting x and y moves translation, so animating translation back to 0 restores
                // the layout position.
                v.animate()
                    .translationX(0f)
                    .translationY(0f)
                    .rotation(0f)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
            else -> {
                return false
            }
        }


        // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
        return true
    }

}
