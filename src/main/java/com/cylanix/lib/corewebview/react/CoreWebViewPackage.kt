/*
 * Registers the web view native modules and view manager with React Native, building each object
 * graph by hand. The two factory methods and createViewManagers each create their own
 * ReactEventEmitterBridge, so every module and the view manager hold a separate emitter with its
 * own listener count. createNativeModules, getModule and the module info provider must agree on
 * the names "CoreWebViewModule" and "PluginRegistry" for lookups to resolve.
 */
package com.cylanix.lib.corewebview.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * React Native package that registers CoreWebViewModule, PluginRegistryModule,
 * and CoreWebViewViewManager.
 */
class CoreWebViewPackage : BaseReactPackage() {

    private fun createPluginRegistryModule(context: ReactApplicationContext): PluginRegistryModule {
        // Each call creates a new scope on Dispatchers.Default; SupervisorJob keeps one failed
        // child coroutine from cancelling the others in that scope.
        val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        val eventSender = ReactEventEmitterBridge(context)
        val module = PluginRegistryModule(context, eventSender, scope)
        return module
    }

    /**
     * Each call builds a fresh chain: the WebViewEventSender and MessagePromiseHolder share one
     * ReactEventEmitterBridge, and the module also receives a NativeMapConverter2 for map
     * conversion.
     */
    private fun createCoreWebViewModule(context: ReactApplicationContext): CoreWebViewModule {
        val eventSender = ReactEventEmitterBridge(context)
        val argumentsWrapper = NativeMapConverter2()
        val sender = WebViewEventSender(eventSender)
        val messageResponder = MessagePromiseHolder(eventSender, UuidGenerator())
        val module = CoreWebViewModule(context, argumentsWrapper, messageResponder, sender)
        return module
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            createPluginRegistryModule(reactContext),
            createCoreWebViewModule(reactContext),
        )
    }

    /**
     * These instances are separate from the modules' own, so the MessagePromiseHolder built here
     * is not the one held by CoreWebViewModule.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        val eventSender = ReactEventEmitterBridge(reactContext)
        val sender = WebViewEventSender(eventSender)
        val messageResponder = MessagePromiseHolder(eventSender, UuidGenerator())
        return listOf(
            CoreWebViewViewManager(sender, messageResponder)
        )
    }
    
    /**
     * Returns a new module instance for the given name, or null if the name is unknown.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // Names must match the keys in getReactModuleInfoProvider; each lookup builds a new
        // instance rather than reusing one from createNativeModules.
        return when (name) {
            "CoreWebViewModule" -> createCoreWebViewModule(reactContext)
            "PluginRegistry" -> createPluginRegistryModule(reactContext)
            else -> null
        }
    }
    
    /**
     * Describes the modules this package provides.
     */
    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        // Both modules are declared as TurboModules that are created lazily, and neither overrides
        // an existing module of the same name.
        return ReactModuleInfoProvider {
            mapOf(
                "CoreWebViewModule" to ReactModuleInfo(
                    "CoreWebViewModule",
                    CoreWebViewModule::class.java.name,
                    false, // canOverrideExistingModule
                    false, // needsEagerInit
                    false, // isCxxModule
                    true   // isTurboModule
                ),
                "PluginRegistry" to ReactModuleInfo(
                    "PluginRegistry",
                    PluginRegistryModule::class.java.name,
                    false, // canOverrideExistingModule
                    false, // needsEagerInit
                    false, // isCxxModule
                    true   // isTurboModule
                )
            )
        }
    }
}
