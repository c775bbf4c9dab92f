/*
 * Registers the core config native module with React Native, building it from the CoreConfig
 * instance, a map factory, an event emitter on the given context and a new coroutine scope.
 * getModule first tries the turbo variant, constructing it by reflection and passing the
 * dependencies through its inject method, and falls back to the plain bridge module when any step
 * throws. The module info provider declares the same name as a turbo module, so the name string
 * there and in getModule must stay in step.
 */
package com.cylanix.coremodules.config.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.CoreConfigInstaller
import coreconfig.ICoreConfig as CoreConfigApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * RN package and the module provider.
 */
class CoreConfigPackage : BaseReactPackage() {

    /**
     * The same getInstance() result serves as both coreConfig and coreConfigSetter; each call gets
     * its own scope on Dispatchers.Default, whose SupervisorJob keeps one failed child from
     * cancelling the rest.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            CoreConfigReactModule(
                reactContext = reactContext,
                coreConfig = CoreConfig.getInstance(),
                coreConfigSetter = CoreConfig.getInstance(),
                argumentsWrapper = DefaultMapFactory(),
                eventEmitter = ReactEventEmitter(reactContext),
                coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
            )
        )
    }

    /**
     * No views are provided; the package contributes only the native module.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            "CoreConfigModule" -> {
                val coreConfig = CoreConfig.getInstance()
                val coreConfigInstaller = CoreConfig.getInstance()
                val argumentsWrapper = DefaultMapFactory()
                val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
                val eventEmitter = ReactEventEmitter(reactContext)
                // Order matters: the spread into invoke must match the parameter types given to
                // getMethod one to one, or the call throws and the fallback is used.
                val moduleArgs = arrayOf<Any>(
                    coreConfig,
                    coreConfigInstaller,
                    argumentsWrapper,
                    eventEmitter,
                    coroutineScope
                )
                try {
                    // Use reflection to instantiate and inject
                    val moduleClass = CoreConfigReactModuleTurbo::class.java
                    // Requires a public constructor taking only ReactApplicationContext;
                    // getConstructor and getMethod see public members only.
                    val constructor = moduleClass.getConstructor(ReactApplicationContext::class.java)
                    val instance = (constructor.newInstance(reactContext) as NativeModule)
                    val injectMethod = moduleClass.getMethod(
                        "inject",
                        CoreConfigApi::class.java,
                        CoreConfigInstaller::class.java,
                        MapFactory::class.java,
                        ConfigEventEmitter::class.java,
                        CoroutineScope::class.java
                    )
                    injectMethod.invoke(instance, *moduleArgs)
                    instance
                } catch (e: Exception) {
                    // Reached when the class lacks the constructor or inject method, construction
                    // or inject throws, or the cast fails; a turbo instance already built is
                    // dropped and the same dependencies go to the bridge module.
                    CoreConfigReactModule(
                        reactContext = reactContext,
                        coreConfig = coreConfig,
                        coreConfigSetter = coreConfigInstaller,
                        argumentsWrapper = argumentsWrapper,
                        eventEmitter = eventEmitter,
                        coroutineScope = coroutineScope
                    )
                }
            }
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            mapOf(
                "CoreConfigModule" to ReactModuleInfo(
                    "CoreConfigModule", // name
                    "CoreConfigModule", // className
                    false, // canOverrideExistingModule
                    false, // needsEagerInit
                    false, // isCxxModule
                    true // isTurboModule
                )
            )
        }
    }
}
