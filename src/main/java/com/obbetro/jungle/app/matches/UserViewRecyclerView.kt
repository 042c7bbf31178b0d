/*
 * Shows a horizontal, page-snapping carousel of users, one UserViewItem per User. In
 * onInterceptTouchEvent it decides whether a drag belongs to the carousel or to the child under
 * the finger. A down event records the start point and whether it landed on the first visible
 * item's info pill list. Each move then compares the step since the previous event, and the
 * carousel takes the gesture only for mostly horizontal moves that did not start on that list. An
 * up event clears the flag.
 */
package com.obbetro.jungle.app.matches

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.obbetro.jungle.app.discover.UserViewItem
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.LinearLayoutDecoration
import com.xwray.groupie.GroupieAdapter
import kotlin.math.abs
import kotlin.math.roundToInt

class UserViewRecyclerView(
        context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val gAdapter = GroupieAdapter()

    init {
        adapter = gAdapter
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(LinearLayoutDecoration(8.toDp, 0))
        clipToPadding = false
        // Side padding with clipToPadding off leaves neighbouring cards visible at the edges while
        // the snap helper settles on one page.
        setPadding(12.toDp, 0, 12.toDp, 0 )

        PagerSnapHelper().attachToRecyclerView(this)
    }

    fun setUsers(users: List<User>) {
        // Replaces the whole item list on each call, so an empty list clears the carousel.
        gAdapter.update(
                users.map { UserViewItem(it) }
        )
    }

    private var lastPoint : Point
    private var wasInitialTouchInProtectedView = false

    init {
        lastPoint = Point(0, 0)
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent?): Boolean {
        if(motionEvent == null) return false

        when(motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                val lm = layoutManager as LinearLayoutManager
                val index = lm.findFirstVisibleItemPosition()
                if (index == RecyclerView.NO_POSITION) return false
                // If the first visible item has no bound view, the event passes through without
                // being intercepted.
                val view = ((gAdapter.getItem(index) as UserViewItem).binding?.userView) ?: return false

                // Record whether the touch starts on the info pill recyclerview
                val v = view.binding.recyclerViewInfoPill
                val trueBounds = Rect()
                v.getGlobalVisibleRect(trueBounds)
                wasInitialTouchInProtectedView = trueBounds.contains(motionEvent.rawX.roundToInt(), motionEvent.rawY.roundToInt())

                lastPoint = Point(motionEvent.rawX.roundToInt(), motionEvent.rawY.roundToInt())
                onTouchEvent(motionEvent)

                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val p = lastPoint
                val q = Point(motionEvent.rawX.roundToInt(), motionEvent.rawY.roundToInt())
                lastPoint = q

                val dx = q.x - p.x
                val dy = q.y - p.y
                // With a step of dx 12 and dy 5 this returns true and the carousel takes the
                // gesture, while dx 3 and dy 9 leaves it to the child. Only the latest step
                // counts, because lastPoint moves on every event.
                return abs(dx) > abs(dy) && !wasInitialTouchInProtectedView
            }
            MotionEvent.ACTION_UP -> {
                wasInitialTouchInProtectedView = false
                onTouchEvent(motionEvent)
                return false
            }
            else -> {
                return super.onInterceptTouchEvent(motionEvent)
            }
        }
    }
}
