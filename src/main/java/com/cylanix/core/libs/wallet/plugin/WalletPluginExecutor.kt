package com.cylanix.core.libs.wallet.plugin

import app.config3.AppDomain2

interface WalletPluginExecutor {
    /**
     * Suspends until the method has run.
     */
    suspend fun execute(method: WalletMethod, payload: String?, appDomain: AppDomain2?, source: PluginSource): Result<String>
}
