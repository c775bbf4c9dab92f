package com.cylanix.core.libs.account.plugins;

import app.ioc.Plugin;
import messaging.MessageHandler;

import java.util.Set;

public interface PluginFactory {
    /**
     * The Set is raw, so its element type isn't checked here.
     */
    Plugin create(Set set, MessageHandler messageHandler);
}
