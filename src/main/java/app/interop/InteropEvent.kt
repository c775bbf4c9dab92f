/*
 * Defines a React Native UI event for a surface and view tag, whose name and payload are fixed
 * when it is constructed.
 */
package app.interop

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import react.softassertions.SoftAssertions

/**
 * Event that dispatches a caller-supplied event name with an arbitrary payload.
 */
class InteropEvent(
    private val interopEventName: String,
    private val eventData: WritableMap?,
    surfaceId: Int,
    viewTag: Int,
) : Event<InteropEvent>(surfaceId, viewTag) {

    override fun getEventName(): String = interopEventName

    override fun getEventData(): WritableMap? = eventData

    private companion object {
        /**
         * Runs once, when the InteropEvent class is first initialized, and not for each instance.
         */
        init {
            SoftAssertions.logNotOnNewArchitecture("InteropEvent")
        }
    }
}
