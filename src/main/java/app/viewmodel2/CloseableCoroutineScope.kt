/*
 * A CoroutineScope that can be closed, where close() cancels the context's Job and with it every
 * coroutine launched in the scope.
 */
package app.viewmodel2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(
	override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

	override fun close() {
		coroutineContext.cancel()
	}
}
