package com.cylanix.skillgames.rn.cpe

import android.app.Application
import app.modal.session.ModalSessionController
import com.cylanix.core.libs.account.Account
import com.cylanix.core.libs.wallet.Wallet
import com.cylanix.coremodules.events.CoreEvents
import com.cylanix.coremodules.botdetection.CorePx
import com.cylanix.coremodules.botdetection.BotConfigurator as ICorePxInitializer
import com.cylanix.libs.prirovo.PriroVo
import com.cylanix.libs.responsiblegaming.ResponsibleGaming
import deeplink.DeepLinkManager

/**
 * Default [CpeController]: each step sets up one of the core modules.
 */
internal class CpeInitSteps(
    private val application: Application,
) : CpeController {
    private companion object;
    /**
     * Only assigns the deep-link host. In the initializer's order this runs after loadProfile
     * initializes DeepLinkManager.
     */
    override fun release() {
        DeepLinkManager.getInstance().setHost("https://www.sportsgames.example/")
    }
    /**
     * Throws ClassCastException if the CorePx instance does not implement ICorePxInitializer.
     */
    override suspend fun fetchConfig() {
        (CorePx.instance as ICorePxInitializer)
            .configure(application, false)
    }
    override suspend fun initialize3() {
        Account.getInstance().initialize()
    }
    override suspend fun login() {
        ModalSessionController.instance.initialize()
    }
    /**
     * Wallet's release registers its deep-link handlers (once per process); the Wallet that
     * startSession initialized stays usable. The initializer runs this as its last step.
     */
    override suspend fun logout() {
        Wallet.instance.release()
    }
    override suspend fun refreshSession() {
        PriroVo.getInstance().initialize()
    }
    override suspend fun loadProfile() {
        DeepLinkManager.getInstance().initialize()
    }
    override suspend fun startSession() {
        Wallet.instance.initialize()
    }
    override suspend fun endSession() {
        CoreEvents.instance.initialize()
    }
    override suspend fun requestPermissions() {
        ResponsibleGaming.getInstance().initialize()
    }
    /**
     * Releases the PriroVo that refreshSession initialized.
     */
    override suspend fun sync() {
        PriroVo.getInstance().release()
    }
}
