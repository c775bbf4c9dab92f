/*
 * Fills the six dependency fields of an existing Geolocator from six providers that are held since
 * construction. On each call, injectMembers asks every provider for a value once and writes it
 * straight into the matching field, so those fields must be reachable from this package. Each
 * static inject helper does a single assignment and can be called on its own. No value is checked
 * for null, so whatever a provider returns is stored.
 */
package com.cylanix.libs.geolocationsdk.velvetec;

import dagger.MembersInjector;

import com.cylanix.android.awsdkutils.eventbus.EventRegistry;
import com.cylanix.libs.geolocationsdk.usecases.GeolocationUseCase;
import com.cylanix.libs.geolocationsdk.usecases.LegacyVelveTecLocationUseCase;
import com.cylanix.libs.geolocationsdk.usecases.ManualFlowUseCase;
import com.cylanix.libs.geolocationsdk.usecases.ManualRequestQueueUseCase;

import javax.inject.Provider;

public final class Geolocator_MembersInjector implements MembersInjector<Geolocator> {
  private final javax.inject.Provider<ManualFlowUseCase> flowUseCaseProvider;

  private final javax.inject.Provider<LegacyVelveTecLocationUseCase> locationUseCaseProvider;

  private final javax.inject.Provider<GeolocationUseCase> geolocationUseCaseProvider;

  private final javax.inject.Provider<ManualRequestQueueUseCase> requestQueueUseCaseProvider;

  private final javax.inject.Provider<VelveTecAPI> apiProvider;

  private final javax.inject.Provider<EventRegistry> busProvider;

  public Geolocator_MembersInjector(
      javax.inject.Provider<ManualFlowUseCase> flowUseCaseProvider,
      javax.inject.Provider<LegacyVelveTecLocationUseCase> locationUseCaseProvider,
      javax.inject.Provider<GeolocationUseCase> geolocationUseCaseProvider,
      javax.inject.Provider<ManualRequestQueueUseCase> requestQueueUseCaseProvider,
      javax.inject.Provider<VelveTecAPI> apiProvider,
      javax.inject.Provider<EventRegistry> busProvider) {
    this.flowUseCaseProvider = flowUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.geolocationUseCaseProvider = geolocationUseCaseProvider;
    this.requestQueueUseCaseProvider = requestQueueUseCaseProvider;
    this.apiProvider = apiProvider;
    this.busProvider = busProvider;
  }

  /**
   * Does the same as the constructor, with parameters in the order flow, location, geolocation,
   * request queue, API, bus. The providers are kept rather than resolved, so nothing is fetched
   * until injectMembers runs.
   */
  public static MembersInjector<Geolocator> create(
      javax.inject.Provider<ManualFlowUseCase> flowUseCaseProvider,
      javax.inject.Provider<LegacyVelveTecLocationUseCase> locationUseCaseProvider,
      javax.inject.Provider<GeolocationUseCase> geolocationUseCaseProvider,
      javax.inject.Provider<ManualRequestQueueUseCase> requestQueueUseCaseProvider,
      javax.inject.Provider<VelveTecAPI> apiProvider,
      javax.inject.Provider<EventRegistry> busProvider) {
    return new Geolocator_MembersInjector(flowUseCaseProvider, locationUseCaseProvider, geolocationUseCaseProvider, requestQueueUseCaseProvider, apiProvider, busProvider);
  }

  /**
   * Resolves and assigns in a fixed order: flow, location, geolocation, request queue, API, then
   * bus. If one provider's get throws, the fields before it are already set on the instance and
   * the ones after it keep their previous values. Calling this twice fetches from every provider
   * again and overwrites all six fields.
   */
  @Override
  public void injectMembers(Geolocator instance) {
    injectFlowUseCase(instance, flowUseCaseProvider.get());
    injectLocationUseCase(instance, locationUseCaseProvider.get());
    injectGeolocationUseCase(instance, geolocationUseCaseProvider.get());
    injectRequestQueueUseCase(instance, requestQueueUseCaseProvider.get());
    injectApi(instance, apiProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * A plain field write with no check, so passing null clears the field.
   */
  public static void injectFlowUseCase(Geolocator instance, ManualFlowUseCase flowUseCase) {
    instance.flowUseCase = flowUseCase;
  }

  public static void injectLocationUseCase(Geolocator instance,
      LegacyVelveTecLocationUseCase locationUseCase) {
    instance.locationUseCase = locationUseCase;
  }

  public static void injectGeolocationUseCase(Geolocator instance,
      GeolocationUseCase geolocationUseCase) {
    instance.geolocationUseCase = geolocationUseCase;
  }

  public static void injectRequestQueueUseCase(Geolocator instance,
      ManualRequestQueueUseCase requestQueueUseCase) {
    instance.requestQueueUseCase = requestQueueUseCase;
  }

  public static void injectApi(Geolocator instance, VelveTecAPI api) {
    instance.api = api;
  }

  public static void injectBus(Geolocator instance, EventRegistry bus) {
    instance.bus = bus;
  }
}
