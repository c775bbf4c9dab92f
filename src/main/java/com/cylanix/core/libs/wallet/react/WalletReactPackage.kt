/*
 * Registers one native module, "WalletModule", with React Native and supplies no view managers.
 * Both createNativeModules and getModule build it through createWalletModule.
 * getReactModuleInfoProvider describes it under the same name, so the name passed to getModule
 * must match that entry.
 */
package com.cylanix.core.libs.wallet.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.cylanix.core.libs.wallet.Wallet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * React Native package that registers [WalletModule] with the host application.
 */
class WalletReactPackage : BaseReactPackage() {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(createWalletModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()

    @Suppress("DEPRECATION")
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = if (name == "WalletModule") {
        createWalletModule(reactContext)
    } else {
        null
    }

    companion object {
        /**
         * Each call makes a new module with its own coroutine scope, and Wallet.instance fills
         * both walletOwner and wallet. SupervisorJob keeps one failed coroutine from cancelling
         * the others in that scope.
         */
        private fun createWalletModule(context: ReactApplicationContext): WalletModule = WalletModule(
            reactContext = context,
            argumentsWrapper = ReactWritableFactory(),
            walletOwner = Wallet.instance,
            wallet = Wallet.instance,
            coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
        )
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
        // Arguments are the name and class name, then flags: does not override an existing module,
        // is not eagerly initialised, is not a C++ module, and is a TurboModule.
        mapOf(
            "WalletModule" to ReactModuleInfo(
                "WalletModule",
                "WalletModule",
                false,
                false,
                false,
                true,
            ),
        )
    }
}
