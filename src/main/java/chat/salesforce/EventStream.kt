package chat.salesforce

import kotlinx.coroutines.CoroutineScope

/**
 * The chat's event stream for the host: [start] runs it in a scope, [stop] ends it.
 */
interface EventStream {
    fun start(scope: CoroutineScope)

    fun stop()
}
