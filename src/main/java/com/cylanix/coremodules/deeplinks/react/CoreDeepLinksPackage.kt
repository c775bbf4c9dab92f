/*
 * Registers a single deep-link native module with React Native. getModule tries to build the turbo
 * module by reflection and inject its collaborators, and falls back to the bridge-style module if
 * any step throws. createNativeModules always builds the bridge-style module. Both paths use the
 * DeepLinkManager instance as both owner and core, but every build gets its own path handler,
 * converter and coroutine scope.
 */
package com.cylanix.coremodules.deeplinks.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import deeplink.CoreDeepLinksOwner
import deeplink.DeepLinkManager
import deeplink2.CoreDeepLinks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CoreDeepLinksPackage: BaseReactPackage() {

    /**
     * The scope runs on Dispatchers.Default with a SupervisorJob, so a failing child coroutine
     * cancels neither its siblings nor the scope.
     */
    private fun createCoreDeepLinksModule(reactContext: ReactApplicationContext): CoreDeepLinksModule {
        return CoreDeepLinksModule(
            reactContext = reactContext,
            coreDeepLinksOwner = DeepLinkManager.getInstance(),
            coreDeepLinks = DeepLinkManager.getInstance(),
            coroutineScope = CoroutineScope(Dispatchers.Default.plus(SupervisorJob())),
            jsJSPathHandler = JsPathHandlerImpl(
                eventEmitter = ReactEventEmitter(reactContext),
                uuidGenerator = RandomUuidGenerator()
            ),
            argumentsWrapper = ArgumentsWrapperImpl()
        )
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            createCoreDeepLinksModule(reactContext)
        )
    }

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        when (name) {
            "CoreDeepLinksModule" -> {
                // Falls back to the bridge module when the turbo module cannot be built reflectively.
                return try {
                    // Looks up the constructor that takes only a ReactApplicationContext. If it is
                    // missing, NoSuchMethodException is thrown and caught below.
                    val constructor = CoreDeepLinksModuleTurbo::class.java.getConstructor(
                        ReactApplicationContext::class.java
                    )
                    // Calls inject by reflection with the same kinds of collaborators that
                    // createCoreDeepLinksModule uses. The class arguments must match the parameter
                    // types declared by inject exactly.
                    constructor.newInstance(reactContext).also { module ->
                        CoreDeepLinksModuleTurbo::class.java.getMethod(
                            "inject",
                            CoreDeepLinksOwner::class.java,
                            CoreDeepLinks::class.java,
                            DeepLinkStore::class.java,
                            ListToArrayConverter::class.java,
                            CoroutineScope::class.java
                        ).invoke(
                            module,
                            DeepLinkManager.getInstance(),
                            DeepLinkManager.getInstance(),
                            JsPathHandlerImpl(
                                eventEmitter = ReactEventEmitter(reactContext),
                                uuidGenerator = RandomUuidGenerator()
                            ),
                            ArgumentsWrapperImpl(),
                            CoroutineScope(Dispatchers.Default.plus(SupervisorJob()))
                        )
                    }
                } catch (e: Exception) {
                    // Reflection failures, and exceptions thrown inside inject that arrive wrapped
                    // as InvocationTargetException, all land here.
                    createCoreDeepLinksModule(reactContext)
                }
            }
            else -> return null
        }
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // No views are provided, because this package contributes only a native module.
        return emptyList()
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // The arguments, in order, are name, class name, canOverrideExistingModule,
            // needsEagerInit, isCxxModule and isTurboModule, so the final true marks the module as
            // a turbo module.
            mapOf(
                "CoreDeepLinksModule" to ReactModuleInfo(
                    "CoreDeepLinksModule",
                    "CoreDeepLinksModule",
                    false,
                    false,
                    false,
                    true
                )
            )
        }
    }
}
