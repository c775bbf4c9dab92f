/*
 * Supplies an androidx Lifecycle from SdkModule.providesProcessLifecycle, which takes no
 * dependencies, so get() only forwards to the module through the static method below.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.Lifecycle;

/**
 * Supplies Lifecycle from SdkModule.providesProcessLifecycle. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesProcessLifecycleFactory implements Factory<Lifecycle> {
  private final SdkModule module;

  public SdkModule_ProvidesProcessLifecycleFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public Lifecycle get() {
    return providesProcessLifecycle(module);
  }

  public static SdkModule_ProvidesProcessLifecycleFactory create(SdkModule module) {
    return new SdkModule_ProvidesProcessLifecycleFactory(module);
  }

  // Throws a NullPointerException instead of returning null if the module gives no Lifecycle.
  public static Lifecycle providesProcessLifecycle(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesProcessLifecycle());
  }
}
