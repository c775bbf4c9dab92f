package chat.salesforce

import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * No-op [EventStream] implementation.
 * Both methods only log that they were called.
 */
object NoOpEventStream : EventStream {
    /**
     * Ignores the scope; nothing is launched, so stop has nothing to release.
     */
    override fun start(scope: CoroutineScope) {
        Logger.logger.verbose("NoOpEventStream.start() called - no-op")
    }

    override fun stop() {
        Logger.logger.verbose("NoOpEventStream.stop() called - no-op")
    }
}
