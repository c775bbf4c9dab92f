package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.EventValues
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.EventResult

/**
 * Sends a module's analytics events: each one carries the current screen and the time, goes to
 * the backend and to the host's event handlers (IncodeWelcome.eventResultBus). A failed upload is
 * only logged.
 */
class WelcomeEventTracker(
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val screenStateHolder: ScreenStateHolder,
    private val modules: Modules,
) {
    fun sendEvent(event: Event) = sendEventWithParams(event, emptyMap())

    fun sendEventWithParams(event: Event, params: Map<String, Any?>) {
        val properties = LinkedHashMap<String, Any?>(params)
        properties[EventValues.SCREEN_NAME.value] = screenStateHolder.screenNameFlow.value.name
        properties[EventValues.TIMESTAMP.value] = System.currentTimeMillis()
        properties[EventValues.MODULE.value] = modules.name
        val analyticsEvent = EventMapper.mapEvent(RawEvent(event, properties))
        if (IncodeWelcome.isInitialized) {
            IncodeWelcome.getInstance().eventResultBus.onNext(EventResult(event.value, properties))
        }
        incodeWelcomeRepository.postEvent(analyticsEvent, modules)
    }
}
