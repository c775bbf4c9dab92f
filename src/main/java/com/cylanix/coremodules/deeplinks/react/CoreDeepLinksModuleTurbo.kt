/*
 * Exposes deep-link setup and dispatch to JavaScript as a React Native module, and resolves each
 * JavaScript promise after forwarding the call. Configuration calls go to the owner object and
 * queries go to the core links object. Path registrations give the core a callback that asks
 * JavaScript through the path handler store and returns the deferred answer. JavaScript sends that
 * answer back through resultFromJSPathHandler.
 */
package com.cylanix.coremodules.deeplinks.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import deeplink.CoreDeepLinksOwner
import deeplink2.CoreDeepLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class CoreDeepLinksModuleTurbo(reactContext: ReactApplicationContext) :
    NativeCoreDeepLinksModuleSpec(reactContext) {

    private lateinit var coreDeepLinksOwner: CoreDeepLinksOwner
    private lateinit var coreDeepLinks: CoreDeepLinks
    private lateinit var jsPathHandler: DeepLinkStore
    private lateinit var argumentsWrapper: ListToArrayConverter
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Must run before any other method, because every collaborator is a lateinit field and reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    fun inject(
        coreDeepLinksOwner: CoreDeepLinksOwner,
        coreDeepLinks: CoreDeepLinks,
        jsPathHandler: DeepLinkStore,
        argumentsWrapper: ListToArrayConverter,
        coroutineScope: CoroutineScope
    ) {
        this.coreDeepLinksOwner = coreDeepLinksOwner
        this.coreDeepLinks = coreDeepLinks
        this.jsPathHandler = jsPathHandler
        this.argumentsWrapper = argumentsWrapper
        this.coroutineScope = coroutineScope
    }

    @ReactMethod
    override fun initialize(promise: Promise) {
        // A failure during owner initialization rejects the promise instead of escaping to the
        // bridge.
        try {
            coreDeepLinksOwner.initialize()
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    @ReactMethod
    override fun addOrigin(origin: String, promise: Promise) {
        coreDeepLinksOwner.addOrigin(origin)
        promise.resolve(true)
    }

    /**
     * These spec overrides keep no listener bookkeeping, and events are emitted whatever the
     * listener count.
     */
    @ReactMethod
    override fun addListener(eventName: String) {}

    @ReactMethod
    override fun removeListeners(count: Double) {}

    @ReactMethod
    override fun addScheme(scheme: String, promise: Promise) {
        coreDeepLinksOwner.addScheme(scheme)
        promise.resolve(true)
    }

    @ReactMethod
    override fun getHost(promise: Promise) {
        val host = coreDeepLinks.getHost()
        promise.resolve(host)
    }

    override fun getName(): String {
        return "CoreDeepLinksModule"
    }

    @ReactMethod
    override fun getOrigins(promise: Promise) {
        val origins = coreDeepLinks.getOrigins()
        // The origins become a WritableArray so the list reaches JavaScript as an array.
        promise.resolve(argumentsWrapper.convert(origins))
    }

    @ReactMethod
    override fun getSchemes(promise: Promise) {
        val schemes = coreDeepLinks.getSchemes()
        promise.resolve(argumentsWrapper.convert(schemes))
    }

    @ReactMethod
    override fun setHost(host: String, promise: Promise) {
        coreDeepLinksOwner.setHost(host)
        promise.resolve(true)
    }

    @ReactMethod
    override fun registerPath(newPath: String, uuid: String, promise: Promise) {
        // Whenever the core invokes this callback, JavaScript is asked through saveLink with the
        // called path and uuid, and the still-pending deferred is returned without awaiting it.
        coreDeepLinks.registerPath(newPath) { calledPath ->
            val javascriptResult: Deferred<Boolean> = jsPathHandler.saveLink(calledPath, uuid)
            javascriptResult
        }
        promise.resolve(null)
    }

    @ReactMethod
    override fun registerHandler(newPath: String, uuid: String, promise: Promise) {
        // Follows the same pattern as registerPath, but JavaScript receives both the registered
        // path and the incoming link from the payload.
        coreDeepLinks.registerPathWithPayload(newPath) { payload ->
            jsPathHandler.resolveLink(payload, uuid)
        }
        promise.resolve(null)
    }

    @ReactMethod
    override fun handleLink(link: String, promise: Promise) {
        // The await runs on the injected scope, so the bridge thread is not blocked, and the
        // promise resolves with whether the link was handled.
        coroutineScope.launch {
            try {
                val isHandled = coreDeepLinksOwner.handleIncomingLink(link).await()
                promise.resolve(isHandled)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    override fun resultFromJSPathHandler(nativeUUID: String, result: Boolean, promise: Promise) {
        // Completes the deferred stored under nativeUUID, which lets the callback awaiting it
        // receive result.
        jsPathHandler.setHandled(nativeUUID, result)
        promise.resolve(null)
    }
}
