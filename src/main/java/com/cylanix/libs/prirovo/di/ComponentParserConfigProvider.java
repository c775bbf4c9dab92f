package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser;

/**
 * Supplies a ConfigSourceParser from PriroVoModule3.provideContextConfigParser, which takes no
 * dependencies.
 */
public final class ComponentParserConfigProvider implements Factory<ConfigSourceParser> {
  private final PriroVoModule3 component;

  private ComponentParserConfigProvider(PriroVoModule3 component) {
    this.component = component;
  }

  @Override
  public ConfigSourceParser get() {
    return provideParserConfig(component);
  }

  public static ComponentParserConfigProvider create(PriroVoModule3 component) {
    return new ComponentParserConfigProvider(component);
  }

  public static ConfigSourceParser provideParserConfig(PriroVoModule3 instance) {
    // A null parser throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContextConfigParser());
  }
}
