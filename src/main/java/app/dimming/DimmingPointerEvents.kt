/*
 * Maps the dimming view's gesture flag to React pointer events: AUTO lets the view take touches,
 * and NONE passes them through.
 */
package app.dimming

import com.facebook.react.uimanager.PointerEvents
import com.facebook.react.uimanager.ReactPointerEventsView

class DimmingPointerEvents(
    private val dimmingView: DimmingView,
) : ReactPointerEventsView {
    override val pointerEvents: PointerEvents
        get() = if (dimmingView.blockGestures) {
            PointerEvents.AUTO
        } else {
            PointerEvents.NONE
        }
}
