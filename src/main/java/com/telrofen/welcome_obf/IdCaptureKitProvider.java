/*
 * Dagger factory that yields an IdCaptureKit. create stores a module and two providers. get
 * resolves the Application and SharedPreferences from those providers and passes them to the
 * module's provideIdCaptureKit. The providers are read at get time, not at creation, so each get
 * asks the module again; any caching is left to the module or to the scope using this factory.
 */
package com.telrofen.welcome_obf;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.recogkit.IdCaptureKit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class IdCaptureKitProvider implements Factory {
	/**
	 * Supplies the Application handed to the module. Its result is cast on use, so it must yield
	 * an Application.
	 */
	private final dagger.internal.Provider applicationProvider;
	// Counters used only by the control-flow guards below.
	private static int sLastSlot = 0;
	private final IdCaptureKitModule module;
	/**
	 * Supplies the SharedPreferences passed to the module; like the application provider, it is
	 * read only when a kit is built.
	 */
	private final dagger.internal.Provider preferencesProvider;
	private static int sSlotSeed = 1;

	private IdCaptureKitProvider(IdCaptureKitModule module, dagger.internal.Provider applicationProvider, dagger.internal.Provider preferencesProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.preferencesProvider = preferencesProvider;
	}

	/**
	 * checkNotNullFromProvides turns a null from the module into a NullPointerException here, not
	 * at the first use of the kit.
	 */
	private static IdCaptureKit buildKit(IdCaptureKitModule module, Application application, SharedPreferences preferences) {
		sSlotSeed = (sLastSlot + 31) % 128;
		IdCaptureKit result = Preconditions.checkNotNullFromProvides(module.provideIdCaptureKit(application, preferences));
		sSlotSeed = (sLastSlot + 3) % 128;
		return result;
	}

	private IdCaptureKit getKit() {
		int nextSlot = sSlotSeed + 85;
		sLastSlot = nextSlot % 128;
		if (nextSlot % 2 != 0) {
			buildKit(this.module, (Application) this.applicationProvider.get(), (SharedPreferences) this.preferencesProvider.get());
			throw null;
		}
		IdCaptureKit temp = buildKit(this.module, (Application) this.applicationProvider.get(), (SharedPreferences) this.preferencesProvider.get());
		int afterSlot = sSlotSeed + 109;
		sLastSlot = afterSlot % 128;
		if (afterSlot % 2 != 0) {
			int trap = 85 / 0;
		}
		return temp;
	}

	/**
	 * The only way to build the factory, since the constructor is private; the arguments are
	 * stored as given and not resolved yet.
	 */
	public static IdCaptureKitProvider create(IdCaptureKitModule module, dagger.internal.Provider applicationProvider, dagger.internal.Provider preferencesProvider) {
		int nextSlot = sLastSlot + 105;
		sSlotSeed = nextSlot % 128;
		boolean shouldEvaluate = nextSlot % 2 == 0;
		IdCaptureKitProvider result = new IdCaptureKitProvider(module, applicationProvider, preferencesProvider);
		if (shouldEvaluate) {
			int trap = 34 / 0;
		}
		return result;
	}

	@Override
	public final Object get() {
		int nextSlot = sSlotSeed + 93;
		sLastSlot = nextSlot % 128;
		IdCaptureKit kit;
		if (nextSlot % 2 != 0) {
			kit = getKit();
			int trap = 57 / 0;
		} else {
			kit = getKit();
		}
		int afterSlot = sLastSlot + 85;
		sSlotSeed = afterSlot % 128;
		if (afterSlot % 2 == 0) {
			throw null;
		}
		return kit;
	}
}
