/*
 * Builds a Plugin that declares one supported message, "um-account-hub" with 1 and the given
 * method names, and passes incoming messages to the supplied handler.
 */
package com.cylanix.libs.prirovo.plugins

import app.ioc.Plugin
import app.ioc.PluginMessage
import messaging.MessageHandler

public class PriroVoPlugin2 : PluginFactory {

    public companion object;

    override fun create(methods: Set<String>, onReceiveMessage: MessageHandler): Plugin {
        return Plugin(
            supportedMessages = setOf(PluginMessage("um-account-hub", 1, methods)),
            onReceiveMessage = onReceiveMessage,
        )
    }
}
