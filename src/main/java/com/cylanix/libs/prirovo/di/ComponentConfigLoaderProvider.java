/*
 * Produces a ConfigLoader for the view-model graph by passing the current CoreIoC and
 * ConfigSourceParser into PriroVoViewModelModule.providePriroVoContextConfigStore. The static
 * provideConfigLoader holds the real call, so it can be invoked directly with plain values. get()
 * only resolves the two providers first.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.config.ConfigLoader;
import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser;

import app.ioc.CoreIoC;

/**
 * Same shape as ConfigLoaderProvider, but the ConfigLoader comes from
 * PriroVoViewModelModule.providePriroVoContextConfigStore.
 */
public final class ComponentConfigLoaderProvider implements Factory<ConfigLoader> {
  private final PriroVoViewModelModule component;

  private final Provider<CoreIoC> contextProvider;

  /**
   * Queried on each get(), after contextProvider, so whatever it returns at that moment is the
   * parser used.
   */
  private final Provider<ConfigSourceParser> parserConfigProvider;

  private ComponentConfigLoaderProvider(PriroVoViewModelModule component,
      Provider<CoreIoC> contextProvider, Provider<ConfigSourceParser> parserConfigProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.parserConfigProvider = parserConfigProvider;
  }

  @Override
  public ConfigLoader get() {
    return provideConfigLoader(component, contextProvider.get(), parserConfigProvider.get());
  }

  public static ComponentConfigLoaderProvider create(PriroVoViewModelModule component,
      Provider<CoreIoC> contextProvider, Provider<ConfigSourceParser> parserConfigProvider) {
    return new ComponentConfigLoaderProvider(component, contextProvider, parserConfigProvider);
  }

  public static ConfigLoader provideConfigLoader(PriroVoViewModelModule instance, CoreIoC context,
      ConfigSourceParser parserConfig) {
    // A null from the module method raises NullPointerException here instead of being returned to
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePriroVoContextConfigStore(context, parserConfig));
  }
}
