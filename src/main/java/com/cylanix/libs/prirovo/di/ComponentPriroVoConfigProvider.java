/*
 * Builds a ConfigSource for the view-model graph from four inputs: a CoreIoC, a
 * ConfigStringParser, a RetrofitFactory and an ObservabilityListener. create stores the module
 * along with one provider per input. get() resolves all four in parameter order and passes them to
 * the static providePriroVoConfig, which calls the module and null-checks the result.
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
 * Same shape as PriroVoConfigProvider, but the ConfigSource comes from
 * PriroVoViewModelModule.providePriroVoConfigStore.
 */
public final class ComponentPriroVoConfigProvider implements Factory<ConfigSource> {
  private final PriroVoViewModelModule component;

  private final Provider<CoreIoC> contextProvider;

  private final Provider<ConfigStringParser> parserConfigProvider;

  /**
   * Supplies the RetrofitFactory that is passed third to providePriroVoConfigStore.
   */
  private final Provider<RetrofitFactory> configLoaderProvider;

  private final Provider<ObservabilityListener> observabilityProvider;

  private ComponentPriroVoConfigProvider(PriroVoViewModelModule component,
      Provider<CoreIoC> contextProvider, Provider<ConfigStringParser> parserConfigProvider,
      Provider<RetrofitFactory> configLoaderProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.parserConfigProvider = parserConfigProvider;
    this.configLoaderProvider = configLoaderProvider;
    this.observabilityProvider = observabilityProvider;
  }

  @Override
  public ConfigSource get() {
    // All four providers are queried on every call, and none of their values is held by this
    // class. If any provider builds new objects, each ConfigSource gets its own.
    return providePriroVoConfig(component, contextProvider.get(), parserConfigProvider.get(), configLoaderProvider.get(), observabilityProvider.get());
  }

  public static ComponentPriroVoConfigProvider create(PriroVoViewModelModule component,
      Provider<CoreIoC> contextProvider, Provider<ConfigStringParser> parserConfigProvider,
      Provider<RetrofitFactory> configLoaderProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    return new ComponentPriroVoConfigProvider(component, contextProvider, parserConfigProvider, configLoaderProvider, observabilityProvider);
  }

  public static ConfigSource providePriroVoConfig(PriroVoViewModelModule instance, CoreIoC context,
      ConfigStringParser parserConfig, RetrofitFactory configLoader,
      ObservabilityListener observability) {
    // A null store from the module throws NullPointerException. The arguments pass through
    // unchanged in the order context, parser, factory, listener.
    return Preconditions.checkNotNullFromProvides(instance.providePriroVoConfigStore(context, parserConfig, configLoader, observability));
  }
}
