/*
 * Builds a ConfigSource for the module-level graph by handing a CoreIoC, a ConfigStringParser, a
 * RetrofitFactory and an ObservabilityListener to PriroVoModule2.provideConfigStore. create stores
 * one provider per input. get() resolves them in that order, and the static providePriroVoConfig
 * makes the module call and rejects null.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.config.ConfigSource;
import com.cylanix.libs.prirovo.config.parser.ConfigStringParser;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;

import network.RetrofitFactory;

import app.ioc.CoreIoC;

/**
 * Supplies a ConfigSource built by PriroVoModule2.createConfigStore. It holds providers rather
 * than values, so nothing is built until get() runs.
 */
public final class PriroVoConfigProvider implements Factory<ConfigSource> {
  private final PriroVoModule2 module;

  private final Provider<CoreIoC> contextProvider;

  /**
   * Yields the ConfigStringParser, which is passed second.
   */
  private final Provider<ConfigStringParser> parserConfigProvider;

  /**
   * Yields the RetrofitFactory, which is passed third to provideConfigStore.
   */
  private final Provider<RetrofitFactory> configLoaderProvider;

  private final Provider<ObservabilityListener> observabilityProvider;

  private PriroVoConfigProvider(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<ConfigStringParser> parserConfigProvider,
      Provider<RetrofitFactory> configLoaderProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parserConfigProvider = parserConfigProvider;
    this.configLoaderProvider = configLoaderProvider;
    this.observabilityProvider = observabilityProvider;
  }

  @Override
  public ConfigSource get() {
    // Each call resolves all four providers again, so the module receives newly obtained values
    // every time. An exception from an earlier provider skips the later ones.
    return providePriroVoConfig(module, contextProvider.get(), parserConfigProvider.get(), configLoaderProvider.get(), observabilityProvider.get());
  }

  public static PriroVoConfigProvider create(PriroVoModule2 module,
      Provider<CoreIoC> contextProvider, Provider<ConfigStringParser> parserConfigProvider,
      Provider<RetrofitFactory> configLoaderProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    return new PriroVoConfigProvider(module, contextProvider, parserConfigProvider, configLoaderProvider, observabilityProvider);
  }

  public static ConfigSource providePriroVoConfig(PriroVoModule2 instance, CoreIoC context,
      ConfigStringParser parserConfig, RetrofitFactory configLoader,
      ObservabilityListener observability) {
    // checkNotNullFromProvides throws NullPointerException if provideConfigStore returns null. The
    // argument order is context, parser, factory, listener.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigStore(context, parserConfig, configLoader, observability));
  }
}
