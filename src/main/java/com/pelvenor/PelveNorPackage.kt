/*
 * Registers the CorePx native module with React Native and builds it on demand. Each build cancels
 * the previous module's coroutine scope. It then creates a new scope, event emitter and events use
 * case around the single CorePx instance and hands them to PelveNorModule.
 */
package com.pelvenor

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.cylanix.coremodules.botdetection.CorePx
import com.cylanix.coremodules.botdetection.BotConfigurator
import com.cylanix.coremodules.px.contract.ICorePx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class PelveNorPackage : BaseReactPackage() {

    /**
     * Holds the scope of the most recently built module, so that the next build can cancel it.
     */
    private var moduleScope: CoroutineScope? = null

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return if (name == PelveNorModule.NAME) {
            createCorePxModule(reactContext)
        } else {
            null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // The flags mark the module as not overriding an existing one, not eagerly
            // initialised, not a C++ module, and a TurboModule.
            mapOf(
                PelveNorModule.NAME to ReactModuleInfo(
                    PelveNorModule.NAME,
                    PelveNorModule.NAME,
                    false,
                    false,
                    false,
                    true
                )
            )
        }
    }

    private fun createCorePxModule(reactContext: ReactApplicationContext): PelveNorModule {
        val bridgeValueFactory: BridgeValueFactory = DefaultBridgeValueFactory()
        // Cancelling first stops the old event collector and any pending request coroutines before
        // the new ones start.
        moduleScope?.cancel()
        val coroutineScope = CoroutineScope(Dispatchers.Default + Job())
        moduleScope = coroutineScope
        // The same emitter goes to both the use case and the module, so the listener count set
        // from JS gates the events the use case sends.
        val reactEventEmitter = ReactEventEmitter(reactContext)
        // The same instance serves as both interfaces.
        val dynamicResponseRequestModifier: ICorePx = CorePx.instance
        val corePxInitializer: BotConfigurator = CorePx.instance
        val eventsUseCase = EventsUseCase(dynamicResponseRequestModifier, coroutineScope, reactEventEmitter)

        return PelveNorModule(
            reactContext,
            bridgeValueFactory,
            reactEventEmitter,
            coroutineScope,
            dynamicResponseRequestModifier,
            corePxInitializer,
            eventsUseCase
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
