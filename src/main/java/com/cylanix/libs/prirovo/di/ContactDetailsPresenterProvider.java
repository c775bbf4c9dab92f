/*
 * Supplies a ContactDetailsSubmitter by feeding a ContactDetailsApiFactory and an
 * ObservabilityListener into PriroVoModule2.provideContactDetailsStatusClient. create needs a live
 * provider for each input, because get() calls both without checking them for null. get() resolves
 * both providers, and the static method does the module call and the null check.
 */
package com.cylanix.libs.prirovo.di;

import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.contactdetails.ContactDetailsApiFactory;
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsSubmitter;
import com.cylanix.libs.prirovo.observability.ObservabilityListener;

public final class ContactDetailsPresenterProvider implements Factory<ContactDetailsSubmitter> {
  private final PriroVoModule2 module;

  private final Provider<ContactDetailsApiFactory> contactDetailsProvider;

  private final Provider<ObservabilityListener> observabilityProvider;

  private ContactDetailsPresenterProvider(PriroVoModule2 module,
      Provider<ContactDetailsApiFactory> contactDetailsProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    this.module = module;
    this.contactDetailsProvider = contactDetailsProvider;
    this.observabilityProvider = observabilityProvider;
  }

  @Override
  public ContactDetailsSubmitter get() {
    // The api factory is fetched before the listener on each call. The result of one get() is not
    // reused by the next.
    return provideContactDetailsPresenter(module, contactDetailsProvider.get(), observabilityProvider.get());
  }

  public static ContactDetailsPresenterProvider create(PriroVoModule2 module,
      Provider<ContactDetailsApiFactory> contactDetailsProvider,
      Provider<ObservabilityListener> observabilityProvider) {
    return new ContactDetailsPresenterProvider(module, contactDetailsProvider, observabilityProvider);
  }

  public static ContactDetailsSubmitter provideContactDetailsPresenter(PriroVoModule2 instance,
      ContactDetailsApiFactory contactDetailsApiFactory, ObservabilityListener observability) {
    // A null from provideContactDetailsStatusClient becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideContactDetailsStatusClient(contactDetailsApiFactory, observability));
  }
}
