/*
 * Supplies AppConfig by passing the Context from contextProvider to SdkModule.providesAppConfig;
 * get() resolves the context again on each call, and the static providesAppConfig does the work.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import android.content.Context;

import com.cylanix.libs.geolocationsdk.config.AppConfig;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAppConfigFactory implements ReusableFactory {
  private final SdkModule module;

  private final Provider<Context> contextProvider;

  public SdkModule_ProvidesAppConfigFactory(SdkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfig get() {
    return providesAppConfig(module, contextProvider.get());
  }

  public static SdkModule_ProvidesAppConfigFactory create(SdkModule module,
      Provider<Context> contextProvider) {
    return new SdkModule_ProvidesAppConfigFactory(module, contextProvider);
  }

  public static AppConfig providesAppConfig(SdkModule instance, Context context) {
    // A null AppConfig from the module raises NullPointerException here, so both get() and direct
    // callers receive a non-null result.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesAppConfig(context));
  }
}
