/*
 * Exposes PriroVoModule2.provideParserFactory as a factory of ConfigSourceParser. get() goes
 * through the static provideParserConfig.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser;

/**
 * Supplies the ConfigSourceParser from PriroVoModule2.createParserFactory, which takes no
 * dependencies.
 */
public final class ParserConfigProvider implements Factory<ConfigSourceParser> {
  /**
   * The only state, set once by create.
   */
  private final PriroVoModule2 module;

  private ParserConfigProvider(PriroVoModule2 module) {
    this.module = module;
  }

  @Override
  public ConfigSourceParser get() {
    return provideParserConfig(module);
  }

  public static ParserConfigProvider create(PriroVoModule2 module) {
    return new ParserConfigProvider(module);
  }

  public static ConfigSourceParser provideParserConfig(PriroVoModule2 instance) {
    // A null parser from the module raises NullPointerException. Nothing is cached between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideParserFactory());
  }
}
