/*
 * Supplies a ManualRequestQueueUseCase by passing a StickyEventBus2 and an ILogHandler to
 * VelveTecModule.providesManualRequestQueueUseCase. get() resolves the sticky bus first and the
 * log handler second on each call, then delegates to the static providesManualRequestQueueUseCase,
 * which throws NullPointerException rather than return a null use case.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Preconditions2;
import di.ReusableFactory;

import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2;
import com.cylanix.libs.geolocationsdk.logging.ILogHandler;
import com.cylanix.libs.geolocationsdk.usecases.ManualRequestQueueUseCase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VelveTecModule_ProvidesManualRequestQueueUseCaseFactory implements ReusableFactory {
  private final VelveTecModule module;

  // The only factory here fed a StickyEventBus2; the manual flow use case takes a TimedEventBus
  // instead.
  private final Provider<StickyEventBus2> stickyEventBusProvider;

  private final Provider<ILogHandler> logHandlerProvider;

  public VelveTecModule_ProvidesManualRequestQueueUseCaseFactory(VelveTecModule module,
      Provider<StickyEventBus2> stickyEventBusProvider, Provider<ILogHandler> logHandlerProvider) {
    this.module = module;
    this.stickyEventBusProvider = stickyEventBusProvider;
    this.logHandlerProvider = logHandlerProvider;
  }

  @Override
  public ManualRequestQueueUseCase get() {
    // A failure in stickyEventBusProvider means logHandlerProvider is never asked, because the
    // arguments are evaluated left to right.
    return providesManualRequestQueueUseCase(module, stickyEventBusProvider.get(), logHandlerProvider.get());
  }

  public static VelveTecModule_ProvidesManualRequestQueueUseCaseFactory create(
      VelveTecModule module, Provider<StickyEventBus2> stickyEventBusProvider,
      Provider<ILogHandler> logHandlerProvider) {
    return new VelveTecModule_ProvidesManualRequestQueueUseCaseFactory(module, stickyEventBusProvider, logHandlerProvider);
  }

  // Callers that already hold both dependencies can call this directly and get the same null check
  // without a factory instance.
  public static ManualRequestQueueUseCase providesManualRequestQueueUseCase(VelveTecModule instance,
      StickyEventBus2 stickyEventBus, ILogHandler logHandler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesManualRequestQueueUseCase(stickyEventBus, logHandler));
  }
}
