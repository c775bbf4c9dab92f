/*
 * Exposes deep link setup and handling to JavaScript as a bridge module, split between the owner
 * object for configuration and incoming links and the CoreDeepLinks object for path registration
 * and queries. Registered paths call back into the DeepLinkStore with the JS-supplied uuid, and JS
 * later reports its outcome through resultFromJSPathHandler. Most methods resolve their promise
 * once the call returns; handleLink resolves only after the incoming link's result completes on
 * the coroutine scope.
 */
package com.cylanix.coremodules.deeplinks.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import deeplink.CoreDeepLinksOwner
import deeplink2.CoreDeepLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ReactModule(name = CoreDeepLinksModule.MODULE_NAME)
internal class CoreDeepLinksModule constructor(
    reactContext: ReactApplicationContext,
    private val coreDeepLinksOwner: CoreDeepLinksOwner,
    private val coreDeepLinks: CoreDeepLinks,
    private val coroutineScope: CoroutineScope,
    private val jsJSPathHandler: DeepLinkStore,
    private val argumentsWrapper: ListToArrayConverter,
) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = MODULE_NAME

    /**
     * The promise resolves as soon as the path is registered, before any link matches; each match
     * saves the path under the given uuid.
     */
    @ReactMethod
    fun registerPath(newPath: String, uuid: String, promise: Promise) {
        coreDeepLinks.registerPath(newPath) { path ->
            jsJSPathHandler.saveLink(path, uuid)
        }
        promise.resolve(null)
    }

    /**
     * Like registerPath, but the matched link is passed to resolveLink with the uuid.
     */
    @ReactMethod
    fun registerHandler(newPath: String, uuid: String, promise: Promise) {
        coreDeepLinks.registerPathWithPayload(newPath) { link ->
            jsJSPathHandler.resolveLink(link, uuid)
        }
        promise.resolve(null)
    }

    @ReactMethod
    fun resultFromJSPathHandler(nativeUUID: String, result: Boolean, promise: Promise) {
        // Passes JS's boolean result for the entry keyed by nativeUUID to the store.
        jsJSPathHandler.setHandled(nativeUUID, result)
        promise.resolve(null)
    }

    @ReactMethod
    fun initialize(promise: Promise) {
        // Only initialize and handleLink turn an exception into a rejected promise; the other
        // methods let exceptions propagate.
        try {
            coreDeepLinksOwner.initialize()
            promise.resolve(null)
        } catch (exception: Exception) {
            promise.reject(exception)
        }
    }

    @ReactMethod
    fun addScheme(scheme: String, promise: Promise) {
        coreDeepLinksOwner.addScheme(scheme)
        promise.resolve(true)
    }

    @ReactMethod
    fun addOrigin(origin: String, promise: Promise) {
        coreDeepLinksOwner.addOrigin(origin)
        promise.resolve(true)
    }

    @ReactMethod
    fun setHost(host: String, promise: Promise) {
        coreDeepLinksOwner.setHost(host)
        promise.resolve(true)
    }

    @ReactMethod
    fun handleLink(link: String, promise: Promise) {
        // The JS call returns immediately; the promise settles later from the coroutine, rejecting
        // if handleIncomingLink or the await throws.
        coroutineScope.launch {
            try {
                val result = coreDeepLinksOwner.handleIncomingLink(link).await()
                promise.resolve(result)
            } catch (exception: Exception) {
                promise.reject(exception)
            }
        }
    }

    @ReactMethod
    fun getOrigins(promise: Promise) {
        // Origins and schemes go through argumentsWrapper.convert before reaching JS; the host is
        // resolved as returned.
        promise.resolve(argumentsWrapper.convert(coreDeepLinks.getOrigins()))
    }

    @ReactMethod
    fun getSchemes(promise: Promise) {
        promise.resolve(argumentsWrapper.convert(coreDeepLinks.getSchemes()))
    }

    @ReactMethod
    fun getHost(promise: Promise) {
        promise.resolve(coreDeepLinks.getHost())
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    fun removeListeners(count: Double) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    companion object {
        /**
         * Used by both the ReactModule annotation and getName, so JS finds the module under this
         * one name.
         */
        const val MODULE_NAME = "CoreDeepLinksModule"
    }
}
