/*
 * Registers one React Native native module, CoreEventsModule, and builds it on demand. Each build
 * makes a ReactEventEmitter for the given context, installs it on the shared GlobalEmitter and
 * binds that to the CoreEvents singleton. It then passes the singleton as both publisher and
 * internal emitter, with a new coroutine scope. Because GlobalEmitter is shared, the emitter from
 * the latest build replaces any earlier one.
 */
package com.cylanix.coremodules.events.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.cylanix.coremodules.events.CoreEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CoreEventsReactPackage : BaseReactPackage() {

    private fun createCoreEventsModule(context: ReactApplicationContext): CoreEventsModule {
        val eventPublisher = CoreEvents.instance
        val internalEventEmitter = CoreEvents.instance
        // SupervisorJob keeps a failing child coroutine from cancelling the module's other
        // coroutines.
        val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

        val reactEmitter = ReactEventEmitter(context)

        GlobalEmitter.instance.emitter = reactEmitter
        GlobalEmitter.instance.bind(CoreEvents.instance)

        return CoreEventsModule(
            context,
            eventPublisher,
            internalEventEmitter,
            GlobalEmitter.instance,
            coroutineScope
        )
    }

    /**
     * The key and module name must match the name handled in getModule.
     */
    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        mapOf(
            "CoreEventsModule" to ReactModuleInfo(
                "CoreEventsModule",
                "CoreEventsModule",
                false,
                false,
                false,
                true
            )
        )
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf<NativeModule>(createCoreEventsModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

    /**
     * Any other name yields null, meaning this package does not provide it.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext) = when (name) {
        "CoreEventsModule" -> createCoreEventsModule(reactContext)
        else -> null
    }
}
