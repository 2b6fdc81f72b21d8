/*
 * Makes a bottom sheet ignore user dragging while a lock flag is set, and otherwise behave like
 * the standard bottom sheet. Each touch and nested-scroll callback checks the flag first: when
 * unlocked it hands the event to BottomSheetBehavior unchanged, and when locked it returns false
 * or does nothing. Callers switch the lock with setLocked, and the new value applies from the next
 * event.
 */
package com.talrovo.android.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behavior that ignores touches, drags and nested scrolling while locked.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

  /**
   * Starts locked, so a sheet using this behavior ignores drags until setLocked(false) is called.
   */
  private var locked: Boolean = true

  constructor() : super()

  /**
   * CoordinatorLayout uses this two-argument constructor when the behavior is declared in layout
   * XML.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  fun setLocked(locked: Boolean) {
    this.locked = locked
  }

  override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout,
                                   child: V,
                                   directTargetChild: View,
                                   target: View,
                                   nestedScrollAxes: Int
  ): Boolean {
    // Returning false turns down the nested scroll, so CoordinatorLayout does not send this
    // behavior the rest of that scroll's callbacks.
    return if (!locked) {
      super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes)
    } else false
  }

  /**
   * Returning false leaves touch events unhandled, so a locked sheet cannot be dragged directly.
   */
  override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
    return if (!locked) super.onTouchEvent(parent, child, event) else false
  }

  override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout,
                                 child: V,
                                 target: View,
                                 dx: Int,
                                 dy: Int,
                                 consumed: IntArray
  ) {
    // When locked, consumed is left unchanged, so the scrolling child keeps all of dy and the
    // sheet does not move.
    if (!locked) {
      super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
    }
  }

  override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View) {
    if (!locked) {
      super.onStopNestedScroll(coordinatorLayout, child, target)
    }
  }

  /**
   * Returning false means the parent never takes the gesture from the sheet's children while
   * locked.
   */
  override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
    return if (!locked) super.onInterceptTouchEvent(parent, child, event) else false
  }

  /**
   * Returning false leaves the fling to the scrolling child instead of letting the sheet settle on
   * it.
   */
  override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout,
                                child: V,
                                target: View,
                                velocityX: Float,
                                velocityY: Float
  ): Boolean {
    return if (!locked) {
      super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    } else false
  }
}
