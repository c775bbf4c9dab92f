/*
 * Supplies an ICallbackStore, built by SdkModule.providesCallbackStore from the ILogHandler in
 * logHandlerProvider. get() resolves the log handler on each call and delegates to the static
 * providesCallbackStore, which refuses a null result with NullPointerException.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesCallbackStoreFactory implements ReusableFactory {
  private final SdkModule module;

  // The radar manager factory and both VelveTecModule factories also request an ILogHandler, each
  // through its own provider.
  private final Provider<ILogHandler> logHandlerProvider;

  public SdkModule_ProvidesCallbackStoreFactory(SdkModule module,
      Provider<ILogHandler> logHandlerProvider) {
    this.module = module;
    this.logHandlerProvider = logHandlerProvider;
  }

  @Override
  public ICallbackStore get() {
    // If logHandlerProvider throws, the module is never called and no callback store is produced.
    return providesCallbackStore(module, logHandlerProvider.get());
  }

  public static SdkModule_ProvidesCallbackStoreFactory create(SdkModule module,
      Provider<ILogHandler> logHandlerProvider) {
    return new SdkModule_ProvidesCallbackStoreFactory(module, logHandlerProvider);
  }

  public static ICallbackStore providesCallbackStore(SdkModule instance, ILogHandler logHandler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesCallbackStore(logHandler));
  }
}
