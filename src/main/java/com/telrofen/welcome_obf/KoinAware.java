/*
 * Gives KoinComponent users the Koin held by KoinManager's application, and throws
 * IllegalArgumentException when that application or its Koin is null.
 */
package com.telrofen.welcome_obf;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.component.KoinComponent;

public interface KoinAware extends KoinComponent {

	@Override
	public default Koin getKoin() {
		KoinApplication koinApp = KoinManager.INSTANCE.getKoinApplication();
		Koin _koin;
		if (koinApp != null) {
			_koin = koinApp.getKoin();
		} else {
			_koin = null;
		}
		if (_koin == null) {
			throw new IllegalArgumentException("Koin not initialized.");
		}
		return _koin;
	}

}
