/*
 * Supplies an AppLifecycleObserver by passing the TimedEventBus from futureEventBusProvider to
 * SdkModule.providesAppLifecycleObserver. get() fetches the bus from the provider on each call and
 * then delegates to the static method, which a caller that already holds a bus can use without a
 * factory instance.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.utils.AppLifecycleObserver;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesAppLifecycleObserverFactory implements ReusableFactory {
  private final SdkModule module;

  private final Provider<TimedEventBus> futureEventBusProvider;

  public SdkModule_ProvidesAppLifecycleObserverFactory(SdkModule module,
      Provider<TimedEventBus> futureEventBusProvider) {
    this.module = module;
    this.futureEventBusProvider = futureEventBusProvider;
  }

  @Override
  public AppLifecycleObserver get() {
    return providesAppLifecycleObserver(module, futureEventBusProvider.get());
  }

  public static SdkModule_ProvidesAppLifecycleObserverFactory create(SdkModule module,
      Provider<TimedEventBus> futureEventBusProvider) {
    return new SdkModule_ProvidesAppLifecycleObserverFactory(module, futureEventBusProvider);
  }

  public static AppLifecycleObserver providesAppLifecycleObserver(SdkModule instance,
      TimedEventBus futureEventBus) {
    // The module's result passes through checkNotNullFromProvides, which throws
    // NullPointerException on null rather than passing it on.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesAppLifecycleObserver(futureEventBus));
  }
}
