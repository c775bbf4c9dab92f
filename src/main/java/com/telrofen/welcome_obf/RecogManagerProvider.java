/*
 * Supplies a RecogManager through the Factory interface. create captures a module plus providers
 * for the Application and SharedPreferences. get resolves both providers and passes them to the
 * module's provideRecogManager. The dependencies are fetched on each get and not at creation, so
 * the providers only need to be ready by the first get.
 */
package com.telrofen.welcome_obf;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.telrofen.welcome_sdk.commons.RecogManager;

public final class RecogManagerProvider implements Factory {
	private final dagger.internal.Provider applicationProvider;
	// Counters used only by the control-flow guards below.
	private static int sLastSlot = 0;
	private final RecogManagerModule module;
	/**
	 * Must yield a SharedPreferences, since createManager casts its result.
	 */
	private final dagger.internal.Provider preferencesProvider;
	private static int sSlotSeed = 1;

	private RecogManagerProvider(RecogManagerModule module, dagger.internal.Provider applicationProvider, dagger.internal.Provider preferencesProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.preferencesProvider = preferencesProvider;
	}

	/**
	 * The only way to build the factory, as the constructor is private.
	 */
	public static RecogManagerProvider create(RecogManagerModule module, dagger.internal.Provider applicationProvider, dagger.internal.Provider preferencesProvider) {
		RecogManagerProvider result = new RecogManagerProvider(module, applicationProvider, preferencesProvider);
		int nextSlot = sSlotSeed + 95;
		sLastSlot = nextSlot % 128;
		if (nextSlot % 2 != 0) {
			throw null;
		}
		return result;
	}

	@Override
	public final Object get() {
		int nextSlot = sLastSlot + 57;
		sSlotSeed = nextSlot % 128;
		if (nextSlot % 2 == 0) {
			RecogManager manager = createManager();
			int trap = 58 / 0;
			return manager;
		}
		return createManager();
	}

	private RecogManager createManager() {
		int nextSlot = sSlotSeed + 107;
		sLastSlot = nextSlot % 128;
		if (nextSlot % 2 != 0) {
			buildManager(this.module, (Application) this.applicationProvider.get(), (SharedPreferences) this.preferencesProvider.get());
			throw null;
		}
		return buildManager(this.module, (Application) this.applicationProvider.get(), (SharedPreferences) this.preferencesProvider.get());
	}

	/**
	 * checkNotNullFromProvides turns a null from the module into a NullPointerException at this
	 * point, not at the first use of the manager.
	 */
	private static RecogManager buildManager(RecogManagerModule module, Application application, SharedPreferences preferences) {
		int nextSlot = (sLastSlot + 47) % 128;
		sSlotSeed = nextSlot;
		int p = nextSlot % 2;
		RecogManager result = Preconditions.checkNotNullFromProvides(module.provideRecogManager(application, preferences));
		if (p == 0) {
			int trap = 34 / 0;
		}
		sLastSlot = (sSlotSeed + 41) % 128;
		return result;
	}
}
