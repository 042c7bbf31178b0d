/*
 * Shows pages from a data source as a stack of at most two: currPage on top and nextPage, at
 * data-source position index + 1, waiting behind it. Pages report drags, resets and finished
 * swipes back through the SwipeViewPageDelegate methods; dragging scales the next page up and
 * slides a like or dislike image in from the side. A finished swipe is reported to the delegate,
 * promotes nextPage to currPage and fetches the following page, and running out of pages asks the
 * delegate for more. reloadData, called after dataSource is set, clears the stack and builds it
 * from page 0.
 */
package com.obbetro.jungle.components.swipe_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ViewSwipeBinding
import com.obbetro.jungle.enums.Direction
import com.obbetro.jungle.enums.HorizontalDirection
import com.obbetro.jungle.extensions.removeFromParent
import com.obbetro.jungle.extensions.screenWidth
import com.obbetro.jungle.extensions.data_types.toDp
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.min

class SwipeView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs), SwipeViewPageDelegate {
    val binding: ViewSwipeBinding
    var dataSource: WeakReference<SwipeViewDataSource>? = null
        set(value) {
            field = value
            // A null source or null resource id stops here; otherwise every assignment inflates
            // the layout again into binding.emptyView.
            val emptyViewResId = value?.get()?.emptyViewResId() ?: return
            LayoutInflater.from(context).inflate(emptyViewResId, binding.emptyView).findViewById<View>(R.id.button)
        }
    var delegate: WeakReference<SwipeViewDelegate>? = null

    /**
     * Data-source position of currPage; clear resets it to 0 and each finished swipe adds 1.
     */
    var index = 0
    var currPage: SwipeViewPage? = null
    var nextPage: SwipeViewPage? = null
    private var screenWidth: Float = 0f

    init {
        binding = ViewSwipeBinding.inflate(LayoutInflater.from(context), this, true)
        screenWidth = context.screenWidth().toFloat()
    }

    // Public

    fun reloadData(animated: Boolean = true) {
        // Pages are built only after clear finishes, which is after the hide animation when
        // animated; if the data source has been collected, nothing is added.
        clear(animated) {
            val dataSource = this.dataSource?.get() ?: return@clear
            val numberOfPages = dataSource.numberOfPages()

            if (numberOfPages > 0) {
                hideEmptyView()
                val page = dataSource.swipeViewPage(this, 0)
                page.delegate = WeakReference(this)
                page.addToSwipeView(this)
                page.show(animated)
                currPage = page

                if (numberOfPages > 1) {
                    // Page 1 is added but not shown, so swipePageDidMove can reveal it gradually
                    // with show(scale).
                    val next = dataSource.swipeViewPage(this,1)
                    next.delegate = WeakReference(this)
                    next.addToSwipeView(this)
                    nextPage = next
                }
            }
            else {
                showEmptyView()
            }
        }

    }

    fun clear(animated: Boolean = true, onComplete: () -> Unit) {
        hideEmptyView()
        index = 0

        nextPage?.let { it.removeFromParent() }
        nextPage = null

        // currPage is set to null before the animation so callbacks during the hide no longer see
        // it; onComplete runs exactly once on every path.
        currPage?.let {
            currPage = null
            if (animated) {
                it.hide {
                    it.remove(Direction.bottom)
                    onComplete()
                }
            }
            else {
                it.removeFromParent()
                onComplete()
            }
        } ?: run {
            onComplete()
        }
    }

    private fun showEmptyView() {
        println("showEmptyView")
        binding.emptyView.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        println("hideEmptyView")
        binding.emptyView.visibility = View.INVISIBLE
    }

    private fun showIndicatorView(isLike: Boolean, progress: Float, animated: Boolean = true, onComplete: (() -> Unit)? = null) {
        val indicatorView = if (isLike) {
            binding.imageViewLike
        }
        else {
            binding.imageViewDislike
        }

        val direction = if (isLike) 1f else -1f
        // progress 0 returns the image to translation 0 and scale 1; progress 0.5 gives half the
        // full travel and scale 1.25. The like image moves right and the dislike image moves left.
        val translation = (96.toDp + 0.5f * screenWidth) * direction * progress
        val finalScale = 1f + 0.5f * progress

        if (animated) {
            indicatorView.animate()
                .translationX(translation)
                .scaleX(finalScale)
                .scaleY(finalScale)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(onComplete?.let { Runnable { it() } })
                .start()
        }
        else {
            indicatorView.translationX = translation
            indicatorView.scaleX = finalScale
            indicatorView.scaleY = finalScale

            onComplete?.let { it() }
        }
    }

    // Protocols

    // Child Delegate

    override fun swipePageShouldSwipe(swipePage: SwipeViewPage, direction: HorizontalDirection): Boolean {
        // With no delegate, or one that has been collected, the swipe is allowed.
        return delegate?.get()?.swipeViewShouldSwipeOnPage(this, index, direction) ?: true
    }

    override fun swipePageDidSwipe(swipePage: SwipeViewPage, direction: HorizontalDirection) {
        // The delegate gets the index of the swiped page, since index is increased only
        // afterwards.
        delegate?.get()?.swipeViewDidSwipeOnPage(this, index, direction)
        showIndicatorView(direction == HorizontalDirection.right, 0f)

        index++

        nextPage?.let { next ->
            currPage = next
            next.show()

            val dataSource = this.dataSource?.get() ?: return

            // Example with 3 pages: after the first swipe index is 1 and page 2 is fetched; after
            // the second, 3 < 3 fails and nextPage becomes null; a third swipe takes the run
            // branch below.
            if (index + 1 < dataSource.numberOfPages()) {
                val nextNext = dataSource.swipeViewPage(this, index + 1)
                nextNext.delegate = WeakReference(this)
                nextNext.addToSwipeView(this)
                // Keeps the promoted page above the page just added behind it.
                next.bringToFront()
                nextPage = nextNext
            }
            else {
                nextPage = null
            }
        } ?: run {
            currPage?.let { it.removeFromParent() }
            currPage = null
            delegate?.get()?.swipeViewDidRequestMorePages()
        }
    }

    override fun swipePageDidMove(swipePage: SwipeViewPage, offset: Float) {
        val swipeLimit = width / 3f
        val direction = if (offset > 0f) HorizontalDirection.right else HorizontalDirection.left
        // The scale reaches 1 once |offset| reaches the view width. Example: width 900 gives limit
        // 300; offset 450 gives 150 / 300 = 0.5. An offset of 0 counts as left, with scale 0.
        val scaleOffset = min(abs(offset / 3), swipeLimit)
        val scale = scaleOffset / swipeLimit
        nextPage?.show(scale)

        if (direction == HorizontalDirection.right) {
            showIndicatorView(true, scale, false)
            showIndicatorView(false, 0f, false)
        }
        else {
            showIndicatorView(true, 0f, false)
            showIndicatorView(false, scale, false)
        }
    }

    override fun swipePageWillReset(swipePage: SwipeViewPage, duration: Long) {
        showIndicatorView(false, 0f)
        showIndicatorView(true, 0f)
        nextPage?.hide(duration)
    }

    override fun swipePageWillDismiss(swipePage: SwipeViewPage, direction: Direction) {

    }

}
