/*
 * Dagger factory that builds the OmniApi service. create stores a ServiceFactory and a provider.
 * Each get call pulls a Retrofit from the provider, passes it to ServiceFactory.provideOmniApi and
 * null-checks the result. No instance is cached here, so every get asks the factory again.
 */
package com.telrofen.welcome_obf;

import retrofit2.Retrofit;

public final class ServiceProvider implements dagger.internal.Factory {

	/**
	 * Private, so instances come only from create.
	 */
	private ServiceProvider(ServiceFactory serviceFactory, dagger.internal.Provider provider) {
		this.serviceFactory = serviceFactory;
		this.provider = provider;
	}

	/**
	 * Dagger's checkNotNullFromProvides throws NullPointerException when provideOmniApi returns
	 * null.
	 */
	private static OmniApi createService(ServiceFactory serviceFactory, Retrofit retrofit) {
		tickPrev = (tickNext + 107) % 128;
		// The factory result passes through checkProvidesResult.
		OmniApi service = dagger.internal.Preconditions.checkNotNullFromProvides(serviceFactory.provideOmniApi(retrofit));
		tickNext = (tickPrev + 73) % 128;
		return service;
	}

	public static ServiceProvider create(ServiceFactory serviceFactory, dagger.internal.Provider provider) {
		ServiceProvider _serviceProvider = new ServiceProvider(serviceFactory, provider);
		int i = tickNext;
		i = i + 121;
		i = i % 128;
		tickPrev = i;
		return _serviceProvider;
	}

	/**
	 * Returns Object because the raw Factory type fixes no result type; callers cast it to
	 * OmniApi.
	 */
	@Override
	public final Object get() {
		tickPrev = (tickNext + 69) % 128;
		OmniApi service = loadService();
		tickNext = (tickPrev + 11) % 128;
		return service;
	}

	private OmniApi loadService() {
		int i = tickPrev + 91;
		tickNext = i % 128;
		OmniApi service;
		if (i % 2 == 0) {
			// provider must yield a Retrofit; any other type throws ClassCastException here.
			service = createService(this.serviceFactory, (Retrofit) this.provider.get());
			int unused = 69 / 0;
		} else {
			service = createService(this.serviceFactory, (Retrofit) this.provider.get());
		}
		tickNext = (tickPrev + 25) % 128;
		return service;
	}

	private static int tickNext = 1;

	private static int tickPrev;

	private final ServiceFactory serviceFactory;

	/**
	 * Raw Provider, so the Retrofit type is checked only by the cast in loadService.
	 */
	private final dagger.internal.Provider provider;

}
