/*
 * Bridges native deep-link handling to JavaScript. Each request emits an event carrying a fresh
 * native callback id and returns an uncompleted deferred stored under that id. When JavaScript
 * reports its answer, setHandled removes and completes the matching deferred, so each deferred
 * resolves at most once.
 */
package com.cylanix.coremodules.deeplinks.react

import deeplink2.DeepLinkPayload
import kotlinx.coroutines.CompletableDeferred

class JsPathHandlerImpl(
    private val eventEmitter: MapEventSender,
    private val uuidGenerator: IdGenerator
) : DeepLinkStore {

    /**
     * Holds the deferreds awaiting a JavaScript answer, keyed by native callback id. Each entry
     * stays until setHandled receives that id.
     */
    private val pendingCallbacks = mutableMapOf<String, CompletableDeferred<Boolean>>()

    override fun resolveLink(payload: DeepLinkPayload, uuid: String): CompletableDeferred<Boolean> {
        val nativeCallbackUuid = uuidGenerator.generate()
        eventEmitter.sendEvent(
            "callJsPathWithDeepLinkHandler",
            mapOf(
                "registeredPath" to payload.registeredPath,
                "incomingLink" to payload.incomingLink,
                "uuidJsCallback" to uuid,
                "uuidNativeCallback" to nativeCallbackUuid
            )
        )
        val callback = CompletableDeferred<Boolean>()
        pendingCallbacks[nativeCallbackUuid] = callback
        return callback
    }

    override fun setHandled(uuid: String, result: Boolean) {
        // An unknown or already used id is ignored, because remove then returns null.
        pendingCallbacks.remove(uuid)?.complete(result)
    }

    override fun saveLink(registeredPath: String, uuid: String): CompletableDeferred<Boolean> {
        val nativeCallbackUuid = uuidGenerator.generate()
        eventEmitter.sendEvent(
            "callJsPathHandler",
            mapOf(
                "path" to registeredPath,
                "uuidJsCallback" to uuid,
                "uuidNativeCallback" to nativeCallbackUuid
            )
        )
        val callback = CompletableDeferred<Boolean>()
        pendingCallbacks[nativeCallbackUuid] = callback
        return callback
    }
}
