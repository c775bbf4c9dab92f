/*
 * Builds a CoreIoC Plugin that advertises the "um-wallet" topic at version 1 with the caller's
 * methods and passes incoming messages to the given handler.
 */
package com.cylanix.core.libs.wallet.plugin

import app.ioc.Plugin
import app.ioc.PluginMessage
import messaging.MessageHandler

class WalletPlugin : WalletPluginFactory {
    override fun createPlugin(methods: Set<String>, onReceiveMessage: MessageHandler): Plugin {
        // An empty method set fails at once with IllegalArgumentException.
        require(methods.isNotEmpty()) { "A CoreIoC plugin must support at least one method." }

        return Plugin(
            supportedMessages =
                setOf(
                    PluginMessage(
                        topic = "um-wallet",
                        version = 1,
                        methods = methods
                    )
                ),
            onReceiveMessage = onReceiveMessage
        )
    }

    companion object
}
