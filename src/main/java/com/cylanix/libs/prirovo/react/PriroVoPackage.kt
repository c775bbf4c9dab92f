/*
 * Registers a React Native package that supplies one native module, PriroVoModule, and no view
 * managers. getModule builds the module on request, and getReactModuleInfoProvider describes it to
 * the host under the same name, so the two strings must stay in step. createModule wires the
 * module with a writable-map factory, a background coroutine scope, the event emitter and the
 * shared PriroVo instance.
 */
package com.cylanix.libs.prirovo.react

import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.ReactApplication
import com.facebook.react.uimanager.ViewManager
import com.cylanix.libs.prirovo.PriroVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PriroVoPackage : BaseReactPackage() {
    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<ViewManager<*, *>>()

    /**
     * Only "PriroVoModule" is served; any other name returns null so the host can try other
     * packages.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return when (name) {
            "PriroVoModule" -> createModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
        ReactModuleInfoProvider {
            // Arguments are positional: the module does not override an existing one, is not
            // eagerly initialised, is not a C++ module, and is a TurboModule.
            mapOf("PriroVoModule" to
                    ReactModuleInfo(
                        "PriroVoModule",
                        PriroVoModule::class.java.name,
                        false,
                        false,
                        false,
                        true
                    ))
        }

    private fun createModule(context: ReactApplicationContext): PriroVoModule {
        val writableMap = DefaultWritableMapFactory()
        // SupervisorJob keeps one failed child coroutine from cancelling its siblings, and the
        // work runs on the Default dispatcher.
        val coroutineScope = CoroutineScope(Dispatchers.Default.plus(SupervisorJob()))
        val delegate = PriroVoEventEmitter(context)
        // The same PriroVo instance is passed twice, once as connectionInfo and once directly.
        val connectionInfo = PriroVo.getInstance()
        // Null when the application context is not a ReactApplication.
        val reactHost = (context.applicationContext as? ReactApplication)?.reactHost
        return PriroVoModule(
            context,
            writableMap,
            delegate,
            coroutineScope,
            connectionInfo,
            PriroVo.getInstance(),
            reactHost = reactHost
        )
    }

    companion object
}
