/*
 * Exposes CorePx to JavaScript as the native module "CorePxModule". initialize configures the SDK
 * and then starts the event listener. addListener and removeListeners raise and lower the sink's
 * listener count, which gates event delivery. The header and failed-request calls run on the
 * coroutine scope and settle their promise with a bridge value or a rejection.
 */
package com.pelvenor

import android.app.Application
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.cylanix.coremodules.botdetection.BotConfigurator
import com.cylanix.coremodules.px.contract.ICorePx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PelveNorModule(
    reactContext: ReactApplicationContext,
    private val argumentsWrapper: BridgeValueFactory,
    private val eventEmitter: CorePxEventSink,
    private val coroutineScope: CoroutineScope,
    private val corePx: ICorePx,
    private val corePxInitializer: BotConfigurator,
    private val useCase: CompletionCallback
) : PelveNorModuleSpec(reactContext) {

    companion object {
        const val NAME = "CorePxModule"
    }

    override fun getName(): String = NAME

    @ReactMethod
    override fun initialize(enableDoctorApp: Boolean, promise: Promise) {
        try {
            // The application context is cast to Application for configure; if configure throws,
            // the promise is rejected and startListening is never reached.
            corePxInitializer.configure(reactApplicationContext.applicationContext as Application, enableDoctorApp)
            useCase.startListening()
            promise.resolve(null)
        } catch (underlying: java.lang.Exception) {
            promise.reject("CorePx", "Failed to initialise ${underlying.message}")
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    override fun addListener(eventName: String) {
        // Each JS listener registration raises the sink's count through flush; the event name is
        // not used.
        eventEmitter.flush()
    }

    @ReactMethod
    override fun removeListeners(count: Double) {
        // The count arrives from JS as a Double and is truncated, so 2.0 lowers the count by 2.
        eventEmitter.setRetryCount(count.toInt())
    }

    @ReactMethod
    override fun setUserId(userId: String?) {
        corePx.setUserId(userId)
    }

    @ReactMethod
    override fun getVid(promise: Promise) {
        promise.resolve(corePx.vid)
    }

    @ReactMethod
    override fun getRequestHeaders(url: String, promise: Promise) {
        // await suspends the launched coroutine, not the bridge thread, and a failure in the call
        // or in toWritableMap rejects the promise.
        coroutineScope.launch {
            try {
                promise.resolve(
                    corePx.getRequestHeadersAsync(url)
                        .await()
                        .toWritableMap(argumentsWrapper)
                )
            } catch (underlying: java.lang.Exception) {
                promise.reject("CorePx", "Failed to get request headers ${underlying.message}")
            }
        }
    }

    @ReactMethod
    override fun handleFailedRequest(path: String, responseCode: Double, body: String, promise: Promise) {
        // The response code is truncated to an Int, so 403.0 becomes 403, and convert turns the
        // result into a type-tagged map.
        coroutineScope.launch {
            try {
                promise.resolve(
                    corePx.handleFailedRequestAsync(responseCode.toInt(), body)
                        .await()
                        .convert(argumentsWrapper)
                )
            } catch (underlying: java.lang.Exception) {
                promise.reject("CorePx", "Failed to handle request ${underlying.message}")
            }
        }
    }
}
