/*
 * Wraps the Retrofit client: get() takes one Retrofit from its provider and passes it to
 * SdkModule.providesRetrofitWrapper. Asking for a wrapper therefore first resolves a Retrofit from
 * whichever provider was supplied.
 */
package com.cylanix.libs.geolocationsdk.di;

import di.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.geolocationsdk.retrofit.RetrofitWrapper;
import retrofit2.Retrofit;

/**
 * Supplies RetrofitWrapper from SdkModule.providesRetrofitWrapper. Every get() asks the module again; the component
 * keeps the one instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SdkModule_ProvidesRetrofitWrapperFactory implements Factory<RetrofitWrapper> {
  private final SdkModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public SdkModule_ProvidesRetrofitWrapperFactory(SdkModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitWrapper get() {
    // Nothing is cached. Two get() calls resolve the Retrofit provider twice and ask the module
    // for two wrappers, which are distinct unless the provider or the module returns a shared one.
    return providesRetrofitWrapper(module, retrofitProvider.get());
  }

  public static SdkModule_ProvidesRetrofitWrapperFactory create(SdkModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new SdkModule_ProvidesRetrofitWrapperFactory(module, retrofitProvider);
  }

  public static RetrofitWrapper providesRetrofitWrapper(SdkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitWrapper(retrofit));
  }
}
