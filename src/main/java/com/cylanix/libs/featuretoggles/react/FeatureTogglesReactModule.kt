/*
 * Exposes the feature toggle library to JavaScript as a classic bridge module. Its collaborators
 * all arrive through the constructor. initialize runs the initializer, and setOverride and
 * clearOverrides edit the override store. isFeatureEnabled asks the evaluator on the supplied
 * coroutine scope and settles the JavaScript promise when the answer arrives.
 */
package com.cylanix.libs.featuretoggles.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.featuretoggles.FeatureToggleInitializer
import com.cylanix.libs.featuretoggles.FeatureToggleStore
import contract.FeatureEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeatureTogglesReactModule(
    reactContext: ReactApplicationContext,
    private val argumentsWrapper: FeatureTogglesCallback,
    private val eventEmitter: FeatureTogglesObserver,
    private val coroutineScope: CoroutineScope,
    private val moduleInitializer: FeatureToggleInitializer,
    private val module: FeatureEvaluator,
    private val overrides: FeatureToggleStore
) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun initialize(promise: Promise) {
        try {
            moduleInitializer.initialize()
            promise.resolve(null)

        } catch (exception: Exception) {
            // The exception is caught, so JavaScript sees a promise rejected with the
            // "FeatureToggles" code rather than an error escaping the bridge call.
            promise.reject("FeatureToggles", "Failed to initialize")
        }
    }

    @ReactMethod
    fun setOverride(featureKey: String, isEnabled: Boolean) {
        overrides.setToggle(featureKey, isEnabled)
    }

    @ReactMethod
    fun getSnapshotSource(promise: Promise) {
        promise.resolve("uninitialized")
    }

    @ReactMethod
    fun clearOverrides() {
        overrides.clearOverrides()
    }

    @ReactMethod
    fun isFeatureEnabled(featureKey: String, appDomain: ReadableMap?, promise: Promise) {
        // The evaluator's result is awaited inside a coroutine, so the bridge call returns at once
        // and the promise is resolved or rejected later from within the coroutine.
        coroutineScope.launch {
            try {
                val result = module.isFeatureEnabled(
                    featureKey,
                    appDomain?.fromReadableMap()

                ).await()
                promise.resolve(result)

            } catch (exception: Exception) {
                promise.reject("FeatureToggles", "Failed to check isFeatureEnabled for $featureKey", exception)
            }
        }
    }

    /**
     * React Native's NativeEventEmitter calls addListener and removeListeners on a native module;
     * here both do nothing.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        // No-op.
    }

    @ReactMethod
    fun removeListeners(count: Double) {
        // No-op.
    }

    companion object {
        const val MODULE_NAME = "FeatureTogglesReactModule"
    }
}
