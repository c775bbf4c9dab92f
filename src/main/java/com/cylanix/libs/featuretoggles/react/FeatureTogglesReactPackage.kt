/*
 * Registers the feature toggle native module with React Native and decides which implementation to
 * hand out. getModule builds the Turbo variant reflectively and injects its collaborators. These
 * are FeatureToggles.instance cast to its initializer, evaluator and store interfaces, plus a new
 * bridge helper, event emitter and coroutine scope. If a reflective step throws, getModule returns
 * a classic module from createToggleModule instead, which is also what createNativeModules
 * returns.
 */
package com.cylanix.libs.featuretoggles.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.cylanix.libs.featuretoggles.FeatureToggleInitializer
import com.cylanix.libs.featuretoggles.FeatureToggleStore
import com.cylanix.libs.featuretoggles.FeatureToggles
import contract.FeatureEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FeatureTogglesReactPackage : BaseReactPackage() {

    private fun createToggleModule(context: ReactApplicationContext): FeatureTogglesReactModule {
        return FeatureTogglesReactModule(
            reactContext = context,
            argumentsWrapper = FeatureTogglesBridge(),
            eventEmitter = ReactEventEmitter(context),
            coroutineScope = kotlinx.coroutines.CoroutineScope(Dispatchers.Default + kotlinx.coroutines.SupervisorJob()),
            moduleInitializer = FeatureToggles.instance as FeatureToggleInitializer,
            module = FeatureToggles.instance as FeatureEvaluator,
            overrides = FeatureToggles.instance as FeatureToggleStore
        )
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(createToggleModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        if (name != FeatureTogglesReactModule.MODULE_NAME) return null

        val argumentsWrapper = FeatureTogglesBridge()
        val eventEmitter = ReactEventEmitter(reactContext)
        val coroutineScope: CoroutineScope = kotlinx.coroutines.CoroutineScope(
            Dispatchers.Default + kotlinx.coroutines.SupervisorJob()
        )
        // These casts run before the try, so a ClassCastException here leaves getModule instead of
        // leading to the fallback.
        val moduleInitializer = FeatureToggles.instance as FeatureToggleInitializer
        val module = FeatureToggles.instance as FeatureEvaluator
        val overrides = FeatureToggles.instance as FeatureToggleStore

        // Falls back to the classic module when the Turbo module can't be built.
        return try {
            val clazz = FeatureTogglesReactModuleTurbo::class.java
                // The one-argument context constructor leaves the lateinit fields unset until
                // inject is invoked below.
                val turboModule = clazz.getConstructor(ReactApplicationContext::class.java).newInstance(reactContext) as NativeModule

            // These classes must match inject's declared parameters exactly; a mismatch throws
            // NoSuchMethodException, which the catch below handles.
            val injectMethod = clazz.getMethod(
                "inject",
                FeatureTogglesCallback::class.java,
                FeatureTogglesObserver::class.java,
                CoroutineScope::class.java,
                FeatureToggleInitializer::class.java,
                FeatureEvaluator::class.java,
                FeatureToggleStore::class.java
            )
            injectMethod.invoke(
                turboModule,
                argumentsWrapper,
                eventEmitter,
                coroutineScope,
                moduleInitializer,
                module,
                overrides)
                turboModule
        } catch (e: Exception) {
            // The fallback builds its own collaborators, including a second coroutine scope,
            // rather than reusing those created above.
            createToggleModule(reactContext)
        }
    }
    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        // The last, positional argument of ReactModuleInfo is isTurboModule, and it is true even
        // when getModule has fallen back to the classic module.
        mapOf(
            FeatureTogglesReactModule.MODULE_NAME to
                    ReactModuleInfo(
                        FeatureTogglesReactModule.MODULE_NAME,
                        FeatureTogglesReactModule.MODULE_NAME,
                        canOverrideExistingModule = false,
                        needsEagerInit = false,
                        isCxxModule = false,
                        true
                    )
        )
    }

}
