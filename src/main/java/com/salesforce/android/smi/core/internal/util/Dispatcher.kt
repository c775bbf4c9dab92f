package com.salesforce.android.smi.core.internal.util

import events.CoreEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The core's event bus: what is dispatched goes to every collector of [events] at that time.
 */
internal open class Dispatcher {
    private val _events = MutableSharedFlow<CoreEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<CoreEvent> = _events.asSharedFlow()

    fun dispatch(event: CoreEvent) {
        _events.tryEmit(event)
    }
}
