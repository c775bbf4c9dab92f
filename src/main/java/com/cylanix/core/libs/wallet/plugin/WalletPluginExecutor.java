package com.cylanix.core.libs.wallet.plugin;

import domain.AppDomain;

import kotlin.coroutines.Continuation;

public interface WalletPluginExecutor {
    /**
     * Takes a Continuation, so Kotlin callers use it as a suspend function.
     */
    Object execute(WalletMethod walletMethod, String str, AppDomain appDomain, PluginSource pluginSource, Continuation continuation);
}
