/*
 * Stores one claimed id and one parent that has been told not to intercept touches. claim sets
 * both, reset clears both, and releaseParent lets the old parent intercept again before dropping
 * it.
 */
package app.touch

import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent
import com.facebook.react.touch.OnInterceptTouchEventListener

internal class ParentTouchGuard : OnInterceptTouchEventListener {
  /**
   * -1 means nothing is claimed, and Volatile makes writes visible to onInterceptTouchEvent on
   * other threads.
   */
  @Volatile private var pointerId: Int = -1
  private var parent: ViewParent? = null

  fun claim(pointerId: Int, parent: ViewParent?) {
    this.pointerId = pointerId
    // The earlier parent is released first, so no parent stays blocked after a new claim.
    releaseParent()
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(true)
      this.parent = parent
    }
  }

  fun reset() {
    pointerId = -1
    releaseParent()
  }

  /**
   * Intercepts only while a claim is set, never on ACTION_UP, and only for the ViewGroup whose id
   * equals the stored value.
   */
  override fun onInterceptTouchEvent(view: ViewGroup, event: MotionEvent): Boolean {
    val id = pointerId
    if (id == -1) return false
    if (event.action == MotionEvent.ACTION_UP) return false
    return view.id == id
  }

  private fun releaseParent() {
    parent?.requestDisallowInterceptTouchEvent(false)
    parent = null
  }
}
