package com.cylanix.libs.prirovo.utils

import app.prirovo.PriroVoAction as AccountHubAction
import app.config3.AppDomain2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * A utility class to track actions within the account hub.
 *
 * @param scope The coroutine scope used for launching coroutines.
 */
class PriroVoActionTracker(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default),
) {
    /**
     * There is no replay and no buffer. Events sent while nobody collects are dropped, and late
     * collectors miss earlier events.
     */
    private val mutableEvents = MutableSharedFlow<PriroVoActionEvent>()
    val events: SharedFlow<PriroVoActionEvent> = mutableEvents.asSharedFlow()

    fun send(event: PriroVoActionEvent) {
        // Launching keeps the caller from suspending, but separate launches on this scope may emit
        // out of send order.
        scope.launch { mutableEvents.emit(event) }
    }

    data class PriroVoActionEvent(
        val action: AccountHubAction,
        val appDomain: AppDomain2?,
    )
}
