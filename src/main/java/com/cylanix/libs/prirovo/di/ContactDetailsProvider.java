/*
 * Supplies a ContactDetailsApiFactory from PriroVoModule2.provideContactDetailsStatusFactory. The
 * OkHttpClient is passed as a Lazy, while the CoreIoC is passed as an already resolved value.
 */
package com.cylanix.libs.prirovo.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import di.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.contactdetails.ContactDetailsApiFactory;

import okhttp3.OkHttpClient;

import app.ioc.CoreIoC;

public final class ContactDetailsProvider implements Factory<ContactDetailsApiFactory> {
  private final PriroVoModule2 module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<CoreIoC> contextProvider;

  private ContactDetailsProvider(PriroVoModule2 module,
      Provider<OkHttpClient> httpClientProvider, Provider<CoreIoC> contextProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactDetailsApiFactory get() {
    // Only the CoreIoC is fetched eagerly. The client provider is wrapped by DoubleCheck.lazy, so
    // it is called at most once per returned factory, and only if that Lazy is read. The argument
    // order is client, then context.
    return provideContactDetails(module, DoubleCheck.lazy(httpClientProvider), contextProvider.get());
  }

  public static ContactDetailsProvider create(PriroVoModule2 module,
      Provider<OkHttpClient> httpClientProvider, Provider<CoreIoC> contextProvider) {
    return new ContactDetailsProvider(module, httpClientProvider, contextProvider);
  }

  public static ContactDetailsApiFactory provideContactDetails(PriroVoModule2 instance,
      Lazy<OkHttpClient> httpClient, CoreIoC context) {
    // Throws NullPointerException on a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideContactDetailsStatusFactory(httpClient, context));
  }
}
