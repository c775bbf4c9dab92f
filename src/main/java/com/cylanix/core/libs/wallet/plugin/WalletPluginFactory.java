package com.cylanix.core.libs.wallet.plugin;

import app.ioc.Plugin;

import messaging.MessageHandler;

import java.util.Set;

public interface WalletPluginFactory {
    /**
     * The Set is raw, so element types are not checked.
     */
    Plugin createPlugin(Set walletMessages, MessageHandler messageHandler);
}
