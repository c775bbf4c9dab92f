package event

import kotlinx.coroutines.flow.Flow

/**
 * The app-wide event stream: modules log events, the app collects them. Registered in CoreIoC
 * under this type by com.cylanix.coremodules.events.CoreEvents.
 */
interface CoreEventsContract {
    /** The events logged from now on. */
    fun getEvents(): Flow<Event>

    fun logEvent(event: Event)
}
