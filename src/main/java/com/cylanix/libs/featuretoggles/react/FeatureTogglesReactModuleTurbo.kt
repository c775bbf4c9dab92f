/*
 * Offers the same JavaScript methods as the classic module, implemented by extending
 * NativeFeatureTogglesModuleSpec. It is constructed with only a context, so its collaborators
 * start unset and are supplied afterwards through inject. A method that reads one of these fields
 * before inject has run throws UninitializedPropertyAccessException. The method bodies mirror the
 * classic module, passing work to the initializer, evaluator and override store.
 */
package com.cylanix.libs.featuretoggles.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.featuretoggles.FeatureToggleInitializer
import com.cylanix.libs.featuretoggles.FeatureToggleStore
import contract.FeatureEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeatureTogglesReactModuleTurbo(reactContext: ReactApplicationContext) :
    NativeFeatureTogglesModuleSpec(reactContext) {

    /**
     * Every field is lateinit because the package constructs the module first and calls inject
     * second.
     */
    private lateinit var argumentsWrapper: FeatureTogglesCallback
    private lateinit var eventEmitter: FeatureTogglesObserver
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var moduleInitializer: FeatureToggleInitializer
    private lateinit var module: FeatureEvaluator
    private lateinit var overrides: FeatureToggleStore
    /**
     * Reuses the classic module's name, so JavaScript finds either implementation under the same
     * key.
     */
    override fun getName() = FeatureTogglesReactModule.MODULE_NAME

    /**
     * The parameter types and their order must match the getMethod lookup in the package; if they
     * differ, the lookup throws and the package hands out the classic module instead.
     */
    fun inject(
        argumentsWrapper: FeatureTogglesCallback, // Required by package contract; unused in Turbo module implementation.
        eventEmitter: FeatureTogglesObserver, // Required by package contract; unused in Turbo module implementation.
        coroutineScope: CoroutineScope,
        moduleInitializer: FeatureToggleInitializer,
        module: FeatureEvaluator,
        overrides : FeatureToggleStore

    ){//Function invoked by package factory to build the Turbo Module via reflection
        this.argumentsWrapper = argumentsWrapper
        this.eventEmitter = eventEmitter
        this.coroutineScope = coroutineScope
        this.moduleInitializer = moduleInitializer
        this.module = module
        this.overrides = overrides

    }
    @ReactMethod
    override fun initialize(promise: Promise) {
        try {
            moduleInitializer.initialize()
            promise.resolve(null)

        } catch (exception: Exception) {
            promise.reject("FeatureToggles", "Failed to initialize")
        }
    }

    @ReactMethod
    override fun setOverride(featureKey: String, isEnabled: Boolean) {
        overrides.setToggle(featureKey, isEnabled)
    }

    @ReactMethod
    override fun getSnapshotSource(promise: Promise) {
        // Resolves the fixed string "uninitialized" whatever has been injected.
        promise.resolve("uninitialized")
    }

    @ReactMethod
    override fun clearOverrides() {
        overrides.clearOverrides()
    }

    @ReactMethod
    override fun isFeatureEnabled(featureKey: String, appDomain: ReadableMap?, promise: Promise) {
        // The coroutine runs on the injected scope, so inject must have been called before
        // JavaScript checks a feature.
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

    @ReactMethod
    override fun addListener(eventName: String) {
        // No-op.
    }


    @ReactMethod
    override fun removeListeners(count: Double) {
        // No-op.
    }

}
