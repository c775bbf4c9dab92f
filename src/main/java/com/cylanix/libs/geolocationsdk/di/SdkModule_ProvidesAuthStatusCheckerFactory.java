/*
 * Supplies a GeoUtilsAuthStatusChecker by passing the EventRegistry from busProvider to
 * SdkModule.providesAuthStatusChecker. get() resolves the registry on each call and delegates to
 * the static providesAuthStatusChecker.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.utils.GeoUtilsAuthStatusChecker;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAuthStatusCheckerFactory implements ReusableFactory {
  private final SdkModule module;

  // This is the only dependency besides the module; its value reaches the module as the bus
  // argument.
  private final Provider<EventRegistry> busProvider;

  public SdkModule_ProvidesAuthStatusCheckerFactory(SdkModule module,
      Provider<EventRegistry> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public GeoUtilsAuthStatusChecker get() {
    return providesAuthStatusChecker(module, busProvider.get());
  }

  public static SdkModule_ProvidesAuthStatusCheckerFactory create(SdkModule module,
      Provider<EventRegistry> busProvider) {
    return new SdkModule_ProvidesAuthStatusCheckerFactory(module, busProvider);
  }

  public static GeoUtilsAuthStatusChecker providesAuthStatusChecker(SdkModule instance,
      EventRegistry bus) {
    // A null checker from the module is never returned: checkNotNullFromProvides throws
    // NullPointerException instead, so get() either yields a checker or fails.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesAuthStatusChecker(bus));
  }
}
