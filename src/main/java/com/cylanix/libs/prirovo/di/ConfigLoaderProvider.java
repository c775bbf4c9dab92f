/*
 * Produces a ConfigLoader for the module-level graph. get() reads a CoreIoC and a
 * ConfigSourceParser from their providers and passes them to the static provideConfigLoader, which
 * calls PriroVoModule2.provideContextConfigStore.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.config.ConfigLoader;
import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser;

import app.ioc.CoreIoC;

/**
 * Builds a ConfigLoader from CoreIoC and a ConfigSourceParser through
 * PriroVoModule2.createContextConfigStore.
 */
public final class ConfigLoaderProvider implements Factory<ConfigLoader> {
  /**
   * The module whose provideContextConfigStore does the building; it is fixed when create runs.
   */
  private final PriroVoModule2 module;

  private final Provider<CoreIoC> contextProvider;

  private final Provider<ConfigSourceParser> parserConfigProvider;

  private ConfigLoaderProvider(PriroVoModule2 module, Provider<CoreIoC> contextProvider,
      Provider<ConfigSourceParser> parserConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parserConfigProvider = parserConfigProvider;
  }

  @Override
  public ConfigLoader get() {
    // The context is resolved before the parser, and neither value is kept after the call.
    return provideConfigLoader(module, contextProvider.get(), parserConfigProvider.get());
  }

  public static ConfigLoaderProvider create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<ConfigSourceParser> parserConfigProvider) {
    return new ConfigLoaderProvider(module, contextProvider, parserConfigProvider);
  }

  public static ConfigLoader provideConfigLoader(PriroVoModule2 instance, CoreIoC context,
      ConfigSourceParser parserConfig) {
    // The static form needs no factory instance. checkNotNullFromProvides throws
    // NullPointerException if provideContextConfigStore returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideContextConfigStore(context, parserConfig));
  }
}
