/*
 * A card that follows a horizontal drag along a circular arc, then either flies off or springs
 * back when released. Touch events measure the drag in screen coordinates and feed moveToDx, which
 * gets its offset and tilt from dyAndAngle. A release past half the screen width asks the delegate
 * whether to swipe, then calls dismiss or resetSwipePage. addToSwipeView leaves a new page shrunk,
 * faded and lowered, and either show overload raises it to full size. The delegate is held weakly
 * and is told of moves, swipes, resets and removals.
 */
package com.obbetro.jungle.components.swipe_view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.obbetro.jungle.enums.Direction
import com.obbetro.jungle.enums.HorizontalDirection
import com.obbetro.jungle.extensions.removeFromParent
import com.obbetro.jungle.extensions.screenWidth
import com.obbetro.jungle.extensions.data_types.toDegrees
import com.obbetro.jungle.extensions.data_types.toDp

import java.lang.ref.WeakReference

import kotlin.math.asin
import kotlin.math.cos

open class SwipeViewPage constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs) {

    /**
     * When this is null or its target has been collected, every callback is skipped and a far
     * release dismisses by default.
     */
    var delegate: WeakReference<SwipeViewPageDelegate>? = null
    var isTouchInProgress = false

    /**
     * The screen X of the finger at ACTION_DOWN; each later offset is measured from it.
     */
    var initialTouchX: Float = 0f
    private var touchOffsetX: Float = 0f
    private var startX: Float = 0f
    private var startY: Float = 0f

    private var swipeRadius = 0F

    /**
     * Scale used for a page entering the stack; minDismissScale is used for pages leaving or
     * hidden, and minAlpha is the faded opacity in both.
     */
    private val minAppearScale = 0.5F
    private val minDismissScale = 0.6F
    private val minAlpha = 0.2F

    init {
        radius = 24.toDp.toFloat()
        elevation = 0f

        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    /**
     * Handled actions return true so the rest of the gesture keeps arriving; a null event or any
     * other action returns false.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouchInProgress = true
                touchOffsetX = x - event.rawX
                initialTouchX = event.rawX
                startX = this@SwipeViewPage.x
                startY = this@SwipeViewPage.y
                swipeRadius = this@SwipeViewPage.height * 3F
            }

            MotionEvent.ACTION_MOVE -> {
                // rawX is in screen coordinates, so the offset stays correct while the view's own
                // translation changes under the finger.
                val offsetX = event.rawX - initialTouchX
                // Placed without animation so the card tracks the finger frame by frame.
                moveToDx(offsetX, false)

                delegate?.get()?.swipePageDidMove(this, offsetX)
            }

            MotionEvent.ACTION_UP -> {
                isTouchInProgress = false
                // Example: on a 1080 px wide screen the threshold is 540, so an offset of 600
                // swipes and an offset of 300 springs back.
                val halfScreenWidth = context.screenWidth() / 2

                val offsetX = event.rawX - initialTouchX
                val direction =
                    if (offsetX > 0) HorizontalDirection.right else HorizontalDirection.left

                if (offsetX < -halfScreenWidth || offsetX > halfScreenWidth) {
                    // The delegate may veto the swipe; with no delegate the page is dismissed.
                    val shouldDismiss = delegate?.get()?.swipePageShouldSwipe(
                        this,
                        direction
                    ) ?: true
                    if (shouldDismiss)
                        dismiss(direction)
                    else
                        resetSwipePage()
                    // Returns here so the shared reset below does not also run after a dismiss.
                    return true
                }

                resetSwipePage()
            }

            // A parent took the gesture over, so the page goes back as on a short release.
            MotionEvent.ACTION_CANCEL -> {
                isTouchInProgress = false
                resetSwipePage()
            }

            else -> return false
        }
        return true
    }

    /**
     * dx is a translation from the resting spot, with dy and rotation taken from the arc. Animated
     * moves take 400 ms and run onComplete at the end; otherwise onComplete runs at once.
     */
    fun moveToDx(
        dx: Float,
        animated: Boolean = true,
        onComplete: (() -> Unit)? = null,
    ) {
        val (dy, angle) = dyAndAngle(dx)

        if (animated) {
            this.animate()
                .rotation(angle.toDegrees())
                .translationX(dx)
                .translationY(dy)
                .setDuration(400)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(onComplete)
                .start()
        } else {
            this.rotation = angle.toDegrees()
            this.translationX = dx
            this.translationY = dy
            onComplete?.invoke()
        }
    }

    /**
     * The page is inserted at index 0, so it is drawn beneath the pages already there. The id must
     * exist before the clone so the constraints can refer to it. A 0×0 size with all four sides
     * constrained lets ConstraintLayout stretch the page to the parent minus 8 dp margins.
     */
    fun addToSwipeView(swipeView: SwipeView) {
        val constraintSet = ConstraintSet()
        id = View.generateViewId()
        layoutParams = ViewGroup.LayoutParams(0, 0)
        swipeView.addView(this, 0)
        constraintSet.clone(swipeView)
        constraintSet.apply {
            connect(id, ConstraintSet.LEFT, swipeView.id, ConstraintSet.LEFT, 8.toDp)
            connect(id, ConstraintSet.RIGHT, swipeView.id, ConstraintSet.RIGHT, 8.toDp)
            connect(id, ConstraintSet.TOP, swipeView.id, ConstraintSet.TOP, 8.toDp)
            connect(id, ConstraintSet.BOTTOM, swipeView.id, ConstraintSet.BOTTOM, 8.toDp)
        }
        constraintSet.applyTo(swipeView)

        val scale = minAppearScale
        alpha = minAlpha
        scaleX = scale
        scaleY = scale
        // The divisor is 1 + (1 − 0.5) / 2 = 1.25, so in a 1000 px tall SwipeView the page starts
        // 800 px lower.
        translationY = swipeView.height / (1F + (1F - minAppearScale) / 2F)
    }

    fun show(animated: Boolean = true, onComplete: (() -> Unit)? = null) {
        if (animated) {
            animate()
                .translationY(0f)
                .scaleX(1F)
                .scaleY(1F)
                .alpha(1f)
                .setDuration(500)
                .withEndAction { onComplete?.invoke() }
                .start()
        } else {
            alpha = 1f
            scaleX = 1F
            scaleY = 1F
            translationY = 0f
            onComplete?.invoke()
        }
    }

    /**
     * Progress 0 matches the state left by addToSwipeView and 1 is full size. Example: 0.5 gives
     * alpha 0.6, scale 0.75 and a drop of 0.4 × the SwipeView height.
     */
    fun show(progress: Float) {
        val swipeView = parent as? SwipeView ?: return

        alpha = minAlpha + (1F - minAlpha) * progress

        val scale = minAppearScale + (1F - minAppearScale) * progress
        scaleX = scale
        scaleY = scale

        translationY = swipeView.height /
                (1F + (1F - minAppearScale) / 2F) *
                (1F - progress)
    }

    // Vertical offset and rotation angle for a horizontal move along a circle of radius 3 * height
    private fun dyAndAngle(dx: Float): Pair<Float, Float> {
        // The page moves along a circle of radius 3 × height; beyond ±r the angle stays at ±90°.
        // Example: height 200 gives r = 600; dx = 300 gives angle = asin(0.5) = 30° and dy = 600 −
        // 600·cos 30° ≈ 80.
        val r = (height * 3).toDouble()
        val angle = asin((dx / r).coerceIn(-1.0, 1.0))
        val dy = r - cos(angle) * r
        // The angle is in radians; callers convert it with toDegrees.
        return Pair(dy.toFloat(), angle.toFloat())
    }

    /**
     * Without a SwipeView parent nothing happens and no callback fires. The delegate hears
     * swipePageDidSwipe before the 500 ms accelerating exit. The extra (1 − 0.6) / 2 term moves
     * the page further along its exit path; with a 1000 px wide parent, a right swipe ends at a
     * translationX of 2000 + 200 = 2200.
     */
    fun dismiss(direction: HorizontalDirection) { // should be removed from swipeView
        val swipeView = parent as? SwipeView ?: return
        delegate?.get()?.swipePageDidSwipe(this, direction)

        val finalDx = swipeView.width * 2 * if (direction == HorizontalDirection.right) 1 else -1
        val (dy, angle) = dyAndAngle(finalDx.toFloat())

        val scale = minDismissScale
        animate()
            .translationX(
                finalDx + swipeView.width * (1F - scale) / 2
                        * if (direction == HorizontalDirection.right) 1F else -1F
            )
            .translationY(dy + swipeView.height * (1F - scale) / 2F)
            .rotation(angle.toDegrees())
            .scaleX(scale)
            .scaleY(scale)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(500)
            .withEndAction {
                // The delegate's removal callback takes Direction rather than HorizontalDirection.
                val actualDirection =
                    if (direction == HorizontalDirection.right) Direction.right else Direction.left
                delegate?.get()?.swipePageWillDismiss(this, actualDirection)
                this.removeFromParent()
            }
            .start()
    }

    /**
     * With no SwipeView parent, onComplete runs at once. Otherwise the page moves back to the
     * centre and drops by height / 1.2 (1000 px in a 1200 px tall parent) while it shrinks to 0.6
     * and fades.
     */
    fun hide(duration: Long = 500L, onComplete: (() -> Unit)? = null) {
        val swipeView = parent as? SwipeView
        if (swipeView == null) {
            onComplete?.invoke()
            return
        }

        val scale = minDismissScale
        animate()
            .translationX(0F)
            .translationY(swipeView.height / (1F + (1F - scale) / 2F))
            .scaleX(scale)
            .scaleY(scale)
            .alpha(minAlpha)
            .setDuration(duration)
            .withEndAction(onComplete)
            .start()
    }

    /**
     * Unlike dismiss, the page is removed at once, with no animation.
     */
    fun remove(direction: Direction) {
        delegate?.get()?.swipePageWillDismiss(this, direction)
        this.removeFromParent()
    }

    /**
     * The delegate is told the 200 ms duration before the page animates back; scale and alpha are
     * left unchanged.
     */
    private fun resetSwipePage() {
        val duration = 200L
        delegate?.get()?.swipePageWillReset(this, duration)
        animate()
            .translationX(0f)
            .translationY(0F)
            .rotation(0f)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

}
