package com.cylanix.libs.prirovo.react

import F7.a_2
import com.facebook.react.L_2
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.o_2
import com.facebook.react.uimanager.ViewManager
import com.cylanix.libs.prirovo.PriroVo
import kotlinx.coroutines.P
import kotlinx.coroutines.Q0_2
import kotlinx.coroutines.b0_2

class PriroVoPackage : L_2() {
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

    /**
     * This name must match the one in getModule, or the module is listed but never created.
     */
    override fun getReactModuleInfoProvider(): a_2 =
        a_2 {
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

    /**
     * Each call builds a fresh module with its own coroutine scope and event emitter.
     */
    private fun createModule(context: ReactApplicationContext): PriroVoModule {
        val writableMap = DefaultWritableMapFactory()
        val coroutineScope = P.a(b0_2.a().plus(Q0_2.b()))
        val delegate = PriroVoEventEmitter(context)
        // The hub is passed twice, as connection info and as the hub itself.
        val connectionInfo = PriroVo.getInstance()
        // Null when the application context is not an o_2.
        val socialProfile = (context.applicationContext as? o_2)?.d()
        return PriroVoModule(
            context,
            writableMap,
            delegate,
            coroutineScope,
            connectionInfo,
            PriroVo.getInstance(),
            socialProfile = socialProfile
        )
    }

    companion object
}
