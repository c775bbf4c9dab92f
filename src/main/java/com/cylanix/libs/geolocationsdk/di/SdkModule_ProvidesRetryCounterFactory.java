/*
 * Supplies a GeoUtilsRetryCounter from SdkModule.providesRetryCounter, which needs no
 * dependencies. Because get() asks the module each time, whether retry counts are shared depends
 * on what the module returns.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.utils.GeoUtilsRetryCounter;

/**
 * Supplies GeoUtilsRetryCounter from SdkModule.providesRetryCounter. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesRetryCounterFactory implements Factory<GeoUtilsRetryCounter> {
  private final SdkModule module;

  public SdkModule_ProvidesRetryCounterFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public GeoUtilsRetryCounter get() {
    return providesRetryCounter(module);
  }

  public static SdkModule_ProvidesRetryCounterFactory create(SdkModule module) {
    return new SdkModule_ProvidesRetryCounterFactory(module);
  }

  // A null counter from the module becomes a NullPointerException here rather than reaching the
  // caller.
  public static GeoUtilsRetryCounter providesRetryCounter(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetryCounter());
  }
}
