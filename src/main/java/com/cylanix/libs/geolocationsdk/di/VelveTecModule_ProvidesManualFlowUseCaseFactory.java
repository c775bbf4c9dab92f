/*
 * Supplies a ManualFlowUseCase by gathering six dependencies, namely a TimedEventBus, an
 * IAppStateProvider, an IGeolocationSessionStore, an ICallbackStore, an ILogHandler and an
 * IFeatureFlagManager, and passing them to VelveTecModule.providesManualFlowUseCase. get()
 * resolves the providers in that order and delegates to the static providesManualFlowUseCase,
 * which rejects a null use case with NullPointerException. It is built around VelveTecModule
 * rather than SdkModule, though its app state provider and callback store are types that SdkModule
 * factories also produce.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.TimedEventBus;
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.permissions.IAppStateProvider;
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore;
import com.cylanix.libs.geolocationsdk.store.ICallbackStore;
import com.cylanix.libs.geolocationsdk.usecases.ManualFlowUseCase;

import javax.inject.Provider;

/**
 * Builds a ManualFlowUseCase from VelveTecModule. This class holds only providers, so every get()
 * asks each provider and the module again rather than caching a use case.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VelveTecModule_ProvidesManualFlowUseCaseFactory implements ReusableFactory {
  private final VelveTecModule module;

  private final Provider<TimedEventBus> futureEventBusProvider;

  // Yields the IAppStateProvider that providesManualFlowUseCase receives as its appStateProvider
  // parameter.
  private final Provider<IAppStateProvider> configProvider;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  private final Provider<ILogHandler> logHandlerProvider;

  private final Provider<IFeatureFlagManager> featureFlagManagerProvider;

  public VelveTecModule_ProvidesManualFlowUseCaseFactory(VelveTecModule module,
      Provider<TimedEventBus> futureEventBusProvider, Provider<IAppStateProvider> configProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider, Provider<ILogHandler> logHandlerProvider,
      Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    this.module = module;
    this.futureEventBusProvider = futureEventBusProvider;
    this.configProvider = configProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.logHandlerProvider = logHandlerProvider;
    this.featureFlagManagerProvider = featureFlagManagerProvider;
  }

  @Override
  public ManualFlowUseCase get() {
    // The providers are asked left to right, matching the parameter order of
    // providesManualFlowUseCase; if any one throws, the providers after it are skipped and the
    // module is not called.
    return providesManualFlowUseCase(module, futureEventBusProvider.get(), configProvider.get(), sessionStoreProvider.get(), callbackStoreProvider.get(), logHandlerProvider.get(), featureFlagManagerProvider.get());
  }

  // Takes the same arguments in the same order as the constructor; since each Provider has a
  // distinct type argument, passing two of them in swapped positions would not compile.
  public static VelveTecModule_ProvidesManualFlowUseCaseFactory create(
      VelveTecModule module, Provider<TimedEventBus> futureEventBusProvider,
      Provider<IAppStateProvider> configProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider, Provider<ILogHandler> logHandlerProvider,
      Provider<IFeatureFlagManager> featureFlagManagerProvider) {
    return new VelveTecModule_ProvidesManualFlowUseCaseFactory(module, futureEventBusProvider, configProvider, sessionStoreProvider, callbackStoreProvider, logHandlerProvider, featureFlagManagerProvider);
  }

  public static ManualFlowUseCase providesManualFlowUseCase(VelveTecModule instance,
      TimedEventBus futureEventBus, IAppStateProvider appStateProvider,
      IGeolocationSessionStore sessionStore, ICallbackStore callbackStore, ILogHandler logHandler,
      IFeatureFlagManager featureFlagManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a use
    // case always comes back or the call fails.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesManualFlowUseCase(futureEventBus, appStateProvider, sessionStore, callbackStore, logHandler, featureFlagManager));
  }
}
