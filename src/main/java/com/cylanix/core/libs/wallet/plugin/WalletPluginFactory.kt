package com.cylanix.core.libs.wallet.plugin

import app.ioc.Plugin
import messaging.MessageHandler

interface WalletPluginFactory {
    /**
     * Builds the CoreIoC plugin answering the given method names.
     */
    fun createPlugin(methods: Set<String>, onReceiveMessage: MessageHandler): Plugin
}
