package chat.salesforce

import kotlinx.coroutines.CoroutineScope

/**
 * The chat's live event stream for the host: started in the scope of whoever shows the chat
 * (the floating bubble), stopped when that goes away.
 */
interface EventStream {
    fun start(scope: CoroutineScope)

    fun stop()
}
