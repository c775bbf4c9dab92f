package com.cylanix.libs.prirovo.plugins

import app.ioc.Plugin
import messaging.MessageHandler

/**
 * Factory that creates plugin instances.
 */
interface PluginFactory {
    /**
     * A plugin answering [methods] of its topic with [onReceiveMessage].
     */
    fun create(methods: Set<String>, onReceiveMessage: MessageHandler): Plugin
}
