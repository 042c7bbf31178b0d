package com.obbetro.jungle.app.discover

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obbetro.jungle.R
import com.obbetro.jungle.components.swipe_view.SwipeViewPage
import com.obbetro.jungle.databinding.PageGroupSwipeBinding
import com.obbetro.jungle.extensions.data_types.toDp
import com.obbetro.jungle.models.Group
import com.xwray.groupie.GroupieAdapter
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Pages through a group's members horizontally, one item per member. A two-button toggle selects
 * member 0 or 1.
 */
internal class GroupSwipeViewPage(
  context: Context,
  attrs: AttributeSet? = null,
) : SwipeViewPage(context, attrs) {
  val binding = PageGroupSwipeBinding.inflate(LayoutInflater.from(context), this, true)
  val layoutManager: LinearLayoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
    // Horizontal scrolling is allowed only while no touch is in progress.
    override fun canScrollHorizontally(): Boolean {
      return !isTouchInProgress
    }
  }
  var currIndex = 0

  private val gAdapter = GroupieAdapter()

  init {
    binding.recyclerView.apply {
      adapter = gAdapter
      layoutManager = this@GroupSwipeViewPage.layoutManager
    }

    binding.buttonToggleGroup.setOnCheckedChangeListener { _, checkedId ->
      val index = when (checkedId) {
        R.id.button1 -> 0
        R.id.button2 -> 1
        else -> return@setOnCheckedChangeListener
      }

      // A check on the page already shown does not scroll again.
      if (index != currIndex) {
        binding.recyclerView.smoothScrollToPosition(index)
        currIndex = index
      }
    }
  }

  var isShowingToggleGroup = true
    set(value) {
      val prevValue = field
      field = value

      // The field is written first. An unchanged value then returns early, so repeated MOVE events
      // don't restart the animation.
      if(value == prevValue) return

      val interpolator = if(value) DecelerateInterpolator() else AccelerateInterpolator()
      // Shown sits at translation 0 and hidden slides down by 52 dp. It decelerates when showing
      // and accelerates when hiding.
      val newY = when {
        value -> 0f
        else -> 52.toDp.toFloat()
      }
      binding.buttonToggleGroup.animate()
          .translationY(newY)
          .setInterpolator(interpolator)
          .setDuration(200)
          .start()
    }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event == null) return false
    when (event.action) {
      MotionEvent.ACTION_MOVE -> {
        // The toggle stays visible only while the finger is within 10 dp horizontally of the
        // initial touch. UP or CANCEL always brings it back.
        isShowingToggleGroup = abs(event.rawX - initialTouchX) < 10.toDp
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        isShowingToggleGroup = true
      }
    }
    return super.onTouchEvent(event)
  }

  private var lastPoint = Point()
  private var wasInitialTouchInProtectedView = false

  // Horizontal moves are intercepted unless the gesture started inside one of the user view's inner lists.
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    if (ev == null) return false
    val previousPoint: Point

    return when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        // The first visible item is taken as the current page. Hit-tests use global rects against
        // raw screen coordinates. Before setGroup has filled the list, or when it left it empty, no
        // item is shown and there is nothing to protect.
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position < 0) return false
        val userViewItem = gAdapter.getItem(position) as UserViewItem

        val userView = userViewItem.binding?.userView ?: return false

        val infoPillView = userView.binding.recyclerViewInfoPill
        val promptsView = userView.binding.recyclerViewPrompts

        val infoPillRect = Rect()
        val promptsRect = Rect()
        infoPillView.getGlobalVisibleRect(infoPillRect)
        promptsView.getGlobalVisibleRect(promptsRect)

        val isInProtectedView = sequenceOf(
            userView.binding.recyclerViewInfoPill,
            userView.binding.recyclerViewPrompts)
            .any {
              val rect = Rect()
              it.getGlobalVisibleRect(rect)
              rect.contains(ev.rawX.roundToInt(), ev.rawY.roundToInt())
            }

        wasInitialTouchInProtectedView = isInProtectedView

        lastPoint = Point(ev.rawX.roundToInt(), ev.rawY.roundToInt())

        // DOWN, UP and CANCEL are also passed to onTouchEvent here. Returning false lets a child
        // take the gesture, and then this view's onTouchEvent would not see them.
        onTouchEvent(ev)
        false
      }
      MotionEvent.ACTION_MOVE -> {
        previousPoint = lastPoint
        lastPoint = Point(ev.rawX.roundToInt(), ev.rawY.roundToInt())

        val dX = lastPoint.x - previousPoint.x
        val dY = lastPoint.y - previousPoint.y

        // The delta is measured from the previous event, not from DOWN. For example, (12, 5)
        // counts as horizontal, while a tie does not.
        val isSwipingHorizontally = abs(dX) > abs(dY)
        isSwipingHorizontally && !wasInitialTouchInProtectedView
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        wasInitialTouchInProtectedView = false
        onTouchEvent(ev)
        false
      }
      else -> super.onInterceptTouchEvent(ev)
    }
  }

  fun setGroup(group: Group) {
    val members = group.members
    // With fewer than two members the page is left unchanged, because both buttons need members 0
    // and 1.
    if (members.size < 2) return

    val userViewItems = members.map(::UserViewItem)

    gAdapter.update(userViewItems)

    binding.button1.text = members[0].name.first
    binding.button2.text = members[1].name.first
  }
}
