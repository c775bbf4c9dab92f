package chat.salesforce

import chat.sdk.ChatClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus
import logging.Logger

/**
 * [EventStream] backed by a [ChatClient].
 *
 * This class drives the injected client's lifecycle for a single chat session.
 */
class SalesforceEventStream(
    private val coreClient: ChatClient,
    private val onError: (Throwable) -> Unit,
) : EventStream {
    private var isRunning = false

    /**
     * Logs the exception and forwards it to the configured [onError] callback.
     * If the callback itself throws, the exception is swallowed so it can't
     * crash the stream's handler.
     */
    private fun reportError(throwable: Throwable) {
        Logger.logger.error(throwable, "Unhandled exception in Salesforce CoreClient event stream")
        try {
            onError(throwable)
        } catch (callbackError: Throwable) {
            Logger.logger.error(callbackError, "onError callback threw; swallowing to protect the stream handler")
        }
    }

    override fun start(scope: CoroutineScope) {
        val logger = Logger.logger
        logger.debug("EventStream starting")

        // Report the error, then pass it on to the scope's own handler, if it has one.
        val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
            reportError(throwable)
            // Adding exceptionHandler to scope replaces the scope's own handler. Reading it from
            // the original scope keeps that handler running as well.
            scope.coroutineContext[CoroutineExceptionHandler]?.handleException(context, throwable)
        }

        // Exceptions in coroutines the client launches on this scope reach reportError.
        coreClient.startEventStream(scope + exceptionHandler)
        isRunning = true

        logger.info("EventStream started")
    }

    override fun stop() {
        val logger = Logger.logger
        logger.debug("EventStream stopping")

        // The client is stopped here, so start must be called again before reuse.
        coreClient.stop()
        isRunning = false

        logger.info("EventStream stopped")
    }
}
