/*
 * Returns the ConfigSourceParser from the view-model module's provideContextConfigParser. The only
 * field is the module, and get() routes through the static provideParserConfig.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser;

/**
 * Supplies a ConfigSourceParser from PriroVoViewModelModule.provideContextConfigParser, which takes no
 * dependencies.
 */
public final class ComponentParserConfigProvider implements Factory<ConfigSourceParser> {
  private final PriroVoViewModelModule component;

  private ComponentParserConfigProvider(PriroVoViewModelModule component) {
    this.component = component;
  }

  @Override
  public ConfigSourceParser get() {
    return provideParserConfig(component);
  }

  public static ComponentParserConfigProvider create(PriroVoViewModelModule component) {
    return new ComponentParserConfigProvider(component);
  }

  public static ConfigSourceParser provideParserConfig(PriroVoViewModelModule instance) {
    // checkNotNullFromProvides turns a null parser into a NullPointerException here, so the
    // failure shows at this point rather than later where the parser is used.
    return Preconditions.checkNotNullFromProvides(instance.provideContextConfigParser());
  }
}
