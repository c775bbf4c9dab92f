/*
 * Builds the Geolocator, whose type no other factory shown here takes as input. It consumes
 * outputs of bindings that sibling factories in this package produce: both location use cases and
 * the VelveTecAPI. get() resolves six providers in argument order and passes them, with the
 * module, to the static providesGeoLocator, which invokes the module method and returns the
 * checked value. Nothing is cached, so each get() can set off the whole chain of factories below
 * it unless those bindings are scoped.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.velvetec.VelveTecAPI;
import com.cylanix.libs.geolocationsdk.velvetec.Geolocator;
import com.cylanix.libs.geolocationsdk.usecases.GeolocationUseCase;
import com.cylanix.libs.geolocationsdk.usecases.LegacyVelveTecLocationUseCase;
import com.cylanix.libs.geolocationsdk.usecases.ManualFlowUseCase;
import com.cylanix.libs.geolocationsdk.usecases.ManualRequestQueueUseCase;

import javax.inject.Provider;

/**
 * Assembles the Geolocator from both location use cases, the manual flow and request queue use
 * cases, the VelveTecAPI and an EventRegistry.
 */
public final class VelveTecModule_ProvidesGeoLocatorFactory implements ReusableFactory {
  private final VelveTecModule module;

  private final Provider<ManualFlowUseCase> flowUseCaseProvider;

  private final Provider<LegacyVelveTecLocationUseCase> locationUseCaseProvider;

  private final Provider<GeolocationUseCase> geoLocationUseCaseProvider;

  private final Provider<ManualRequestQueueUseCase> requestQueueUseCaseProvider;

  private final Provider<VelveTecAPI> velveTecAPIProvider;

  /**
   * Named busProvider but typed EventRegistry, the same type the network client factory takes as
   * its event bus.
   */
  private final Provider<EventRegistry> busProvider;

  /**
   * Keeps the seven references unchecked; a null provider is only noticed when get() calls it.
   */
  public VelveTecModule_ProvidesGeoLocatorFactory(VelveTecModule module,
      Provider<ManualFlowUseCase> flowUseCaseProvider,
      Provider<LegacyVelveTecLocationUseCase> locationUseCaseProvider,
      Provider<GeolocationUseCase> geoLocationUseCaseProvider,
      Provider<ManualRequestQueueUseCase> requestQueueUseCaseProvider,
      Provider<VelveTecAPI> velveTecAPIProvider, Provider<EventRegistry> busProvider) {
    this.module = module;
    this.flowUseCaseProvider = flowUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.geoLocationUseCaseProvider = geoLocationUseCaseProvider;
    this.requestQueueUseCaseProvider = requestQueueUseCaseProvider;
    this.velveTecAPIProvider = velveTecAPIProvider;
    this.busProvider = busProvider;
  }

  /**
   * Same as the constructor; each call returns a distinct factory.
   */
  public static VelveTecModule_ProvidesGeoLocatorFactory create(VelveTecModule module,
      Provider<ManualFlowUseCase> flowUseCaseProvider,
      Provider<LegacyVelveTecLocationUseCase> locationUseCaseProvider,
      Provider<GeolocationUseCase> geoLocationUseCaseProvider,
      Provider<ManualRequestQueueUseCase> requestQueueUseCaseProvider,
      Provider<VelveTecAPI> velveTecAPIProvider, Provider<EventRegistry> busProvider) {
    return new VelveTecModule_ProvidesGeoLocatorFactory(module, flowUseCaseProvider, locationUseCaseProvider, geoLocationUseCaseProvider, requestQueueUseCaseProvider, velveTecAPIProvider, busProvider);
  }

  public static Geolocator providesGeoLocator(VelveTecModule instance,
      ManualFlowUseCase manualFlowUseCase, LegacyVelveTecLocationUseCase locationUseCase,
      GeolocationUseCase geolocationUseCase,
      ManualRequestQueueUseCase manualRequestQueueUseCase, VelveTecAPI velveTecAPI,
      EventRegistry eventRegistry) {
    // Arguments reach the module in the same positional order; a null instance throws a
    // NullPointerException before the module method runs.
    return Preconditions2.checkProvidesResult(instance.providesGeoLocator(manualFlowUseCase, locationUseCase, geolocationUseCase, manualRequestQueueUseCase, velveTecAPI, eventRegistry));
  }

  @Override
  public Geolocator get() {
    // locationUseCaseProvider is resolved here, and GeolocationUseCase resolves its own
    // LegacyVelveTecLocationUseCase, so both see one instance only if that binding is scoped.
    // Resolving velveTecAPIProvider may also request the three listeners.
    return providesGeoLocator(module, flowUseCaseProvider.get(), locationUseCaseProvider.get(), geoLocationUseCaseProvider.get(), requestQueueUseCaseProvider.get(), velveTecAPIProvider.get(), busProvider.get());
  }
}
