package com.cylanix.libs.prirovo.plugins;

import app.ioc.Plugin;

import messaging.MessageHandler;

import java.util.Set;

/**
 * Factory that creates plugin instances.
 */
public interface PluginFactory {
  /**
   * topics is a raw Set, so its element type is not checked at compile time.
   */
  Plugin create(Set topics, MessageHandler messageHandler);
}
