/*
 * Base for screen events. It resolves the React event dispatcher for a view tag once, at
 * construction, and exposes it and the current surface id to subclasses.
 */
package app.screens

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher

internal abstract class ScreenEventBase(
  private val reactContext: ReactContext,
  val tag: Int,
) {

  /**
   * Construction throws IllegalStateException when no dispatcher exists for the tag.
   */
  private val dispatcher: EventDispatcher =
    checkNotNull(UIManagerHelper.getEventDispatcherForReactTag(reactContext, tag)) {
      "[RNScreens] Nullish event dispatcher for view with tag: $tag"
    }

  protected val eventDispatcher
    get() = dispatcher

  protected val surfaceId
    get() = UIManagerHelper.getSurfaceId(reactContext)

  companion object
}
