/*
 * Builds a Plugin that accepts messages on the um-account topic at version 1 for the caller's
 * method set, and hands each received message to the supplied handler.
 */
package com.cylanix.core.libs.account.plugins

import app.ioc.Plugin
import app.ioc.PluginMessage
import messaging.MessageHandler

class AccountPlugin2 : PluginFactory {
    override fun create(methods: Set<String>, onReceiveMessage: MessageHandler): Plugin {
        return Plugin(
            supportedMessages = setOf(
                PluginMessage(
                    topic = PLUGIN_NAME,
                    version = 1,
                    methods = methods
                )
            ),
            onReceiveMessage = onReceiveMessage
        )
    }

    companion object {
        const val PLUGIN_NAME = "um-account"
    }
}
