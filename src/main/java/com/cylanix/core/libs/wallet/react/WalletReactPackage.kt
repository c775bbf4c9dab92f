package com.cylanix.core.libs.wallet.react

import com.facebook.react.L_2
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.uimanager.ViewManager
import com.cylanix.core.libs.wallet.Wallet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Q0_2
import kotlinx.coroutines.b0_2

/**
 * React Native package that registers [WalletModule] with the host application.
 */
class WalletReactPackage : L_2() {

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
         * Each call builds a new module with its own coroutine scope. Wallet.getInstance()
         * supplies both walletClient and paymentClient.
         */
        private fun createWalletModule(context: ReactApplicationContext): WalletModule = WalletModule(
            reactContext = context,
            reactWritableFactory = ReactWritableFactory(),
            walletClient = Wallet.getInstance(),
            paymentClient = Wallet.getInstance(),
            coroutineScope = CoroutineScope(b0_2.a() + Q0_2.b(null, 1, null)),
        )
    }

    /**
     * Registered as a TurboModule with lazy initialisation. It cannot replace an existing module
     * of the same name.
     */
    override fun getReactModuleInfoProvider(): F7.a_2 = F7.a_2 {
        mapOf(
            "WalletModule" to ReactModuleInfo(
                _name = "WalletModule",
                _className = "WalletModule",
                _canOverrideExistingModule = false,
                _needsEagerInit = false,
                isCxxModule = false,
                isTurboModule = true,
            ),
        )
    }
}
