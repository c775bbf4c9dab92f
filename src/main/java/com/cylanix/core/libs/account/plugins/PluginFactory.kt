/*
 * Builds a Plugin from a set of method names and a message handler.
 */
package com.cylanix.core.libs.account.plugins

import app.ioc.Plugin
import messaging.MessageHandler

interface PluginFactory {
    fun create(methods: Set<String>, messageHandler: MessageHandler): Plugin
}
