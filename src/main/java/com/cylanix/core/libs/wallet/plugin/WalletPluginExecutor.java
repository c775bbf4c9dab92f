package com.cylanix.core.libs.wallet.plugin;

import app.config3.AppDomain2;

import kotlin.coroutines.Continuation;

public interface WalletPluginExecutor {
    /**
     * Takes a Continuation, so Kotlin callers use it as a suspend function.
     */
    Object execute(WalletMethod walletMethod, String str, AppDomain2 appDomain, PluginSource pluginSource, Continuation continuation);
}
